/*
 * Edits one schedule, given by EXTRA_SCHEDULE_ID, with id 0 standing for a new one. loadSchedule
 * is called last in onBindingReady, and its scheduleLoaded result wires every control and builds
 * the menu, which stays empty until then. The pickers write straight into the view model's
 * editSchedule and then call showScheduleInfo to redraw the buttons, while period changes replace
 * its times list and refresh the adapter. Saving, deleting through ConfirmDialog and copying times
 * from another schedule go through the view model, and their events come back through the
 * observers.
 */
package tool.xfy9326.schedule.ui.activity

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.viewModelScope
import app.schedule.ConfirmDialog
import app.schedule.DatePickerFragment
import app.schedule.DeleteScheduleListener
import app.schedule.Period
import app.schedule.Schedule
import app.schedule.ScheduleEditBinding
import app.schedule.ScheduleEditColorClickListener
import app.schedule.ScheduleImportCallback
import app.schedule.ScheduleTimeAdapter
import app.schedule.ViewBindingActivity
import app.schedule.WeekDay
import app.schedule.loadScheduleTimes
import app.schedule.observeEvent
import app.schedule.showSnackBar
import app.schedule.showWithLifecycle
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.vm.ScheduleEditViewModel
import java.text.DateFormat
import java.text.DateFormatSymbols
import java.util.Date

class ScheduleEditActivity : ViewBindingActivity<ScheduleEditBinding>(), DatePickerFragment.OnDateChosenListener,
    ColorPickerDialogListener, ConfirmDialog.OnConfirmListener {
    val viewModel: ScheduleEditViewModel by viewModels()
    val scheduleTimeAdapter = ScheduleTimeAdapter()

    override fun createViewBinding() = ScheduleEditBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: ScheduleEditBinding) {
        setSupportActionBar(viewBinding.toolBarScheduleEdit)
        viewBinding.recyclerViewScheduleTime.adapter = scheduleTimeAdapter
        viewModel.scheduleLoaded.observe(this) { onScheduleLoaded(it) }
        viewModel.scheduleTimesImport.observeEvent(this, ScheduleImportCallback(this, viewBinding, viewModel))
        viewModel.importSchedules.observeEvent(this, ::selectImportSchedule)
        viewModel.scheduleSaved.observeEvent(this) {
            // Rebuilding the menu recomputes the delete item's visibility from scheduleLoaded.
            invalidateOptionsMenu()
            viewBinding.layoutScheduleEdit.showSnackBar(R.string.schedule_saved)
        }
        // A missing extra reads as 0, the id that marks a new schedule.
        viewModel.loadSchedule(intent.getLongExtra(EXTRA_SCHEDULE_ID, 0))
    }

    /**
     * Runs once per screen, when the schedule is there to edit.
     */
    private fun onScheduleLoaded(schedule: Schedule) {
        viewBinding.editTextScheduleName.setText(schedule.name)
        // The name is written into the loaded schedule on every text change; the field has no
        // separate save step.
        viewBinding.editTextScheduleName.doAfterTextChanged { schedule.name = it.toString() }
        viewBinding.buttonScheduleStartDate.setOnClickListener { pickDate(TAG_START_DATE, schedule.startDate) }
        viewBinding.buttonScheduleEndDate.setOnClickListener { pickDate(TAG_END_DATE, schedule.endDate) }
        viewBinding.buttonScheduleWeekStart.setOnClickListener { selectWeekStart() }
        viewBinding.buttonScheduleColor.setOnClickListener(ScheduleEditColorClickListener(this, viewModel))
        viewBinding.buttonScheduleTimeImport.setOnClickListener { viewModel.loadImportSchedules() }
        // Clicks report the list position, and editPeriod uses it as the index into
        // editSchedule.times.
        scheduleTimeAdapter.onItemClick = ::editPeriod
        scheduleTimeAdapter.updateData(schedule.times)
        showScheduleInfo()
        invalidateOptionsMenu()
    }

    private fun showScheduleInfo() {
        val schedule = viewModel.editSchedule
        val dateFormat = DateFormat.getDateInstance()
        viewBinding.buttonScheduleStartDate.text = getString(R.string.schedule_start_date, dateFormat.format(schedule.startDate))
        viewBinding.buttonScheduleEndDate.text = getString(R.string.schedule_end_date, dateFormat.format(schedule.endDate))
        viewBinding.buttonScheduleWeekStart.text = getString(R.string.schedule_week_start, weekDayName(schedule.weekStart))
        viewBinding.buttonScheduleColor.backgroundTintList = ColorStateList.valueOf(schedule.color)
    }

    /**
     * DateFormatSymbols.weekdays is indexed by the Calendar day constants, with index 0 empty, so
     * calendarValue serves as the index and the names follow the default locale.
     */
    private fun weekDayName(weekDay: WeekDay) = DateFormatSymbols.getInstance().weekdays[weekDay.calendarValue]

    private fun pickDate(tag: String, date: Date) {
        DatePickerFragment().apply {
            arguments = bundleOf(
                DatePickerFragment.EXTRA_DATE to date,
                DatePickerFragment.EXTRA_WEEK_START to viewModel.editSchedule.weekStart.calendarValue,
                DatePickerFragment.EXTRA_TAG to tag
            )
        }.show(supportFragmentManager, tag)
    }

    override fun onDateChosen(tag: String?, date: Date) {
        // Any tag other than the start tag, including null, sets the end date.
        if (tag == TAG_START_DATE) viewModel.editSchedule.startDate = date else viewModel.editSchedule.endDate = date
        showScheduleInfo()
    }

    private fun selectWeekStart() {
        // Items follow WeekDay.values() order, so the same index maps a tapped name back to its
        // day.
        MaterialAlertDialogBuilder(this).setItems(WeekDay.values().map(::weekDayName).toTypedArray()) { _, which ->
            viewModel.editSchedule.weekStart = WeekDay.values()[which]
            showScheduleInfo()
        }.showWithLifecycle(this)
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        viewModel.editSchedule.color = color
        showScheduleInfo()
    }

    override fun onDialogDismissed(dialogId: Int) = Unit

    /**
     * Two clock pickers in turn: the start of the class, then its end.
     */
    private fun editPeriod(position: Int) {
        val period = viewModel.editSchedule.times[position]
        // Both dialogs use 24-hour mode and open on the period's current times; cancelling either
        // leaves the list untouched, because it is replaced only in the second callback.
        TimePickerDialog(this, { _, startHour, startMinute ->
            TimePickerDialog(this, { _, endHour, endMinute ->
                val times = viewModel.editSchedule.times.toMutableList()
                // A copy is changed and assigned back, so times receives a new list instead of
                // being changed in place.
                times[position] = Period(startHour, startMinute, endHour, endMinute)
                viewModel.editSchedule.times = times
                scheduleTimeAdapter.updateData(times)
            }, period.endHour, period.endMinute, true).show()
        }, period.startHour, period.startMinute, true).show()
    }

    private fun selectImportSchedule(schedules: List<Schedule.ScheduleKey>) {
        MaterialAlertDialogBuilder(this).setTitle(R.string.schedule_time_import)
            .setItems(schedules.map { it.name }.toTypedArray()) { _, which ->
                viewModel.viewModelScope.launch { viewModel.loadScheduleTimes(schedules[which].scheduleId) }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .showWithLifecycle(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No menu is shown before the schedule is loaded; onScheduleLoaded calls
        // invalidateOptionsMenu to build it.
        val schedule = viewModel.scheduleLoaded.value ?: return false
        menuInflater.inflate(R.menu.menu_schedule_edit, menu)
        // A schedule with id 0 is not stored yet, so it has nothing to delete.
        menu.findItem(R.id.menu_scheduleDelete).isVisible = schedule.scheduleId != 0L
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_scheduleSave -> viewModel.saveSchedule()
            R.id.menu_scheduleDelete -> ConfirmDialog.show(supportFragmentManager, TAG_DELETE, false)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The tag is ignored: every confirmation, here only the delete one, deletes editSchedule.
     */
    override fun getConfirmListener(tag: String?): DialogInterface.OnClickListener =
        DeleteScheduleListener(this, viewModel.editSchedule)

    companion object {
        const val EXTRA_SCHEDULE_ID = "EXTRA_SCHEDULE_ID"
        private const val TAG_START_DATE = "START_DATE"
        private const val TAG_END_DATE = "END_DATE"
        private const val TAG_DELETE = "DELETE"
    }
}
