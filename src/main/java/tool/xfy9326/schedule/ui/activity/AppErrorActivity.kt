/*
 * A crash screen whose button reads the log name from the launching intent and shows that log's
 * details.
 */
package tool.xfy9326.schedule.ui.activity

import android.os.Bundle
import app.schedule.AppErrorBinding
import app.schedule.ShowCrashDetailAction
import app.schedule.ViewBindingActivity
import app.schedule.getLogDir
import java.io.File

/**
 * Opened by the crash handler with the name of the log it wrote.
 */
class AppErrorActivity : ViewBindingActivity<AppErrorBinding>() {
    override fun createViewBinding() = AppErrorBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: AppErrorBinding) {
        viewBinding.buttonCrashDetail.setOnClickListener {
            // The name is kept only when such a file exists in the log directory; a missing extra
            // or a missing file passes null to ShowCrashDetailAction.
            val logName = intent.getStringExtra(EXTRA_CRASH_LOG)?.takeIf { File(getLogDir(), it).isFile }
            ShowCrashDetailAction(this, viewBinding)(logName)
        }
    }

    companion object {
        /**
         * Intent extra key for the crash log's file name, which is resolved against getLogDir(),
         * not a full path.
         */
        const val EXTRA_CRASH_LOG = "EXTRA_CRASH_LOG"
    }
}
