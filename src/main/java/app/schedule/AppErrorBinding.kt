/*
 * Binds the crash screen, whose root must be a CoordinatorLayout, and exposes its crash detail
 * button; inflate creates the layout with no parent, and the constructor looks the button up once.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import tool.xfy9326.schedule.R

class AppErrorBinding(val layoutAppError: CoordinatorLayout) : ViewBinding {
    val buttonCrashDetail: Button = layoutAppError.findViewById(R.id.button_crashDetail)

    override fun getRoot(): View = layoutAppError

    companion object {
        fun inflate(inflater: LayoutInflater) =
            AppErrorBinding(inflater.inflate(R.layout.activity_app_error, null, false) as CoordinatorLayout)
    }
}
