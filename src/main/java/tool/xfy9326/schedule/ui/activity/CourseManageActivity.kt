/*
 * Lists the current schedule's courses from the view model's courses LiveData in a RecyclerView
 * that also fills a course-count title and shows an empty message. A click on a row goes to
 * deleteCourse. The courseDeleted event then shows a long snackbar whose undo calls recoverCourse,
 * and courseRecovered runs RecoverySuccessAction. The add button and editCourseEvent both open
 * CourseEditActivity, and the event also passes the course id as EXTRA_COURSE_ID.
 */
package tool.xfy9326.schedule.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.schedule.ActivityCourseManageBinding
import app.schedule.CourseAdapter
import app.schedule.DividerItemDecoration
import app.schedule.RecoverySuccessAction
import app.schedule.ViewBindingActivity
import app.schedule.observeEvent
import com.google.android.material.snackbar.Snackbar
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.vm.CourseManageViewModel

/**
 * The courses of the current schedule: open one to edit it, delete it with undo, or add one.
 */
class CourseManageActivity : ViewBindingActivity<ActivityCourseManageBinding>() {
    val viewModel: CourseManageViewModel by viewModels()
    private val courseAdapter = CourseAdapter(this)

    override fun createViewBinding() = ActivityCourseManageBinding.inflate(layoutInflater)

    override fun onBindingReady(savedInstanceState: Bundle?, viewBinding: ActivityCourseManageBinding) {
        setSupportActionBar(viewBinding.toolBarCourseManage)
        viewBinding.recyclerViewCourseManage.apply {
            titleView = viewBinding.textViewCourseCount
            titleRes = R.string.course_count
            emptyRes = R.string.course_list_empty
            val inset = resources.getDimensionPixelSize(R.dimen.course_divider_inset)
            addItemDecoration(DividerItemDecoration(this@CourseManageActivity, RecyclerView.VERTICAL, inset))
            adapter = courseAdapter
        }
        // Rows report clicks straight to deleteCourse, so a tap removes the course; the only way
        // back is the undo in the courseDeleted snackbar below.
        courseAdapter.clickCallback = viewModel::deleteCourse
        viewBinding.buttonCourseAdd.setOnClickListener { startActivity(Intent(this, CourseEditActivity::class.java)) }
        viewModel.courses.observe(this) { courseAdapter.submitList(it) }
        viewModel.editCourseEvent.observeEvent(this) {
            startActivity(Intent(this, CourseEditActivity::class.java).putExtra(CourseEditActivity.EXTRA_COURSE_ID, it))
        }
        // The deleted course object is held in the undo action's closure, so recoverCourse
        // receives that same course while the snackbar is showing.
        viewModel.courseDeleted.observeEvent(this) { course ->
            Snackbar.make(viewBinding.layoutCourseManage, getString(R.string.course_deleted, course.name), Snackbar.LENGTH_LONG)
                .setAction(R.string.course_undo) { viewModel.recoverCourse(course) }
                .show()
        }
        viewModel.courseRecovered.observeEvent(this) { RecoverySuccessAction(viewBinding)() }
    }
}
