package app.schedule

object TimeoutConfigurator : (t90.b) -> Unit {
    override fun invoke(receiver: t90.b) {
        // Every receiver gets the same fixed 3_000 through e.
        receiver.e(3_000)
    }
}
