package app.schedule

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import tool.xfy9326.schedule.App
import java.io.OutputStream
import java.util.concurrent.CancellationException

object CoroutineHelper {
    /**
     * The first cause under the cancellations that wrap it.
     */
    fun unwrap(e: Throwable): Throwable {
        var cause = e
        while (cause is CancellationException) cause = cause.cause?.takeIf { it !== cause } ?: break
        return cause
    }

    /**
     * Rethrows the exception of a failed result that a resumed continuation received.
     */
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    fun <T> postValue(liveData: MutableLiveData<T>, value: T) = liveData.postValue(value)

    fun openOutputStream(uri: Uri): OutputStream? = App.instance.contentResolver.openOutputStream(uri)
}
