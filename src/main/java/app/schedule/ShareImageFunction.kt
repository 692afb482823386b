/*
 * Shares a generated schedule image. A null Uri shows a failure snackbar; otherwise a send chooser
 * opens for the image.
 */
package app.schedule

import android.content.Intent
import android.net.Uri
import kotlin.jvm.internal.Lambda
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.ui.activity.ScheduleActivity

internal class ShareImageFunction(
    private val activity: ScheduleActivity,
    private val viewBinding: ActivityScheduleBinding
) : Lambda<Unit>(1),
    Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        if (uri == null) {
            this.viewBinding.layoutSchedule.showSnackBar(R.string.generate_share_schedule_failed)
        } else {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"
            // Grants the receiving app read access to the content Uri. Assigning flags replaces
            // any other flags.
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.putExtra(Intent.EXTRA_MIME_TYPES, "image/*")
            // createChooser makes the user pick a target each time, under the share_image title.
            this.activity.startActivity(
                Intent.createChooser(
                    shareIntent,
                    this.activity.getString(R.string.share_image)
                )
            )
        }
    }
}
