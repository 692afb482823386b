/*
 * Builds a long-click listener that asks the holder's onSetAsCurrent callback, if set, to make the
 * wrapped schedule current.
 */
package app.schedule

import android.view.HapticFeedbackConstants
import android.view.View

fun ScheduleLongClickListener(holder: ScheduleHolder, scheduleWrapper: ScheduleWrapper) : View.OnLongClickListener {
    return View.OnLongClickListener {
        holder.onSetAsCurrent.let {
            it?.invoke(scheduleWrapper, ScheduleHolder.Action.SET_AS_CURRENT)
        }
        // Haptic feedback plays even when no callback is set, and returning true consumes the long
        // press.
        it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        return@OnLongClickListener true
    }
}
