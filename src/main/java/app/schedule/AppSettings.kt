package app.schedule

import androidx.datastore.preferences.core.edit

object AppSettings : PreferenceData("AppPreferences") {
    private val READ_ONLINE_IMPORT_ATTENTION by PropertyNameDelegate

    suspend fun setReadOnlineImportAttention(read: Boolean) {
        dataStore.edit { it[booleanKey(READ_ONLINE_IMPORT_ATTENTION)] = read }
    }
}
