package app.schedule

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.R

/**
 * The online import attention, from the settings entry and from the online import screens while it
 * is unread; "I have read it" stores the flag.
 */
object OnlineImportAttentionDialog {
    fun show(context: Context, scope: LifecycleCoroutineScope) {
        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.online_import_attention)
            .setMessage(R.string.online_import_attention_message)
            .setPositiveButton(R.string.online_import_attention_read) { _, _ -> scope.launch { ReadOnlineAttentionCheck().check() } }
            .show()
    }

    /**
     * Shows the dialog when the user has not read it yet.
     */
    fun showIfUnread(context: Context, scope: LifecycleCoroutineScope) {
        scope.launch { if (!AppSettings.readOnlineImportAttentionFlow.first()) show(context, scope) }
    }
}
