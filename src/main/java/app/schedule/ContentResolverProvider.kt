/*
 * Returns the application's ContentResolver, read from App on every access.
 */
package app.schedule

import android.content.ContentResolver
import tool.xfy9326.schedule.App

object ContentResolverProvider {
    val contentResolver: ContentResolver
        get() = App.instance.contentResolver
}
