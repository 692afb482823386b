/*
 * Serializable models of update data: one release with its change log and download sources, and a
 * version index entry; the first two also implement java.io.Serializable besides kotlinx
 * serialization.
 */
package tool.xfy9326.schedule.json.upgrade

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val forceUpdate: Boolean,
    val changeLog: String,
    val downloadSource: List<DownloadSource>
) : java.io.Serializable

@Serializable
data class DownloadSource(
    val name: String,
    val url: String,
    val directLink: Boolean
) : java.io.Serializable

@Serializable
data class UpdateIndex(
    val version: Int,
    val forceUpdate: Boolean
)
