/*
 * Protocol identifier made of a name plus major and minor versions. It renders as "HTTP/1.1" and
 * is compared by value.
 */
package app.schedule

class Protocol(val name: String, val major: Int, val minor: Int) {
    override fun toString(): String {
        return "$name/$major.$minor"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Protocol) {
            return false
        }
        return this.name == other.name && this.major == other.major && this.minor == other.minor
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so equal protocols hash alike. For HTTP 1.1 this is the
        // name hash × 961 + 32.
        return ((((this.name.hashCode() * 31) + this.major) * 31) + this.minor)
    }

    companion object {
        val HTTP_1_1 = Protocol("HTTP", 1, 1)
    }
}
