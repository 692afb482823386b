/*
 * Named marker whose text form quotes the name, e.g. Phase('Send').
 */
package app.schedule

class Phase(val name: String) {
    override fun toString(): String {
        return "Phase('$name')"
    }
}
