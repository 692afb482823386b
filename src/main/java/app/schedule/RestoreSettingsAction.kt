/*
 * Confirmation dialog for resetting the general settings: OK hands this action to
 * GeneralSettingsRestoreListener, and RestoreSettingsCoroutine removes every key in
 * ScheduleDataStore.generalKeys in one DataStore edit.
 */
package app.schedule

import androidx.datastore.preferences.core.edit
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.CoroutineScope
import tool.xfy9326.schedule.R

/**
 * Asks before the general settings go back to their defaults.
 */
class RestoreSettingsAction(val fragment: PreferenceFragmentCompat) : (Preference) -> Unit {
    override fun invoke(preference: Preference) {
        MaterialAlertDialogBuilder(fragment.requireContext())
            .setTitle(R.string.restore_settings)
            .setMessage(R.string.restore_settings_message)
            .setPositiveButton(android.R.string.ok, GeneralSettingsRestoreListener(this))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}

class RestoreSettingsCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Keys are removed rather than set, so each settings flow falls back to its own default
        // value.
        ScheduleDataStore.dataStore.edit { preferences ->
            ScheduleDataStore.generalKeys.forEach { preferences.remove(it) }
        }
    }
}
