/*
 * Replaces the schedule background with a picked image, at the stored image quality, and reports
 * success or failure through the view model's snackbar event.
 */
package app.schedule

import android.net.Uri
import androidx.datastore.preferences.core.edit
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import tool.xfy9326.schedule.ui.vm.SettingsViewModel

/**
 * 拷贝图片文件
 * 删除之前旧的背景文件
 * 更新背景设置
 * 显示提示
 */
class ImportScheduleImageCoroutine(
    private val viewModel: SettingsViewModel,
    private val imageUri: Uri
) {
    suspend fun run() {
        val imageQuality = ScheduleDataStore.imageQualityFlow.first()
        val backgroundImageFilename = ImageHelper
            .copyImageToExternalFiles(imageUri, PathManager.backgroundImageDir, imageQuality)
        // Null from the copy means the import failed; the stored filename and the old file are
        // then left untouched.
        if (backgroundImageFilename == null) {
            viewModel.snackbarMessage.postEvent(false)
        } else {
            val oldBackgroundImageFilename = ScheduleDataStore.backgroundImageFilenameFlow.firstOrNull()
            // The old file goes before the new name is saved, and a failed delete is ignored since
            // its result is not checked.
            if (oldBackgroundImageFilename != null) {
                //删除之前旧的背景文件
                File(PathManager.backgroundImageDir, oldBackgroundImageFilename)
                    .delete()
            }
            ScheduleDataStore.dataStore.edit {
                it[ScheduleDataStore.backgroundImageFilenameKey] = backgroundImageFilename
            }
            viewModel.snackbarMessage.postEvent(true)
        }
    }
}
