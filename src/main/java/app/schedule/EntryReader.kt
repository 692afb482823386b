/*
 * A lambda that rebuilds a map entry as a MapEntry keyed by the content of its
 * CaseInsensitiveString key; any other key type throws ClassCastException.
 */
package app.schedule

val EntryReader = { entry: Map.Entry<Any?, Any?> ->
    MapEntry(
        (entry.key as CaseInsensitiveString).content,
        entry.value
    )
}
