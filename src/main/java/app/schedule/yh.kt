package app.schedule

import java.io.Closeable

class yh(val f: uj0) : Closeable, sp0 {
    override fun c(): uj0 = f

    /**
     * Closing delegates to f.P(), the same f that c() returns.
     */
    override fun close() {
        f.P()
    }
}
