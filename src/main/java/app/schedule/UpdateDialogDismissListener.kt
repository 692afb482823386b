package app.schedule

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Ignore button: stores the shown version as ignored, then closes the dialog.
 */
class UpdateDialogDismissListener(
    private val fragment: UpdateDialogFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.lifecycleScope.launch {
            AppVersion.ignoreVersion(fragment.updateInfo.versionCode)
            fragment.dismiss()
        }
    }
}
