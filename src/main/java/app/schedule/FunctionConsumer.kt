package app.schedule

internal class FunctionConsumer(private val function: Function1<Any?, Any?>) : ChangeObserver<Any?> {
    /**
     * Forwards each change to the wrapped function and discards its result.
     */
    override fun onChanged(t: Any?) {
        this.function.invoke(t)
    }
}
