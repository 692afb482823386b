/*
 * Lists every stored schedule with a flag for the one in use, kept up to date by combining the
 * database's schedule flow with CurrentScheduleStore. A row's EDIT action and the add button both
 * open ScheduleEditActivity, with id 0 for a new schedule. SET_AS_CURRENT writes the id to the
 * store, which then re-emits and re-marks the list.
 */
package tool.xfy9326.schedule.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.schedule.ActivityScheduleManageBinding
import app.schedule.CurrentScheduleStore
import app.schedule.ScheduleAdapter
import app.schedule.ScheduleHolder
import app.schedule.ScheduleWrapper
import app.schedule.ViewBindingActivity
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

/**
 * The schedules, the one in use marked: a click edits one, a long press puts it in use, the button adds one.
 */
class ScheduleManageActivity : ViewBindingActivity<ActivityScheduleManageBinding>() {
    override fun createViewBinding() = ActivityScheduleManageBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: ActivityScheduleManageBinding) {
        setSupportActionBar(viewBinding.toolBarScheduleManage)
        val adapter = ScheduleAdapter { scheduleWrapper, action ->
            when (action) {
                // The store write suspends, so it runs in the activity's scope.
                ScheduleHolder.Action.SET_AS_CURRENT -> lifecycleScope.launch {
                    CurrentScheduleStore.setCurrentSchedule(scheduleWrapper.schedule.scheduleId)
                }
                ScheduleHolder.Action.EDIT -> editSchedule(scheduleWrapper.schedule.scheduleId)
            }
        }
        viewBinding.recyclerViewScheduleList.adapter = adapter
        viewBinding.fabAddSchedule.setOnClickListener { editSchedule(0) }
        lifecycleScope.launch {
            // combine emits again when either the schedule list or the current schedule changes,
            // so a new current choice re-marks the rows without reloading the list.
            ScheduleDBProvider.db.courseDao().getAllSchedules().combine(CurrentScheduleStore.currentSchedule) { schedules, current ->
                schedules.map { ScheduleWrapper(it, it.scheduleId == current.scheduleId) }
            }.collect(adapter::submitList)
        }
    }

    private fun editSchedule(scheduleId: Long) {
        startActivity(Intent(this, ScheduleEditActivity::class.java).putExtra(ScheduleEditActivity.EXTRA_SCHEDULE_ID, scheduleId))
    }
}
