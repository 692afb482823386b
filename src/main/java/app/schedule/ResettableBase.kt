/*
 * ViewModel base whose reset does nothing unless a subclass overrides it.
 */
package app.schedule

import androidx.lifecycle.ViewModel

abstract class ResettableBase : ViewModel() {

    open fun reset() {}
}
