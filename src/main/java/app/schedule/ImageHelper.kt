package app.schedule

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.UUID
import tool.xfy9326.schedule.App

object ImageHelper {
    /**
     * The image written as a JPEG of that quality under a new name in dir: that name, or null when
     * it cannot be read or written.
     */
    fun copyImageToExternalFiles(uri: Uri, dir: File, quality: Int): String? = try {
        val bitmap = App.instance.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        val name = "${UUID.randomUUID()}.jpg"
        dir.mkdirs()
        name.takeIf { bitmap != null && File(dir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) } }
    } catch (e: IOException) {
        null
    }
}
