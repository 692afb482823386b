/*
 * Opens a preset-based color picker on the activity's fragment manager, tagged
 * "color-picker-dialog", with circle swatches, shades, a custom-color mode and no alpha slider.
 */
package app.schedule

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import com.jaredrummler.android.colorpicker.ColorPickerDialog
import com.jaredrummler.android.colorpicker.ColorShape
import tool.xfy9326.schedule.R

object ColorPickerHelper {
    fun showColorPicker(activity: FragmentActivity, @StringRes dialogTitle: Int, @ColorInt color: Int, dialogId: Int = 0) {
        // Presets are parsed with Color.parseColor, which throws IllegalArgumentException on an
        // unparseable entry, so one bad preset stops the dialog from opening; dialogId lets the
        // caller tell pickers apart in results.
        ColorPickerDialog.newBuilder()
            .setDialogId(dialogId)
            .setDialogType(ColorPickerDialog.TYPE_PRESETS)
            .setColor(color)
            .setPresets(ColorPresets.colors.map { Color.parseColor(it) }.toIntArray())
            .setShowAlphaSlider(false)
            .setCustomButtonText(R.string.cpv_custom)
            .setAllowCustom(true)
            .setPresetsButtonText(R.string.cpv_presets)
            .setAllowPresets(true)
            .setDialogTitle(dialogTitle)
            .setShowColorShades(true)
            .setColorShape(ColorShape.CIRCLE)
            .setSelectedButtonText(R.string.cpv_select)
            .create()
            .show(activity.supportFragmentManager, "color-picker-dialog")
    }
}
