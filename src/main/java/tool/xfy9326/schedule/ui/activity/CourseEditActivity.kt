/*
 * A course editing screen: the view model loads the course, its LiveData fills the views, and the
 * user's edits go back into viewModel.editCourse before a save or a copy. The name and teacher
 * fields reach editCourse only through readInput, which both menu actions call first, while color
 * and times are written to editCourse as soon as they change. Time rows are shown by
 * courseTimeAdapter, which setTimes keeps in step with editCourse.times. Copying lists the other
 * schedules from the database and passes the chosen ids to the view model.
 */
package tool.xfy9326.schedule.ui.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.schedule.ApplyCourseToViewFunction
import app.schedule.CircleNumberButton
import app.schedule.ColorPickerHelper
import app.schedule.CourseEditBinding
import app.schedule.CourseTime
import app.schedule.CourseTimeAdapter
import app.schedule.CourseTimeEditBinding
import app.schedule.MultiChoiceDialog
import app.schedule.ScheduleCalculateTimes
import app.schedule.TimeSlot
import app.schedule.ViewBindingActivity
import app.schedule.WeekDay
import app.schedule.observeEvent
import app.schedule.showSnackBar
import tool.xfy9326.schedule.ui.vm.CourseEditViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

/**
 * Edits the course whose id is in EXTRA_COURSE_ID, or a new course of the current schedule without it.
 */
class CourseEditActivity : ViewBindingActivity<CourseEditBinding>(), ColorPickerDialogListener {
    val viewModel: CourseEditViewModel by viewModels()
    val courseTimeAdapter = CourseTimeAdapter()

    override fun createViewBinding() = CourseEditBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: CourseEditBinding) {
        setSupportActionBar(viewBinding.toolBarCourseEdit)
        // Editing opens the time dialog for that item. Deleting drops the item by identity (!==),
        // so a time that is equal to it but a distinct object stays.
        courseTimeAdapter.onItemEdit = { _, item -> editCourseTime(item) }
        courseTimeAdapter.onItemDelete = { _, item -> setTimes(viewModel.editCourse.times.filter { it !== item }) }
        viewBinding.buttonCourseTimeAdd.setOnClickListener { editCourseTime(null) }
        viewBinding.buttonCourseColorEdit.setOnClickListener {
            // The chosen color is handled in onColorSelected, because this activity implements
            // ColorPickerDialogListener.
            ColorPickerHelper.showColorPicker(this, R.string.course_color_edit, viewModel.editCourse.color)
        }
        val applyCourseToView = ApplyCourseToViewFunction(this)
        viewModel.courseData.observe(this) { applyCourseToView(it) }
        // The failure message embeds the error's text, resolved against this context.
        viewModel.saveError.observeEvent(this) { viewBinding.root.showSnackBar(R.string.course_save_failed, it.getText(this)) }
        viewModel.saveResult.observeEvent(this) { viewBinding.root.showSnackBar(R.string.course_saved) }
        // copyResult holds null on success and an error otherwise.
        viewModel.copyResult.observe(this) {
            if (it == null) viewBinding.root.showSnackBar(R.string.course_copied)
            else viewBinding.root.showSnackBar(R.string.course_copy_failed, it.getText(this))
        }
        // Without the extra, the id passed is 0.
        viewModel.loadCourse(intent.getLongExtra(EXTRA_COURSE_ID, 0L))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_course_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_courseSave -> {
                // readInput must run first: the name and teacher fields are not written to
                // editCourse until then, so the save would otherwise use stale text.
                readInput()
                viewModel.saveCourse()
            }
            R.id.menu_courseCopy -> {
                readInput()
                showCopyDialog()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Both handled items consume the event; any other item goes to the superclass.
        return true
    }

    override fun onColorSelected(dialogId: Int, color: Int) {
        // The picked color is stored at once and shown as the button tint; dialogId is ignored
        // because this activity opens only one picker.
        viewModel.editCourse.color = color
        viewBinding.buttonCourseColorEdit.imageTintList = ColorStateList.valueOf(color)
    }

    override fun onDialogDismissed(dialogId: Int) {}

    private fun readInput() {
        viewModel.editCourse.name = viewBinding.nameText.text.toString()
        // Blank text is stored as null.
        viewModel.editCourse.teacher = viewBinding.noteEdit.text.toString().ifBlank { null }
    }

    private fun setTimes(times: List<CourseTime>) {
        // In this class every change to the times goes through here, which keeps editCourse.times
        // and the adapter's list the same.
        viewModel.editCourse.times = times
        courseTimeAdapter.submitList(times)
    }

    private fun showCopyDialog() {
        lifecycleScope.launch {
            // first() takes one snapshot of the summaries; the course's own schedule is left out
            // as a copy target.
            val schedules = ScheduleDBProvider.db.courseDao().getScheduleSummaries().first()
                .filter { it.scheduleId != viewModel.editCourse.scheduleId }
            // positions index into the filtered list, so they map back to schedule ids through
            // that same schedules list.
            MultiChoiceDialog(this@CourseEditActivity, R.string.course_copy_to, schedules.map { it.name }.toTypedArray()) { positions ->
                viewModel.copyCourse(positions.map { schedules[it].scheduleId })
            }.show()
        }
    }

    /**
     * Adds a time when time is null, else replaces it: weekday, classes, location and one toggle per week of the schedule.
     */
    private fun editCourseTime(time: CourseTime?) {
        // The week toggles span the schedule's largest week number, and the class pickers span its
        // number of periods.
        val maxWeekNum = ScheduleCalculateTimes(viewModel.schedule).maxWeekNum
        val classNum = viewModel.schedule.times.size
        // A new time starts as Monday, class 1, one class long.
        val slot = time?.timeSlot ?: TimeSlot(WeekDay.MONDAY, 1, 1)
        val binding = CourseTimeEditBinding.inflate(layoutInflater)
        binding.spinnerWeekDay.adapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, resources.getStringArray(R.array.weekday))
        // The spinner index is the WeekDay ordinal, Monday first, so this relies on
        // R.array.weekday listing the days in WeekDay order.
        binding.spinnerWeekDay.setSelection(slot.weekDay.ordinal)
        binding.numberPickerClassStart.apply { minValue = 1; maxValue = classNum; value = slot.classStartTime }
        // The end picker starts at classEndTime, e.g. a start of 3 with a duration of 2 gives 4.
        binding.numberPickerClassEnd.apply { minValue = 1; maxValue = classNum; value = slot.classEndTime }
        binding.editTextLocation.setText(time?.location)
        val buttonSize = resources.getDimensionPixelSize(R.dimen.circle_number_button_size)
        val weekButtons = List(maxWeekNum) { week ->
            CircleNumberButton(this).apply {
                showNum = week + 1
                // A new time has every week checked. For an existing time, weeks beyond its stored
                // array start unchecked, e.g. a 16-week array shown in an 18-week schedule leaves
                // weeks 17 and 18 off.
                isChecked = time?.weekNum?.getOrElse(week) { false } ?: true
                binding.gridLayoutWeekNum.addView(this, buttonSize, buttonSize)
            }
        }
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.course_time_edit)
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val start = binding.numberPickerClassStart.value
                // An end picked before the start is raised to it, so the duration is at least 1: a
                // start of 5 with an end of 3 gives an end of 5 and a duration of 1.
                val end = binding.numberPickerClassEnd.value.coerceAtLeast(start)
                // A new time gets timeId 0, while an edited one keeps its id. The week array is
                // rebuilt at maxWeekNum length, so a longer stored array is cut to this schedule's
                // weeks.
                val newTime = CourseTime(
                    time?.timeId ?: 0,
                    viewModel.editCourse.courseId,
                    BooleanArray(maxWeekNum) { weekButtons[it].isChecked },
                    TimeSlot(WeekDay.values()[binding.spinnerWeekDay.selectedItemPosition], start, end - start + 1),
                    binding.editTextLocation.text.toString().ifBlank { null }
                )
                val times = viewModel.editCourse.times
                // A new time is appended. An edit swaps only the same object, found by identity,
                // and keeps the list order.
                setTimes(if (time == null) times + newTime else times.map { if (it === time) newTime else it })
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    companion object {
        /**
         * Read with getLongExtra, so the value must be put as a Long.
         */
        const val EXTRA_COURSE_ID = "EXTRA_COURSE_ID"
    }
}
