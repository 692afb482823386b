package app.schedule

/**
 * Names the source of a hand-written continuation: class, file, line numbers and method.
 */
@Target(AnnotationTarget.CLASS)
annotation class DebugMetadata(val c: String, val f: String, val l: IntArray, val m: String)
