/*
 * Builds its preference screen in code, with one category per schedule and four switches for that
 * schedule's calendar options. The schedule list comes from SettingsViewModel.loadScheduleSyncs
 * inside a lifecycle coroutine, so the screen starts empty and the categories appear once loading
 * finishes. Each switch writes its new value into its schedule's ScheduleSync object, then hands
 * the whole object to updateScheduleSync.
 */
package tool.xfy9326.schedule.ui.fragment

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.schedule.ScheduleSync
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.vm.SettingsViewModel

/**
 * Every schedule with its calendar options; a change is stored at once.
 */
class CalendarSettingsFragment : PreferenceFragmentCompat() {
    private val viewModel: SettingsViewModel by activityViewModels()

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceScreen = preferenceManager.createPreferenceScreen(requireContext())
        lifecycleScope.launch {
            for ((schedule, sync) in viewModel.loadScheduleSyncs()) {
                val category = PreferenceCategory(requireContext()).apply { title = schedule.name }
                preferenceScreen.addPreference(category)
                // Switch order is syncable, visible, editable, reminder, and CalendarTest clicks
                // index 0 of a category to toggle syncable.
                category.addOption(sync, R.string.calendar_syncable, sync.syncable) { sync.syncable = it }
                category.addOption(sync, R.string.calendar_default_visible, sync.defaultVisible) { sync.defaultVisible = it }
                category.addOption(sync, R.string.calendar_editable, sync.editable) { sync.editable = it }
                category.addOption(sync, R.string.calendar_add_reminder, sync.addReminder) { sync.addReminder = it }
            }
        }
    }

    private fun PreferenceCategory.addOption(sync: ScheduleSync, @StringRes title: Int, checked: Boolean, setOption: (Boolean) -> Unit) {
        addPreference(SwitchPreferenceCompat(context).apply {
            // Not persistent, so the switch stores nothing itself and its state is saved only
            // through updateScheduleSync.
            isPersistent = false
            setTitle(title)
            isChecked = checked
            setOnPreferenceChangeListener { _, newValue ->
                setOption(newValue as Boolean)
                viewModel.updateScheduleSync(sync)
                // Returning true lets the switch take the new checked state.
                true
            }
        })
    }
}
