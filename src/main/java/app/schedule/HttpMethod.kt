/*
 * Wraps an HTTP method name in a data class, so instances with the same string are equal; the
 * companion holds seven standard methods as shared constants.
 */
package app.schedule

/**
 * Represents an HTTP method with its value.
 */
public data class HttpMethod(val value: String) {
    public companion object {
        public val Get: HttpMethod = HttpMethod("GET")
        public val Post: HttpMethod = HttpMethod("POST")
        public val Put: HttpMethod = HttpMethod("PUT")
        public val Patch: HttpMethod = HttpMethod("PATCH")
        public val Delete: HttpMethod = HttpMethod("DELETE")
        public val Head: HttpMethod = HttpMethod("HEAD")
        public val Options: HttpMethod = HttpMethod("OPTIONS")

        /**
         * Lists the seven constants in this order; a method made with another string is not
         * included.
         */
        public val DefaultMethods: List<HttpMethod> = listOf(Get, Post, Put, Patch, Delete, Head, Options)
    }
}
