package app.schedule

/**
 * Throws ClassCastException if a key is not a CaseInsensitiveString; the value passes through
 * unchanged.
 */
val CourseEntryMapper = { entry: Map.Entry<Any?, Any?> ->
    CourseEntry(
        (entry.key as CaseInsensitiveString).content,
        entry.value
    )
}
