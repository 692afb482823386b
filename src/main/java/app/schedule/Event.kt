package app.schedule

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * A value that is handled once, however often its LiveData is observed again.
 */
class Event<T>(private val content: T) {
    private var handled = false

    fun handle(observer: (T) -> Unit) {
        if (!handled) {
            handled = true
            observer(content)
        }
    }
}

typealias EventLiveData<T> = MutableLiveData<Event<T>>

fun <T> EventLiveData<T>.postEvent(value: T) = postValue(Event(value))

fun <T> LiveData<Event<T>>.observeEvent(owner: LifecycleOwner, observer: (T) -> Unit) =
    observe(owner) { it.handle(observer) }
