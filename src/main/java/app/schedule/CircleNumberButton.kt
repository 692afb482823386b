/*
 * A round, checkable number badge: each tap flips its checked state through toggle and gives a
 * key-tap haptic. Every checked-state change, from a tap or a direct setChecked call, is passed to
 * the optional listener together with the view.
 */
package app.schedule

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.CheckedTextView
import tool.xfy9326.schedule.R

class CircleNumberButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.checkedTextViewStyle
) : CheckedTextView(context, attrs, defStyleAttr), View.OnClickListener {
    var onCheckedChangeListener: ((view: CircleNumberButton, checked: Boolean) -> Unit)? = null

    init {
        elevation = resources.getDimension(R.dimen.circle_number_button_elevation)
        gravity = Gravity.CENTER
        textAlignment = TEXT_ALIGNMENT_CENTER
        setBackgroundResource(R.drawable.background_circple_number_button)
        setTextColor(Color.WHITE)

        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        toggle()
        performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
    }

    /**
     * Assigning a number also rewrites the shown text with its decimal form, e.g. 7 shows "7".
     */
    var showNum = 0
        set(showNum) {
            field = showNum
            text = showNum.toString()
        }

    override fun setChecked(checked: Boolean) {
        // The listener runs after the superclass has stored the state, so it sees the new value;
        // it also fires when the value did not change.
        super.setChecked(checked)
        onCheckedChangeListener?.invoke(this, checked)
    }
}
