/*
 * Runs the settings actions off the UI thread: background image import and removal, toolbar tint,
 * per-schedule calendar options and clearing the app's calendars. Results go back as one-shot
 * events, with the import's success flag sent through snackbarMessage and string resource ids
 * through messageEvent. Most actions are launched on Dispatchers.IO.
 */
package tool.xfy9326.schedule.ui.vm

import android.net.Uri
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schedule.EventLiveData
import app.schedule.ImportScheduleImageCoroutine
import app.schedule.PathManager
import app.schedule.Schedule
import app.schedule.ScheduleDataStore
import app.schedule.ScheduleSync
import app.schedule.SetBackgroundImageAction
import app.schedule.clearCalendar
import app.schedule.postEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

class SettingsViewModel : ViewModel() {
    /**
     * Whether a background image import succeeded.
     */
    val snackbarMessage = EventLiveData<Boolean>()
    val messageEvent = EventLiveData<Int>()

    fun importBackgroundImage(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) { ImportScheduleImageCoroutine(this@SettingsViewModel, uri).run() }
    }

    fun removeBackgroundImage() {
        viewModelScope.launch(Dispatchers.IO) {
            // The filename is read before the key is cleared, since afterwards the file could no
            // longer be found; with no stored name nothing is deleted.
            ScheduleDataStore.backgroundImageFilenameFlow.first()?.let { File(PathManager.backgroundImageDir, it).delete() }
            ScheduleDataStore.dataStore.edit { SetBackgroundImageAction(null)(it) }
            messageEvent.postEvent(R.string.background_image_removed)
        }
    }

    fun setToolBarTintColor(color: Int) {
        viewModelScope.launch {
            // Stored as an int under TOOLBAR_TINT_COLOR, the same name the settings screen uses
            // for the tint preference.
            ScheduleDataStore.dataStore.edit { it[ScheduleDataStore.intKey(ScheduleDataStore.TOOLBAR_TINT_COLOR)] = color }
        }
    }

    /**
     * Every schedule with its calendar options; a schedule without any gets the defaults stored.
     */
    suspend fun loadScheduleSyncs(): List<Pair<Schedule.ScheduleKey, ScheduleSync>> = withContext(Dispatchers.IO) {
        val dao = ScheduleDBProvider.db.scheduleSyncDao()
        dao.getSchedulesWithSync().first().map {
            // A schedule whose joined row has no sync takes the first value of its per-schedule
            // flow instead.
            it.schedule to (it.sync ?: dao.observeBySchedule(it.schedule.scheduleId).first())
        }
    }

    fun updateScheduleSync(sync: ScheduleSync) {
        viewModelScope.launch(Dispatchers.IO) { ScheduleDBProvider.db.scheduleSyncDao().update(sync) }
    }

    fun clearAppCalendars() {
        viewModelScope.launch(Dispatchers.IO) {
            clearCalendar()
            messageEvent.postEvent(R.string.clear_calendar_success)
        }
    }
}
