package tool.xfy9326.schedule.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.schedule.CurrentScheduleStore
import app.schedule.EventLiveData
import app.schedule.Period
import app.schedule.Schedule
import app.schedule.postEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

class ScheduleEditViewModel : ViewModel() {
    lateinit var editSchedule: Schedule
        private set
    val scheduleLoaded = MutableLiveData<Schedule>()
    val scheduleTimesImport = EventLiveData<List<Period>?>()
    val importSchedules = EventLiveData<List<Schedule.ScheduleKey>>()
    val scheduleSaved = EventLiveData<Schedule>()

    /**
     * Loads once per screen: the stored schedule, or for id 0 a new one with the current schedule's
     * dates, class times, colour and week start.
     */
    fun loadSchedule(scheduleId: Long) {
        if (scheduleLoaded.value != null) return
        viewModelScope.launch {
            editSchedule = if (scheduleId == 0L) {
                CurrentScheduleStore.currentSchedule.first().copy(scheduleId = 0, name = "")
            } else {
                ScheduleDBProvider.db.courseDao().getSchedule(scheduleId).first()!!
            }
            scheduleLoaded.value = editSchedule
        }
    }

    fun loadImportSchedules() {
        viewModelScope.launch {
            val schedules = ScheduleDBProvider.db.courseDao().getScheduleSummaries().first()
            importSchedules.postEvent(schedules.filter { it.scheduleId != editSchedule.scheduleId })
        }
    }

    /**
     * The first save inserts a new schedule and keeps its id, so later saves update it.
     */
    fun saveSchedule() {
        viewModelScope.launch {
            val dao = ScheduleDBProvider.db.courseDao()
            if (editSchedule.scheduleId == 0L) {
                editSchedule.scheduleId = dao.insertSchedule(editSchedule)
            } else {
                dao.updateSchedule(editSchedule)
            }
            scheduleSaved.postEvent(editSchedule)
        }
    }
}
