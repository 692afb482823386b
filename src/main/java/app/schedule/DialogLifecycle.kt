package app.schedule

import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Shows the dialog and dismisses it when the owner is destroyed, so it does not outlive its screen.
 */
fun AlertDialog.Builder.showWithLifecycle(owner: LifecycleOwner): AlertDialog = show().also { dialog ->
    owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
    })
}
