/*
 * Updates the stored background image path in the given DataStore preferences.
 */
package app.schedule

import androidx.datastore.preferences.core.MutablePreferences

class SetBackgroundImageAction(private val imagePath: String?) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        val key = ScheduleDataStore.stringKey(ScheduleDataStore.BACKGROUND_IMAGE)
        // A null path removes the key instead of storing a value.
        if (imagePath == null) {
            preferences.remove(key)
        } else {
            preferences[key] = imagePath
        }
    }
}
