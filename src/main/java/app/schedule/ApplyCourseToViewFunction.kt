/*
 * Fills the course edit screen from a Course. The receiver activity's time adapter gets the course
 * times, and its binding gets the name, the teacher text and the colour tint.
 */
package app.schedule

import android.content.res.ColorStateList
import kotlin.jvm.internal.FunctionReferenceImpl
import tool.xfy9326.schedule.ui.activity.CourseEditActivity

internal class ApplyCourseToViewFunction(activity: CourseEditActivity) :
    FunctionReferenceImpl(1, activity, CourseEditActivity::class.java, "applyCourseToView", "applyCourseToView(Ltool/xfy9326/schedule/beans/Course;)V", 0),
    Function1<Course, Any?> {
    override fun invoke(course: Course) {
        val activity = this.receiver as CourseEditActivity
        val binding: CourseEditBinding = activity.viewBinding
        activity.courseTimeAdapter.submitList(course.times)
        binding.recyclerView.setOnlyOneAdapter(activity.courseTimeAdapter)
        binding.nameText.setText(course.name)
        // A null teacher becomes an empty string, so any earlier text in the field is cleared.
        binding.noteEdit.setText(course.teacher ?: "")
        // ColorStateList.valueOf applies course.color as one tint for every button state.
        activity.viewBinding.buttonCourseColorEdit.setImageTintList(
            ColorStateList.valueOf(
                course.color
            )
        )
    }
}
