package app.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Every value goes to exactly one of target's setValue or postValue, chosen once by directDispatch.
 */
class ConditionalObserver<T>(val directDispatch: Boolean, val target: MutableLiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        if (directDispatch) {
            target.setValue(value)
        } else {
            target.postValue(value)
        }
    }
}
