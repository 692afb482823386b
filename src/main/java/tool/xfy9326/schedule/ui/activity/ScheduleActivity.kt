/*
 * Shows the current schedule one week at a time as coloured course blocks, under a tinted toolbar
 * with an optional background image. The view model's showWeekChanged event asks buildViewData for
 * a week, and the resulting scheduleViewData is drawn by showWeekView. The previous, next and
 * control-panel choices all end in showWeek, which closes that loop. The menu also opens the
 * management, import and settings screens, exports, checks for updates and shares the drawn week
 * as an image from renderWeekImage.
 */
package tool.xfy9326.schedule.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.schedule.ActivityScheduleBinding
import app.schedule.AppBarInsetsListener
import app.schedule.ExportIcsDialogAction
import app.schedule.ExportIcsLauncher
import app.schedule.PathManager
import app.schedule.ScheduleCalculateTimes
import app.schedule.ScheduleDataStore
import app.schedule.ScheduleViewData
import app.schedule.ShareImageFunction
import app.schedule.ShowControlPanelCoroutine
import app.schedule.ShowWeekInfo
import app.schedule.ToolBarTintColorSetter
import app.schedule.UpdateInfoConsumer
import app.schedule.UpgradeUtils
import app.schedule.ViewBindingActivity
import app.schedule.observeEvent
import app.schedule.openCourseManage
import com.google.android.material.color.MaterialColors
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.vm.ScheduleViewModel
import java.io.File
import java.text.DateFormat
import java.util.Date

class ScheduleActivity : ViewBindingActivity<ActivityScheduleBinding>() {
    val viewModel: ScheduleViewModel by viewModels()
    val exportIcsLauncher = ExportIcsLauncher(this)

    override fun createViewBinding() = ActivityScheduleBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: ActivityScheduleBinding) {
        setSupportActionBar(viewBinding.toolBarSchedule)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.appBarLayoutSchedule, AppBarInsetsListener(viewBinding.appBarLayoutSchedule))
        viewBinding.textViewDate.text = DateFormat.getDateInstance().format(Date())
        // Only on a fresh start, not on recreation, an update check runs with no failure or
        // up-to-date callbacks, so nothing is shown when it fails or finds nothing.
        if (savedInstanceState == null) UpgradeUtils.checkUpgrade(this, false, null, null, UpdateInfoConsumer(this))
        viewModel.course.observe(this) { viewBinding.textViewTitle.text = it.first.name }
        lifecycleScope.launch { ScheduleDataStore.toolBarTintColorFlow.collect(ToolBarTintColorSetter(this@ScheduleActivity)) }
        lifecycleScope.launch {
            // A null file name clears the background; otherwise the image is read by that name
            // from the background directory.
            ScheduleDataStore.backgroundImageFilenameFlow.collect { name ->
                viewBinding.imageViewScheduleBackground.setImageURI(name?.let { Uri.fromFile(File(PathManager.backgroundImageDir, it)) })
            }
        }
        viewModel.showWeekChanged.observeEvent(this) { (week, _) -> viewModel.buildViewData(week) }
        viewModel.scheduleViewData.observe(this, ::showWeekView)
        // The value is cleared before navigating, so a later re-observation, such as after
        // rotation, does not open course management a second time.
        viewModel.currentScheduleLiveData.observe(this) {
            if (it != null) {
                viewModel.currentScheduleLiveData.value = null
                startActivity(Intent(this, CourseManageActivity::class.java))
            }
        }
        viewModel.controlPanelEvent.observeEvent(this) { schedule ->
            val times = ScheduleCalculateTimes(schedule)
            val dateFormat = DateFormat.getDateInstance()
            MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.schedule_info, schedule.name, dateFormat.format(schedule.startDate), dateFormat.format(schedule.endDate), times.maxWeekNum))
                .setItems(Array(times.maxWeekNum) { getString(R.string.week_num, it + 1) }) { _, which -> viewModel.showWeek(which + 1) }
                .show()
        }
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_schedule, menu)
        // The tint collector started in onBindingReady can run before the menu exists, so the
        // current colour is applied once more after inflating.
        lifecycleScope.launch { ToolBarTintColorSetter(this@ScheduleActivity)(ScheduleDataStore.toolBarTintColorFlow.first()) }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With no week drawn yet, navigation counts from week 1.
        val shownWeek = viewModel.scheduleViewData.value?.weekNum ?: 1
        when (item.itemId) {
            R.id.menu_previousWeek -> if (shownWeek > 1) viewModel.showWeek(shownWeek - 1)
            // Moves forward only while the shown week is below maxWeekNum; with no course data the
            // let yields null, which is not true, so nothing happens.
            R.id.menu_nextWeek -> if (viewModel.course.value?.let { shownWeek < ScheduleCalculateTimes(it.first).maxWeekNum } == true) viewModel.showWeek(shownWeek + 1)
            R.id.menu_controlPanel -> viewModel.viewModelScope.launch { ShowControlPanelCoroutine(viewModel).show() }
            R.id.menu_courseManage -> viewModel.viewModelScope.launch { openCourseManage(viewModel) }
            R.id.menu_scheduleManage -> startActivity(Intent(this, ScheduleManageActivity::class.java))
            R.id.menu_webImport -> startActivity(Intent(this, WebCourseProviderActivity::class.java))
            R.id.menu_networkImport -> startActivity(Intent(this, NetworkCourseProviderActivity::class.java))
            R.id.menu_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            R.id.menu_exportIcs -> lifecycleScope.launch {
                ExportIcsDialogAction(this@ScheduleActivity, viewModel)(ScheduleDBProvider.db.courseDao().getScheduleSummaries().first())
            }
            R.id.menu_checkUpdate -> UpgradeUtils.checkUpgrade(this, true,
                { Toast.makeText(this, R.string.update_check_failed, Toast.LENGTH_SHORT).show() },
                { Toast.makeText(this, R.string.no_new_update, Toast.LENGTH_SHORT).show() }, UpdateInfoConsumer(this))
            // renderWeekImage yields null on any failure, and ShareImageFunction then receives
            // that null.
            R.id.menu_share -> lifecycleScope.launch { ShareImageFunction(this@ScheduleActivity, viewBinding)(renderWeekImage()) }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * One column a weekday in the schedule's week order, each course time as a block over its classes.
     */
    private fun showWeekView(data: ScheduleViewData) {
        // Without course data, the shown week also stands in for the current week.
        val info = ShowWeekInfo.create(data.weekNum, viewModel.course.value?.second ?: data.weekNum)
        viewBinding.textViewWeek.text = getString(R.string.week_num, data.weekNum) + if (info.isNowWeek) "" else getString(R.string.not_now_week)
        // One class slot is 56 dp converted to pixels: at density 2.0 that is 112 px.
        val classHeight = (56 * resources.displayMetrics.density).toInt()
        val columns = viewBinding.layoutScheduleWeek
        columns.removeAllViews()
        // orderedValue ranks each day relative to the schedule's weekStart, so the first column is
        // the week's first day.
        val weekDays = app.schedule.WeekDay.values().sortedBy { it.orderedValue(data.weekStart) }
        for (weekDay in weekDays) {
            val column = FrameLayout(this)
            // Width 0 with weight 1 shares the row equally among the columns, and the height fits
            // every period: 12 periods at 112 px give 1344 px.
            columns.addView(column, LinearLayout.LayoutParams(0, classHeight * data.times.size, 1f))
            for (cell in data.cells.filter { it.courseTime.timeSlot.weekDay == weekDay }) {
                val slot = cell.courseTime.timeSlot
                column.addView(TextView(this).apply {
                    text = listOfNotNull(cell.course.name, cell.courseTime.location).joinToString("\n")
                    gravity = Gravity.CENTER
                    setTextColor(data.styles.cellTextColor)
                    setBackgroundColor(cell.course.color)
                }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, classHeight * slot.classDuration).apply {
                    // Period numbers start at 1: a class starting in period 3 and lasting 2
                    // periods, at 112 px, sits 224 px down and is 224 px tall.
                    topMargin = classHeight * (slot.classStartTime - 1)
                })
            }
        }
    }

    /**
     * The week view drawn into a PNG in the cache, shared through the file provider.
     */
    private suspend fun renderWeekImage() = runCatching {
        val view = viewBinding.layoutScheduleWeek
        // Bitmap.createBitmap rejects a zero width or height, which a view that is not laid out
        // yet has, so both are raised to at least 1.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // The theme background is painted first, so the PNG is not transparent behind and between
        // the blocks.
        view.draw(Canvas(bitmap).apply { drawColor(MaterialColors.getColor(view, android.R.attr.colorBackground)) })
        val file = File(cacheDir, "share/schedule.png")
        // Only the file work moves to the IO dispatcher; drawing stays on the calling thread,
        // where views must be touched.
        withContext(Dispatchers.IO) {
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under a path that provider exposes, or getUriForFile throws and the result becomes null.
        FileProvider.getUriForFile(this, "$packageName.file", file)
    }.getOrNull()
}
