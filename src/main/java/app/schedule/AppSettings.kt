/*
 * Holds one flag, whether the online import attention has been read, which is read as a flow and
 * written with a suspend edit.
 */
package app.schedule

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.map

object AppSettings : PreferenceData("AppPreferences") {
    private val READ_ONLINE_IMPORT_ATTENTION by PropertyNameDelegate

    /**
     * Reads as false while unset.
     */
    val readOnlineImportAttentionFlow get() = dataStore.data.map { it[booleanKey(READ_ONLINE_IMPORT_ATTENTION)] ?: false }

    suspend fun setReadOnlineImportAttention(read: Boolean) {
        dataStore.edit { it[booleanKey(READ_ONLINE_IMPORT_ATTENTION)] = read }
    }
}
