package app.schedule

internal class HeaderAddAction(val owner: HeadersHolder) : (String, List<String>) -> Unit {
    override fun invoke(key: String, values: List<String>) {
        // Appends rather than replaces, so a repeated key keeps every value.
        owner.headers.appendAll(key, values)
    }
}
