/*
 * Wraps the download of one source for the update dialog as a suspend function object; invoking it
 * runs DownloadFileCoroutine for that fragment and source.
 */
package app.schedule

import kotlinx.coroutines.CoroutineScope
import tool.xfy9326.schedule.json.upgrade.DownloadSource

class StartDownloadAction(
    private val fragment: UpdateDialogFragment,
    private val source: DownloadSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        DownloadFileCoroutine(fragment, source).run()
    }
}
