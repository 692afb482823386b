/*
 * Links a coroutine block to its target LiveData. emit sets the value, and emitSource forwards
 * each value of another LiveData until the returned handle is disposed.
 */
package app.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.Observer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The scope a CoroutineLiveDataImpl block emits through; values are set on the main thread.
 */
internal class LiveDataScopeImpl<T>(private val target: CoroutineLiveDataImpl<T>, context: CoroutineContext) :
    LiveDataScope<T> {
    /**
     * LiveData's value setter must run on the main thread, and Main.immediate skips the dispatch
     * when the call is already there.
     */
    private val coroutineContext = context + Dispatchers.Main.immediate

    override val latestValue: T?
        get() = target.value

    override suspend fun emit(value: T) = withContext(coroutineContext) {
        target.value = value
    }

    override suspend fun emitSource(source: LiveData<T>): DisposableHandle = withContext(coroutineContext) {
        val observer = Observer<T> { target.value = it }
        source.observeForever(observer)
        // Disposing removes the forever observer; until then, the source keeps updating the
        // target.
        DisposableHandle { source.removeObserver(observer) }
    }
}
