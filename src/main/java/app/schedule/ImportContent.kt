package app.schedule

/**
 * The courses read from a school's data.
 */
class ImportContent(val courses: List<Course>) {
    /**
     * One finished import: the params it read, what they held, and whether it was stored.
     */
    class Request<P>(val params: P, val content: ImportContent, val submitted: Boolean)
}
