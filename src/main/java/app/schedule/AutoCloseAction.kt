package app.schedule

private class AutoCloseAction(private val resource: Resource) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // Closes the resource whether the throwable is null or not.
        resource.close()
    }
}
