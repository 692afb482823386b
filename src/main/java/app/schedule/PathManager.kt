/*
 * Folders under the app's private files directory for background images and logs.
 */
package app.schedule

import java.io.File
import tool.xfy9326.schedule.App

object PathManager {
    val backgroundImageDir get() = File(App.instance.filesDir, "BackgroundImage")
}

fun getLogDir() = File(App.instance.filesDir, "Log")
