package tool.xfy9326.schedule.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.schedule.BaseActivity
import app.schedule.ScheduleDataStore
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.fragment.SettingsFragment
import tool.xfy9326.schedule.ui.vm.SettingsViewModel

class SettingsActivity : BaseActivity(), ColorPickerDialogListener {
    private val viewModel: SettingsViewModel by viewModels()

    override fun onActivityInit(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_settings)
        setTitle(R.string.settings)
        setSupportActionBar(findViewById(R.id.toolBar_settings))
        if (savedInstanceState == null) showSettings()
    }

    /**
     * Shows the settings again with their stored values.
     */
    fun refreshSettings() {
        lifecycleScope.launch {
            // Queued behind the edits already sent, so the new screen reads what they stored.
            ScheduleDataStore.dataStore.updateData { it }
            showSettings()
        }
    }

    private fun showSettings() {
        supportFragmentManager.beginTransaction().replace(R.id.layout_settingsContainer, SettingsFragment()).commit()
    }

    override fun onColorSelected(dialogId: Int, color: Int) = viewModel.setToolBarTintColor(color)

    override fun onDialogDismissed(dialogId: Int) {
        // Closed without a colour: the tint stays.
    }
}
