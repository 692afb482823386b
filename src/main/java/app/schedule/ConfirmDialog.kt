package app.schedule

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import tool.xfy9326.schedule.R

/**
 * Asks twice before a delete: the first confirm shows the attention dialog under the same tag, whose
 * confirm runs the listener the host (parent fragment or activity) gives for that tag.
 */
class ConfirmDialog : AppCompatDialogFragment() {
    interface OnConfirmListener {
        fun getConfirmListener(tag: String?): DialogInterface.OnClickListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val attention = requireArguments().getBoolean(EXTRA_ATTENTION)
        val confirmListener = if (attention) {
            ((parentFragment ?: requireActivity()) as OnConfirmListener).getConfirmListener(tag)
        } else {
            ConfirmDialogClickListener(requireNotNull(tag), this)
        }
        return MaterialAlertDialogBuilder(requireContext())
            .setMessage(if (attention) R.string.confirm_delete_attention else R.string.confirm_delete)
            .setPositiveButton(android.R.string.ok, confirmListener)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        private const val EXTRA_ATTENTION = "EXTRA_ATTENTION"

        fun show(fragmentManager: FragmentManager, tag: String, attention: Boolean) =
            ConfirmDialog().apply { arguments = bundleOf(EXTRA_ATTENTION to attention) }.show(fragmentManager, tag)
    }
}
