/*
 * On each click, launches editCourse for the bound course in the activity view model's scope, so
 * the work is cancelled when that view model is cleared.
 */
package app.schedule

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tool.xfy9326.schedule.ui.activity.CourseManageActivity
import tool.xfy9326.schedule.ui.vm.CourseManageViewModel

class CourseClickListener(
    private val activity: CourseManageActivity,
    private val course: Course
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val viewModel: CourseManageViewModel = activity.viewModel
        viewModel.viewModelScope.launch {
            viewModel.editCourse(course)
        }
    }
}
