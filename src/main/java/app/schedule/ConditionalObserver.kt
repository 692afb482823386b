package app.schedule

/**
 * Every value goes to exactly one of target's k or l, chosen once by directDispatch.
 */
class ConditionalObserver<T>(val directDispatch: Boolean, val target: ui<T>) : xi<T> {
    override fun f(value: T) {
        if (directDispatch) {
            target.k(value)
        } else {
            target.l(value)
        }
    }
}
