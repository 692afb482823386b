package app.schedule

/**
 * Passes true to ve0 along with the name-to-values map.
 */
class yc0(values: Map<String, List<String>>) : ve0(true, values), wc0 {
    override fun toString(): String = "Parameters ${a()}"
}
