/*
 * Checks a remote endpoint for a newer app version and reports the result through optional
 * callbacks. checkUpgrade runs on a background dispatcher under a mutex, calls requestUpgrade, and
 * delivers one callback on the owner's lifecycle scope. requestUpgrade turns the fetch into a
 * success flag plus an optional UpdateInfo, using validateIgnoreUpdate to suppress versions.
 */
package app.schedule

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import tool.xfy9326.schedule.BuildConfig
import tool.xfy9326.schedule.json.upgrade.UpdateIndex
import tool.xfy9326.schedule.json.upgrade.UpdateInfo

object UpgradeUtils {
    private val mutex = Mutex()
    /**
     * Read on each access, so changing the system property affects the next request; /Index or
     * /Latest is appended.
     */
    private val updateUrl get() = System.getProperty("schedule.update.url", "https://updates.example/Schedule")

    fun checkUpgrade(
        lifecycleOwner: LifecycleOwner,
        ignoreUpdate: Boolean,
        onUpdateFailed: (() -> Unit)?,
        onNoUpdate: (() -> Unit)?,
        onUpdateFound: ((UpdateInfo) -> Unit)?
    ) {
        GlobalScope.launch(Dispatchers.Default) {
            // An overlapping call returns at once without waiting, and none of its callbacks run.
            if (!mutex.tryLock()) return@launch

            try {
                val (success, result) = requestUpgrade(ignoreUpdate)
                if (success) {
                    if (result == null) {
                        // 不应该显示更新
                        if (onNoUpdate != null) {
                            // Waits until the owner is at least STARTED before the callback runs.
                            lifecycleOwner.lifecycleScope.launchWhenStarted {
                                onNoUpdate()
                            }
                        }
                    } else {
                        // 应该显示更新
                        if (onUpdateFound != null) {
                            lifecycleOwner.lifecycleScope.launchWhenStarted {
                                onUpdateFound(result)
                            }
                        }
                    }
                } else {
                    if (onUpdateFailed != null) {
                        lifecycleOwner.lifecycleScope.launchWhenStarted {
                            onUpdateFailed()
                        }
                    }
                }
            } finally {
                mutex.unlock()
            }
        }
    }

    suspend fun getIndex(client: HttpClient): List<UpdateIndex> {
        return client.get<List<UpdateIndex>>("$updateUrl/Index")
    }

    suspend fun getLatestVersion(client: HttpClient): UpdateInfo {
        return client.get<UpdateInfo>("$updateUrl/Latest")
    }

    /**
     * Gives (true, info) to show an update, (true, null) when nothing applies or it is suppressed,
     * and (false, null) when any Exception occurs, including in validation.
     */
    suspend fun requestUpgrade(ignoreUpdate: Boolean): Pair<Boolean, UpdateInfo?> {
        try {
            val updateInfo = withContext(Dispatchers.IO) { fetchUpdateInfo(BuildConfig.VERSION_CODE) }
            if (updateInfo != null) {
                if (validateIgnoreUpdate(ignoreUpdate, updateInfo)) {
                    return true to null
                } else {
                    return true to updateInfo
                }
            }
            return true to null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false to null
    }

    /**
     * True means suppress. For example, if forceUpdate is off, ignoreUpdate is false, the remote
     * versionCode is 40 and the installed one is 42, then 40 <= 42 gives true. Either flag being
     * set returns false.
     */
    suspend fun validateIgnoreUpdate(ignoreUpdate: Boolean, updateInfo: UpdateInfo): Boolean {
        if (updateInfo.forceUpdate) return false
        if (ignoreUpdate) return false
        return updateInfo.versionCode <= AppVersion.versionCodeFlow.first()
    }
}
