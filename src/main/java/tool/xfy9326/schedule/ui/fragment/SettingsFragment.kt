/*
 * Inflates the settings XML over ScheduleDataStore and connects clickable preferences to pickers,
 * dialogs and SettingsViewModel actions. Results come back through the activity-scoped view model,
 * whose snackbar and message events are observed once the view exists and are shown as snackbars.
 * A chosen background image goes from the content picker to importBackgroundImage, and the
 * import's success flag returns as snackbarMessage. Crash logs are listed from the log directory
 * and opened in a dialog.
 */
package tool.xfy9326.schedule.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceFragmentCompat
import app.schedule.ColorPickerHelper
import app.schedule.CrashLogFilter
import app.schedule.CrashViewDialog
import app.schedule.OnlineImportAttentionDialog
import app.schedule.RestoreSettingsAction
import app.schedule.ScheduleDataStore
import app.schedule.UpdateInfoHandler
import app.schedule.UpgradeUtils
import app.schedule.getLogDir
import app.schedule.observeEvent
import app.schedule.setOnPrefClickListener
import app.schedule.showSnackBar
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.vm.SettingsViewModel

class SettingsFragment : PreferenceFragmentCompat() {
    private val viewModel: SettingsViewModel by activityViewModels()

    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the fragment is created; a null uri means the picker was closed without a choice, and
     * nothing is imported.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) viewModel.importBackgroundImage(uri)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Set before inflating, so the preferences from the XML read and write ScheduleDataStore
        // instead of default shared preferences.
        preferenceManager.preferenceDataStore = ScheduleDataStore
        setPreferencesFromResource(R.xml.settings, rootKey)
        setOnPrefClickListener(KEY_BACKGROUND_IMAGE) { imagePicker.launch("image/*") }
        setOnPrefClickListener(KEY_REMOVE_BACKGROUND_IMAGE) { viewModel.removeBackgroundImage() }
        setOnPrefClickListener(ScheduleDataStore.TOOLBAR_TINT_COLOR.name) {
            lifecycleScope.launch {
                // The picker starts from the stored tint if there is one, otherwise from the
                // colour resource default.
                val color = ScheduleDataStore.toolBarTintColorFlow.first() ?: requireContext().getColor(R.color.schedule_tool_bar_tint)
                ColorPickerHelper.showColorPicker(requireActivity(), R.string.tool_bar_tint_color, color)
            }
        }
        setOnPrefClickListener(KEY_RESTORE_SETTINGS, RestoreSettingsAction(this))
        setOnPrefClickListener(KEY_CLEAR_CALENDAR) {
            // Clearing asks first; only OK calls clearAppCalendars, and the result arrives later
            // as a messageEvent.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.clear_calendar)
                .setMessage(R.string.clear_calendar_message)
                .setPositiveButton(android.R.string.ok) { _, _ -> viewModel.clearAppCalendars() }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
        setOnPrefClickListener(KEY_CRASH_LOGS) { showCrashLogs() }
        setOnPrefClickListener(KEY_CHECK_UPDATE) {
            // The first callback reports a failed check and the second reports that no newer
            // version exists.
            UpgradeUtils.checkUpgrade(this, true,
                { requireView().showSnackBar(R.string.update_check_failed) },
                { requireView().showSnackBar(R.string.no_new_update) }, UpdateInfoHandler(this))
        }
        setOnPrefClickListener(KEY_ONLINE_IMPORT_ATTENTION) { OnlineImportAttentionDialog.show(requireContext(), lifecycleScope) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so these observers stop when the view is destroyed and
        // fresh ones are added when it is rebuilt.
        viewModel.snackbarMessage.observeEvent(viewLifecycleOwner) {
            view.showSnackBar(if (it) R.string.background_image_import_success else R.string.background_image_import_failed)
        }
        viewModel.messageEvent.observeEvent(viewLifecycleOwner) { view.showSnackBar(it) }
    }

    /**
     * The crash logs, newest first; the chosen one opens in CrashViewDialog.
     */
    private fun showCrashLogs() {
        // File.list returns null when the directory is missing or unreadable, and orEmpty turns
        // that into the no-logs case.
        val logNames = getLogDir().list(CrashLogFilter).orEmpty().sortedDescending().toTypedArray()
        if (logNames.isEmpty()) {
            requireView().showSnackBar(R.string.no_crash_logs)
        } else {
            // The tapped index maps back into the same sorted array, so the name shown is the file
            // opened.
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.crash_logs)
                .setItems(logNames) { _, which -> CrashViewDialog.show(childFragmentManager, logNames[which], true) }
                .show()
        }
    }

    /**
     * These keys must match the preference keys in the settings XML for the click handlers to
     * attach.
     */
    companion object {
        private const val KEY_BACKGROUND_IMAGE = "backgroundImage"
        private const val KEY_REMOVE_BACKGROUND_IMAGE = "removeBackgroundImage"
        private const val KEY_RESTORE_SETTINGS = "restoreSettings"
        private const val KEY_CLEAR_CALENDAR = "clearCalendar"
        private const val KEY_CRASH_LOGS = "crashLogs"
        private const val KEY_CHECK_UPDATE = "checkUpdate"
        private const val KEY_ONLINE_IMPORT_ATTENTION = "onlineImportAttention"
    }
}
