/*
 * Deletes every calendar through the content resolver whose account name is CALENDAR_ACCOUNT_NAME
 * and whose account type is LOCAL.
 */
package app.schedule

import android.provider.CalendarContract

/**
 * This text is placed directly inside the delete selection string.
 */
const val CALENDAR_ACCOUNT_NAME = "PureSchedule"

fun clearCalendar() {
    ContentResolverProvider.contentResolver.delete(
        CalendarContract.Calendars.CONTENT_URI,
        "account_name='$CALENDAR_ACCOUNT_NAME' and account_type='LOCAL'",
        null
    )
}
