/*
 * Resettable holder for one LiveData of string-valued Status updates.
 */
package app.schedule

import androidx.lifecycle.MutableLiveData

class StatusLiveDataViewModel : ResettableBase() {
    val liveData = MutableLiveData<Status<String>>()
}
