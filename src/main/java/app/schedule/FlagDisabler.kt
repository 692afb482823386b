package app.schedule

/**
 * Reusable option block that turns off the expect-success setting on a client.
 */
object FlagDisabler : (ClientOptions) -> Unit {
    override fun invoke(it: ClientOptions) {
        it.setExpectSuccess(false)
    }
}
