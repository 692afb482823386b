/*
 * Carries a batch outcome, a success flag plus total and failed counts, across Android Parcel
 * boundaries; writeToParcel and the creator must use the same field order.
 */
package app.schedule

import android.os.Parcel
import android.os.Parcelable

data class BatchResult(val success: Boolean, val total: Int = 0, val failedAmount: Int = 0) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The Boolean is written as 1 or 0; reading maps any nonzero Int back to true.
            writeInt(if (success) 1 else 0)
            writeInt(total)
            writeInt(failedAmount)
        }
    }

    class BatchResultCreator : Parcelable.Creator<BatchResult> {
        override fun createFromParcel(parcel: Parcel): BatchResult {
            return with(parcel) {
                // Arguments are read in write order (success, total, failedAmount), so reordering
                // either side would swap the counts.
                BatchResult(readInt() != 0, readInt(), readInt())
            }
        }

        override fun newArray(size: Int): Array<BatchResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BatchResult> = BatchResultCreator()
    }
}
