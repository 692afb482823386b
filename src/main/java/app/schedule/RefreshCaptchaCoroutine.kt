/*
 * Posts a captcha image built for the given width, or null when the result is not an image captcha
 * or holds no captcha.
 */
package app.schedule

import tool.xfy9326.schedule.ui.vm.NetworkCourseProviderViewModel

class RefreshCaptchaCoroutine(
    private val viewModel: NetworkCourseProviderViewModel,
    private val width: Int
) {
    suspend fun run(captchaResult: CaptchaResult?) {
        viewModel.captchaImage.postEvent(
            if (captchaResult is ImageCaptchaResult && captchaResult.captchaExists())
                captchaResult.getCaptchaImage(width) else null
        )
    }
}
