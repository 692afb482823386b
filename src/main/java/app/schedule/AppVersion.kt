package app.schedule

import kotlinx.coroutines.flow.map
import tool.xfy9326.schedule.BuildConfig

/**
 * The newest version the user need not be told about: the installed one, or a newer one they ignored.
 */
object AppVersion {
    val versionCodeFlow get() = AppDataStore.ignoreUpdateVersionCodeFlow.map { maxOf(it, BuildConfig.VERSION_CODE) }

    suspend fun ignoreVersion(versionCode: Int) = AppDataStore.setIgnoreUpdateVersionCode(versionCode)
}
