package app.schedule

import android.provider.CalendarContract

/**
 * Deletes every calendar row whose account is PureSchedule of type LOCAL.
 */
fun clearCalendar() {
    ContentResolverProvider.contentResolver.delete(
        CalendarContract.Calendars.CONTENT_URI,
        "account_name='PureSchedule' and account_type='LOCAL'",
        null
    )
}
