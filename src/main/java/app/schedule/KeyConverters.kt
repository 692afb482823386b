package app.schedule

// The converters StringKeyMap's key and entry views use; EntryReader reads entries.
val KeyReader = { key: CaseInsensitiveString -> key.content }

val KeyWriter = { key: String -> key.caseInsensitive() }

val EntryWriter = { entry: Map.Entry<Any?, Any?> ->
    MapEntry((entry.key as String).caseInsensitive(), entry.value)
}
