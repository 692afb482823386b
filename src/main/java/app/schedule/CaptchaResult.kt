package app.schedule

import android.graphics.Bitmap
import android.graphics.BitmapFactory

/**
 * The captcha a school system asks for before login.
 */
sealed interface CaptchaResult

class ImageCaptchaResult(private val image: ByteArray) : CaptchaResult {
    fun captchaExists() = image.isNotEmpty()

    /**
     * The image scaled to width, keeping its proportions.
     */
    fun getCaptchaImage(width: Int): Bitmap {
        val bitmap = BitmapFactory.decodeByteArray(image, 0, image.size)
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.height * width / bitmap.width, true)
    }
}
