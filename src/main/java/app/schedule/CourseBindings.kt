/*
 * Typed view access for the course screens: the course editor, a course time card, the course time
 * dialog, the course list screen and one course list item. Every binding except CourseTimeBinding
 * resolves its views by id once against the inflated root. CourseTimeBinding receives its views
 * ready-made. Each inflate casts the root to the declared type, so a layout whose root is of a
 * different type throws a ClassCastException.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.view.AdvancedRecyclerView

/**
 * Course edit screen: the name and note fields, the colour button, the button that adds a time and
 * the list of times.
 */
class CourseEditBinding(private val rootView: LinearLayout) : ViewBinding {
    val toolBarCourseEdit: MaterialToolbar = rootView.findViewById(R.id.toolBar_courseEdit)
    val nameText: EditText = rootView.findViewById(R.id.editText_courseName)
    val noteEdit: EditText = rootView.findViewById(R.id.editText_courseNote)
    val buttonCourseColorEdit: AppCompatImageButton = rootView.findViewById(R.id.button_courseColorEdit)
    /**
     * Declared as a plain View, so any widget type can carry this id.
     */
    val buttonCourseTimeAdd: View = rootView.findViewById(R.id.button_courseTimeAdd)
    val recyclerView: RecyclerView = rootView.findViewById(R.id.recyclerView_courseTime)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            CourseEditBinding(inflater.inflate(R.layout.activity_course_edit, null, false) as LinearLayout)
    }
}

/**
 * Looks nothing up and has no inflate; the caller supplies the root card and each child view
 * already found.
 */
class CourseTimeBinding(
    private val rootView: MaterialCardView,
    val buttonDeleteCourseTime: AppCompatImageButton,
    val cardView: MaterialCardView,
    val textViewCourseClassTime: MaterialTextView,
    val textViewCourseLocation: MaterialTextView,
    val textViewCourseWeekNum: MaterialTextView
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/**
 * The root may be any View, so inflate does no cast here, unlike the other bindings.
 */
class CourseTimeEditBinding(private val rootView: View) : ViewBinding {
    val spinnerWeekDay: Spinner = rootView.findViewById(R.id.spinner_weekDay)
    val numberPickerClassStart: NumberPicker = rootView.findViewById(R.id.numberPicker_classStart)
    val numberPickerClassEnd: NumberPicker = rootView.findViewById(R.id.numberPicker_classEnd)
    val editTextLocation: EditText = rootView.findViewById(R.id.editText_location)
    val gridLayoutWeekNum: GridLayout = rootView.findViewById(R.id.gridLayout_weekNum)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent, so the caller decides where the view goes.
         */
        fun inflate(inflater: LayoutInflater) =
            CourseTimeEditBinding(inflater.inflate(R.layout.dialog_course_time_edit, null, false))
    }
}

class ActivityCourseManageBinding(val layoutCourseManage: CoordinatorLayout) : ViewBinding {
    val toolBarCourseManage: MaterialToolbar = layoutCourseManage.findViewById(R.id.toolBar_courseManage)
    val textViewCourseCount: TextView = layoutCourseManage.findViewById(R.id.textView_courseCount)
    /**
     * The layout must declare this id as the app's own AdvancedRecyclerView type.
     */
    val recyclerViewCourseManage: AdvancedRecyclerView = layoutCourseManage.findViewById(R.id.recyclerView_courseManage)
    val buttonCourseAdd: FloatingActionButton = layoutCourseManage.findViewById(R.id.button_courseAdd)

    override fun getRoot(): View = layoutCourseManage

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ActivityCourseManageBinding(inflater.inflate(R.layout.activity_course_manage, null, false) as CoordinatorLayout)
    }
}

/**
 * One card in the course list, created by CourseAdapter for each view holder.
 */
class ItemCourseBinding(private val rootView: MaterialCardView) : ViewBinding {
    val textViewCourseName: TextView = rootView.findViewById(R.id.textView_courseName)
    val buttonCourseExpand: AppCompatImageButton = rootView.findViewById(R.id.button_courseExpand)
    val buttonCourseDelete: AppCompatImageButton = rootView.findViewById(R.id.button_courseDelete)
    val recyclerViewCourseTimes: RecyclerView = rootView.findViewById(R.id.recyclerView_courseTimes)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ItemCourseBinding(inflater.inflate(R.layout.item_course, parent, false) as MaterialCardView)
    }
}
