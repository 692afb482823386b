/*
 * The application object publishes itself as the static instance in onCreate, installs the crash
 * handler and opens the database lazily on first use.
 */
package tool.xfy9326.schedule

import android.app.Application
import app.schedule.CrashHandler
import tool.xfy9326.schedule.db.provider.ScheduleDBProvider

class App : Application() {
    val database by lazy { ScheduleDBProvider.open(this) }

    override fun onCreate() {
        super.onCreate()
        // Anything that reads App.instance, such as ScheduleDBProvider.db, throws if it runs
        // before this line, because instance is lateinit.
        instance = this
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this))
    }

    companion object {
        lateinit var instance: App
            private set
    }
}
