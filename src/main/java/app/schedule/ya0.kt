package app.schedule

/**
 * Five named phases go to jf0 in this order: Before, State, Monitoring, Engine, Receive.
 */
class ya0(val g: Boolean = false) :
    jf0<Any, ta0>(h, i, j, k, l) {
    /**
     * Reports the constructor flag, which is false by default.
     */
    override fun d(): Boolean = g

    companion object {
        @JvmField
        val h: mf0 = mf0("Before")

        @JvmField
        val i: mf0 = mf0("State")

        @JvmField
        val j: mf0 = mf0("Monitoring")

        @JvmField
        val k: mf0 = mf0("Engine")

        @JvmField
        val l: mf0 = mf0("Receive")
    }
}
