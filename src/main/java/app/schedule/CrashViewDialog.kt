package app.schedule

import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R

/**
 * A crash log's text; export writes it to a file the user picks.
 */
class CrashViewDialog : DialogFragment() {
    private val exportLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri ->
        if (uri != null) lifecycleScope.launch { exportCrashLog(uri) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): AlertDialog =
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(requireArguments().getString(LOG_NAME))
            .setMessage(requireArguments().getString(CRASH_LOG))
            .setNegativeButton(android.R.string.cancel, null)
            .apply { if (requireArguments().getBoolean(EXPORTABLE)) setPositiveButton(R.string.export_crash_log, null) }
            .create()

    override fun onStart() {
        super.onStart()
        // Set here so the click does not close the dialog, which takes the result of the file pick.
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener {
            exportLauncher.launch(requireArguments().getString(LOG_NAME))
        }
    }

    companion object {
        private const val LOG_NAME = "LOG_NAME"
        private const val CRASH_LOG = "CRASH_LOG"
        private const val EXPORTABLE = "EXPORTABLE"

        /**
         * Shows the log of that name in the log folder.
         */
        fun show(fragmentManager: FragmentManager, logName: String, exportable: Boolean) {
            CrashViewDialog().apply {
                arguments = bundleOf(LOG_NAME to logName, CRASH_LOG to File(getLogDir(), logName).readText(), EXPORTABLE to exportable)
            }.show(fragmentManager, null)
        }
    }
}
