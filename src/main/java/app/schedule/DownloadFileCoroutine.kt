/*
 * Starts downloading an update package from the update dialog. When the source is a direct link
 * and the browser-download preference is off, it enqueues a DownloadManager request and toasts the
 * outcome, falling back to opening the URL in a browser if enqueueing fails. Every other case goes
 * straight to the browser. The fragment must stay attached throughout, since requireContext and
 * getString throw otherwise.
 */
package app.schedule

import android.app.DownloadManager
import android.content.Intent
import android.os.Environment
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import java.io.File
import kotlinx.coroutines.flow.first
import tool.xfy9326.schedule.BuildConfig
import tool.xfy9326.schedule.R
import tool.xfy9326.schedule.json.upgrade.DownloadSource

class DownloadFileCoroutine(
    private val fragment: UpdateDialogFragment,
    private val downloadSource: DownloadSource
) {
    suspend fun run() {
        // The preference flow is read once with first(), so a later change does not affect a
        // download already under way.
        if (downloadSource.directLink && !AppDataStore.useBrowserDownloadFlow.first()) {
            //使用内置下载
            val title = fragment.getString(R.string.app_name)
            val message = fragment.getString(
                R.string.downloading_update_description,
                BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE
            )
            // Example: version name 1.2 and code 12 give PureSchedule/PureSchedule_v1.2_12.apk, a
            // file inside a PureSchedule folder under Downloads.
            val saveFileName =
                "PureSchedule${File.separator}PureSchedule_v${BuildConfig.VERSION_NAME}_${BuildConfig.VERSION_CODE}.apk"
            val context = fragment.requireContext()
            // downloadId ends up null both when no DownloadManager service is returned and when
            // building or enqueueing the request throws.
            val downloadId = try {
                ContextCompat.getSystemService(context, DownloadManager::class.java)?.let {
                    val request = DownloadManager.Request(downloadSource.url.toUri())
                    request.setTitle(title)
                    request.setDescription(message)
                    request.setMimeType("application/vnd.android.package-archive")
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    // The public Downloads folder is tried first; if setting it throws, the file
                    // goes to the app's own external Downloads folder instead.
                    try {
                        @Suppress("DEPRECATION")
                        request.setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            saveFileName
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        request.setDestinationInExternalFilesDir(
                            context,
                            Environment.DIRECTORY_DOWNLOADS,
                            saveFileName
                        )
                    }
                    // enqueue returns the new download's ID, which here only serves as a non-null
                    // success marker.
                    it.enqueue(request)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            if (downloadId != null) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.start_download_update),
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // Direct download failed, so after this toast the same browser path as the else
                // branch runs.
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.directly_download_failed),
                    Toast.LENGTH_SHORT
                ).show()
                //调用浏览器下载
                val browserContext = fragment.requireContext()
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = downloadSource.url.toUri()
                    // NEW_TASK lets the view intent start from any kind of context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // If no app can open the URL, startActivity throws and only a toast is shown.
                try {
                    ContextCompat.startActivity(browserContext, intent, null)
                } catch (e: Exception) {
                    Toast.makeText(
                        browserContext,
                        browserContext.getString(R.string.application_launch_failed),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            //调用浏览器下载
            val browserContext = fragment.requireContext()
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = downloadSource.url.toUri()
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                ContextCompat.startActivity(browserContext, intent, null)
            } catch (e: Exception) {
                Toast.makeText(
                    browserContext,
                    browserContext.getString(R.string.application_launch_failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
