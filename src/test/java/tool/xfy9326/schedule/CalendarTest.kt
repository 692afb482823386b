/*
 * Robolectric tests that drive the real settings screens. One creates two schedules, opens the
 * calendar options and checks that toggling one switch changes only that schedule's stored
 * syncable flag. The other fills a stub calendar provider with two calendars on the app's account
 * and one on another account, confirms the clear dialog and checks that only the other account's
 * calendar is left. Both poll with waitFor because the view model writes happen on background
 * coroutines.
 */
package tool.xfy9326.schedule

import android.content.ContentValues
import android.provider.CalendarContract
import androidx.appcompat.app.AlertDialog
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.SwitchPreferenceCompat
import app.schedule.CALENDAR_ACCOUNT_NAME
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import stub.CalendarProviderStub
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider
import tool.xfy9326.schedule.ui.activity.SettingsActivity
import tool.xfy9326.schedule.ui.fragment.CalendarSettingsFragment
import tool.xfy9326.schedule.ui.fragment.SettingsFragment

@RunWith(RobolectricTestRunner::class)
class CalendarTest {
    private fun openSettings(): Pair<SettingsActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.layout_settingsContainer) as SettingsFragment
    }

    @Test
    fun calendarOptionToggleIsStored() {
        val scheduleIds = runBlocking { List(2) { ScheduleDBProvider.db.courseDao().createDefaultSchedule() } }
        fun stored() = runBlocking { ScheduleDBProvider.db.scheduleSyncDao().getSchedulesWithSync().first() }
        val (activity, settings) = openSettings()

        // Clicking the entry puts CalendarSettingsFragment into the same container, so the test
        // looks it up there.
        settings.findPreference<Preference>("calendarOptions")!!.performClick()
        var options: CalendarSettingsFragment? = null
        waitFor {
            options = activity.supportFragmentManager.findFragmentById(R.id.layout_settingsContainer) as? CalendarSettingsFragment
            // Two categories means both schedules have loaded, one category per schedule.
            options?.preferenceScreen?.preferenceCount == 2
        }
        // Both schedules start with syncable stored as true.
        assertEquals(listOf(true, true), stored().map { it.sync!!.syncable })

        ((options!!.preferenceScreen.getPreference(1) as PreferenceCategory).getPreference(0) as SwitchPreferenceCompat).performClick()
        // Category 1 is taken to be scheduleIds[1], and its switch 0 is syncable; the wait ends
        // once that row stores false.
        waitFor { !stored().single { it.schedule.scheduleId == scheduleIds[1] }.sync!!.syncable }
        assertEquals(true, stored().single { it.schedule.scheduleId == scheduleIds[0] }.sync!!.syncable)
    }

    @Test
    fun clearCalendarRemovesOnlyTheAppsCalendars() {
        // Registers the stub under the calendar authority so the content resolver calls reach it.
        Robolectric.buildContentProvider(CalendarProviderStub::class.java).create(CalendarContract.AUTHORITY)
        val (activity, settings) = openSettings()
        val resolver = activity.contentResolver
        // Two calendars use the app's account name and one does not.
        for ((account, type) in listOf(CALENDAR_ACCOUNT_NAME to "LOCAL", CALENDAR_ACCOUNT_NAME to "LOCAL", "someone@example.com" to "com.google")) {
            resolver.insert(CalendarContract.Calendars.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Calendars.ACCOUNT_NAME, account)
                put(CalendarContract.Calendars.ACCOUNT_TYPE, type)
            })
        }
        fun accounts() = resolver.query(CalendarContract.Calendars.CONTENT_URI, arrayOf(CalendarContract.Calendars.ACCOUNT_NAME), null, null, null)!!
            .use { cursor -> List(cursor.count) { cursor.moveToPosition(it); cursor.getString(0) } }

        settings.findPreference<Preference>("clearCalendar")!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Clearing runs on IO after OK, so the test waits until only one calendar remains.
        waitFor { accounts().size == 1 }
        assertEquals(listOf("someone@example.com"), accounts())
    }
}
