/*
 * Checks that class times imported from another schedule on the schedule edit screen are saved. A
 * target schedule with one period is inserted beside the default one, and the edit activity is
 * opened for it. The import button's dialog picks its first entry, and the save menu item must
 * write the source's periods to the target.
 */
package tool.xfy9326.schedule

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import app.schedule.Period
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.ScheduleEditActivity

@RunWith(RobolectricTestRunner::class)
class ScheduleEditTest {
    @Test
    fun importedClassTimesAreSaved() {
        val dao = ScheduleDBProvider.db.courseDao()
        val source = runBlocking { dao.getSchedule(dao.createDefaultSchedule()).first()!! }
        // A single 9:00-9:50 period makes the change in the adapter's count visible.
        val targetId = runBlocking { dao.insertSchedule(source.copy(scheduleId = 0, name = "Target", times = listOf(Period(9, 0, 9, 50)))) }
        val intent = Intent(App.instance, ScheduleEditActivity::class.java).putExtra(ScheduleEditActivity.EXTRA_SCHEDULE_ID, targetId)
        val activity = Robolectric.buildActivity(ScheduleEditActivity::class.java, intent).setup().get()
        waitFor { activity.scheduleTimeAdapter.itemCount == 1 }

        activity.viewBinding.buttonScheduleTimeImport.performClick()
        // The test takes the first list entry and then expects the source's period count, so that
        // entry must be the default schedule.
        waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        waitFor { activity.scheduleTimeAdapter.itemCount == source.times.size }

        activity.onOptionsItemSelected(RoboMenuItem(R.id.menu_scheduleSave))
        // The whole saved period list must equal the source's, read again from the flow.
        waitFor { runBlocking { dao.getSchedule(targetId).first()!!.times } == source.times }
    }
}
