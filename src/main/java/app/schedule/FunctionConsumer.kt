/*
 * Adapts a one-argument function to a LiveData Observer, passing each changed value straight
 * through.
 */
package app.schedule

import androidx.lifecycle.Observer

internal class FunctionConsumer(private val function: Function1<Any?, Any?>) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        this.function.invoke(t)
    }
}
