/*
 * Fetches the latest release and returns UpdateInfo only when it is newer than the given version
 * code; otherwise it returns null. The client is closed by use even on failure.
 */
package app.schedule

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import tool.xfy9326.schedule.json.upgrade.UpdateInfo

suspend fun fetchUpdateInfo(currentVersionCode: Int): UpdateInfo? = HttpClient(
    CIO,
    ApplyBuilderConfig
).use { client ->
    val updateData = UpgradeUtils.getLatestVersion(client)
    if (updateData.versionCode > currentVersionCode) {
        val updateIndex = UpgradeUtils.getIndex(client)
        var compatible = true
        if (!updateData.forceUpdate) {
            // Without its own force flag, a newer forced index entry still forces the update
            val firstItem = updateIndex.sortedWith(UpdateIndexComparator()).first()
            // Example: with current version 10 and a first sorted entry of 8, compatible is true
            // only if some entry above 10 is forced. first() throws on an empty index.
            compatible = if (firstItem.version <= currentVersionCode) {
                updateIndex.any { it.version > currentVersionCode && it.forceUpdate }
            } else {
                true
            }
        }
        UpdateInfo(
            updateData.versionCode,
            updateData.versionName,
            compatible,
            updateData.changeLog,
            updateData.downloadSource
        )
    } else {
        null
    }
}
