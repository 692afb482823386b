/*
 * Function object that shows the update dialog for the received update info in the owning
 * fragment's child fragment manager.
 */
package app.schedule

import androidx.fragment.app.Fragment
import tool.xfy9326.schedule.json.upgrade.UpdateInfo

class UpdateInfoHandler(
    private val owner: Fragment
) : (UpdateInfo) -> Unit {

    override fun invoke(info: UpdateInfo) {
        UpdateDialogFragment.showUpdateDialog(owner.childFragmentManager, info)
    }
}
