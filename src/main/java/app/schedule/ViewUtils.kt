/*
 * View and Menu helpers: one shows a snackbar from a formatted string resource, the other tints
 * each menu item icon.
 */
package app.schedule

import android.view.Menu
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/**
 * args fill the string's format placeholders.
 */
fun View.showSnackBar(@StringRes strId: Int, vararg args: Any?, showLong: Boolean = false) =
    Snackbar.make(this, context.getString(strId, *args), if (showLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT).show()

fun Menu.setIconTint(color: Int) {
    // Items without an icon are skipped.
    for (item in MenuItemIterator(this)) item.icon?.setTint(color)
}
