/*
 * Dialog fragment that shows a date picker seeded from its arguments and reports the picked day to
 * its host activity. The starting date and the first day of the week are read from the arguments.
 * The chosen date is returned at local midnight, together with the tag argument, through the
 * activity's OnDateChosenListener.
 */
package app.schedule

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    interface OnDateChosenListener {
        fun onDateChosen(tag: String?, date: Date)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val date = requireArguments().getSerializable(EXTRA_DATE) as Date
        val calendar = Calendar.getInstance(Locale.getDefault())
        if (date != null) {
            calendar.time = date
        }
        val datePickerDialog = DatePickerDialog(
            requireContext(),
            this,
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Expects a Calendar day-of-week constant, such as Calendar.MONDAY, to be stored under
        // this key.
        datePickerDialog.datePicker.firstDayOfWeek = requireArguments().getInt(EXTRA_WEEK_START)
        return datePickerDialog
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
        val activity = activity
        // The host activity must implement OnDateChosenListener; otherwise this cast throws
        // ClassCastException.
        val activityListener = activity as OnDateChosenListener
        val tag = requireArguments().getString(EXTRA_TAG)
        val calendar = Calendar.getInstance(Locale.getDefault())
        // The time fields are zeroed so the result is midnight of the picked day in the default
        // time zone. The month is zero-based as DatePicker reports it, so month 0 with day 15
        // gives the fifteenth of January at 00:00.
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = day
        val date = calendar.time
        activityListener.onDateChosen(tag, date)
    }

    companion object {
        const val EXTRA_DATE = "EXTRA_DATE"
        const val EXTRA_WEEK_START = "EXTRA_WEEK_START"
        const val EXTRA_TAG = "EXTRA_TAG"
    }
}
