/*
 * Keeps app-level preferences in a Preferences DataStore and exposes them as flows; a read falls
 * back to a default value, and a write goes through a suspend edit.
 */
package app.schedule

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.map
import tool.xfy9326.schedule.App

private val Context.appDataStore by preferencesDataStore("AppSettings")

object AppDataStore {
    private val ignoreUpdateVersionCodeKey = intPreferencesKey("ignoreUpdateVersionCode")

    private val dataStore get() = App.instance.appDataStore

    // Emits 0 until a version code has been stored.
    val ignoreUpdateVersionCodeFlow get() = dataStore.data.map { it[ignoreUpdateVersionCodeKey] ?: 0 }

    // Forwards to ScheduleDataStore, so this object keeps no copy of that setting.
    val useBrowserDownloadFlow get() = ScheduleDataStore.useBrowserDownloadFlow

    suspend fun setIgnoreUpdateVersionCode(versionCode: Int) {
        dataStore.edit { it[ignoreUpdateVersionCodeKey] = versionCode }
    }
}
