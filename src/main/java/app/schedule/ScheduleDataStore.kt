package app.schedule

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import tool.xfy9326.schedule.App
import tool.xfy9326.schedule.R

/**
 * The general settings. A key without a value reads as its default.
 */
object ScheduleDataStore : PreferenceData("ScheduleSettings") {
    val BACKGROUND_IMAGE by PropertyNameDelegate
    val IMAGE_QUALITY by PropertyNameDelegate
    val TOOLBAR_TINT_COLOR by PropertyNameDelegate
    val USE_BROWSER_DOWNLOAD by PropertyNameDelegate

    /**
     * What "restore general settings" removes; the background image stays.
     */
    val generalKeys get() = listOf(intKey(IMAGE_QUALITY), intKey(TOOLBAR_TINT_COLOR), booleanKey(USE_BROWSER_DOWNLOAD))

    val backgroundImageFilenameKey get() = stringKey(BACKGROUND_IMAGE)

    val backgroundImageFilenameFlow get() = dataStore.data.map { it[backgroundImageFilenameKey] }

    val imageQualityFlow get() = dataStore.data.map { it[intKey(IMAGE_QUALITY)] ?: App.instance.resources.getInteger(R.integer.default_image_quality) }

    /**
     * Null while no tint is chosen: the schedule screen then uses its default colour.
     */
    val toolBarTintColorFlow: Flow<Int?> get() = dataStore.data.map { it[intKey(TOOLBAR_TINT_COLOR)] }

    val useBrowserDownloadFlow get() = dataStore.data.map { it[booleanKey(USE_BROWSER_DOWNLOAD)] ?: false }
}
