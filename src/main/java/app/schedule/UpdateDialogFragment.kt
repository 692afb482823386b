/*
 * Shows an available update. onCreate reads UpdateInfo from the arguments, onCreateDialog builds
 * the alert with version text, change log and buttons, and onStart sets cancelability and width. A
 * forced update hides the ignore and cancel buttons and blocks dismissal by back press or outside
 * touch. showUpdateDialog is the entry point and stores the info under a fixed argument key.
 * startDownload launches the download in the fragment's lifecycle scope.
 */
package app.schedule

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.BuildConfig
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.json.upgrade.DownloadSource
import tool.xfy9326.schedule.json.upgrade.UpdateInfo

class UpdateDialogFragment : AppCompatDialogFragment() {
    /**
     * Assigned in onCreate, which runs before onCreateDialog and onStart read it; reading it
     * earlier throws.
     */
    internal lateinit var updateInfo: UpdateInfo

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(R.string.found_new_version)
        // Inflated with no parent, because the dialog supplies the container through setView.
        val dialogView = layoutInflater.inflate(
            R.layout.dialog_upgrade,
            null,
            false
        )

        // Every view of dialog_upgrade is required; a missing one fails with its resource name
        val textViewUpgradeAttention: TextView = dialogView.findViewById<MaterialTextView>(R.id.textView_upgradeAttention)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.textView_upgradeAttention))
        val textViewUpgradeChangeLog: TextView = dialogView.findViewById<MaterialTextView>(R.id.textView_upgradeChangeLog)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.textView_upgradeChangeLog))
        // The title view is only checked for presence and is not otherwise used here.
        dialogView.findViewById<MaterialTextView>(R.id.textView_upgradeChangeLogTitle)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.textView_upgradeChangeLogTitle))
        val textViewUpgradeVersion: TextView = dialogView.findViewById<MaterialTextView>(R.id.textView_upgradeVersion)
            ?: throw NullPointerException("Missing required view with ID: " + dialogView.resources.getResourceName(R.id.textView_upgradeVersion))
        // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
        val rootView = dialogView as LinearLayoutCompat

        // Formats the current build's name and code, followed by the new name and code, into
        // update_version_info.
        textViewUpgradeVersion.text = getString(
            R.string.update_version_info, BuildConfig.VERSION_NAME,
            BuildConfig.VERSION_CODE, this.updateInfo.versionName, this.updateInfo.versionCode
        )
        textViewUpgradeAttention.visibility = if (this.updateInfo.forceUpdate) View.VISIBLE else View.GONE
        textViewUpgradeChangeLog.text = this.updateInfo.changeLog

        // The neutral and negative buttons have null listeners, so a tap on either only dismisses
        // the dialog.
        if (!this.updateInfo.forceUpdate) {
            builder.setNeutralButton(R.string.ignore_update, null)
            builder.setNegativeButton(android.R.string.cancel, null)
        }

        builder.setPositiveButton(R.string.update_now, null)
        builder.setView(rootView)

        val dialog = builder.create()
        // DialogShowListener receives both the dialog and this fragment when the dialog is shown.
        dialog.setOnShowListener(DialogShowListener(dialog, this))
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments.
        updateInfo = requireArguments().getSerializable("UPDATE_INFO") as UpdateInfo
    }

    override fun onStart() {
        super.onStart()

        val dialog = requireDialog()
        dialog.setCancelable(!updateInfo.forceUpdate)
        dialog.setCanceledOnTouchOutside(!updateInfo.forceUpdate)

        // Width is 90 percent of the screen width (1080 px gives 972 px); height wraps the
        // content.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    internal fun startDownload(source: DownloadSource) {
        // lifecycleScope cancels the launched work when the fragment's lifecycle is destroyed.
        lifecycleScope.launch(block = StartDownloadAction(this, source))
    }

    companion object {
        val TAG = UpdateDialogFragment::class.simpleName

        fun showUpdateDialog(fragmentManager: FragmentManager, updateInfo: UpdateInfo) {
            // An existing fragment under TAG blocks a second dialog, so repeated calls show at
            // most one.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                try {
                    val versionDialog = UpdateDialogFragment()
                    versionDialog.arguments = bundleOf(
                        Pair("UPDATE_INFO", updateInfo)
                    )
                    versionDialog.show(fragmentManager, TAG)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
