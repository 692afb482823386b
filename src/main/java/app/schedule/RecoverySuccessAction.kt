/*
 * Shows the recovered-success snackbar on the course manage layout when invoked.
 */
package app.schedule

import tool.xfy9326.schedule.R

class RecoverySuccessAction(val binding: ActivityCourseManageBinding) : () -> Unit {
    override fun invoke() {
        binding.layoutCourseManage.showSnackBar(R.string.recovered_success)
    }
}
