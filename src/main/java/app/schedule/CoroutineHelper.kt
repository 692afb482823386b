package app.schedule

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import tool.xfy9326.schedule.App
import java.io.OutputStream

object CoroutineHelper {
    /**
     * Rethrows the exception of a failed result that a resumed continuation received.
     */
    fun throwOnFailure(result: Any?) {
        if (result is Result<*>) result.getOrThrow()
    }

    fun <T> postValue(liveData: MutableLiveData<T>, value: T) = liveData.postValue(value)

    fun openOutputStream(uri: Uri): OutputStream? = App.instance.contentResolver.openOutputStream(uri)
}
