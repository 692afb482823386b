/*
 * Holds two hand-written view bindings for the course import screens, each around a LinearLayout
 * root. The companion inflate builds the layout with no parent and casts its root. The constructor
 * then looks up each child view by id once, so the fields keep those views for the binding's whole
 * life. A root that is not a LinearLayout throws ClassCastException, and an id absent from the
 * layout makes the non-null field throw NullPointerException.
 */
package app.schedule

import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import tool.xfy9326.schedule.R

class ActivityWebCourseProviderBinding(val layoutWebCourseProvider: LinearLayout) : ViewBinding {
    val toolBarWebCourseProvider: MaterialToolbar = layoutWebCourseProvider.findViewById(R.id.toolBar_webCourseProvider)
    val webViewWebCourseProvider: WebView = layoutWebCourseProvider.findViewById(R.id.webView_webCourseProvider)

    /**
     * The root is the view to hand to setContentView.
     */
    override fun getRoot(): View = layoutWebCourseProvider

    companion object {
        /**
         * With a null parent, the root's XML layout params take effect only once the caller
         * attaches the view.
         */
        fun inflate(inflater: LayoutInflater) = ActivityWebCourseProviderBinding(
            inflater.inflate(R.layout.activity_web_course_provider, null, false) as LinearLayout
        )
    }
}

/**
 * Holds the form of a network import: user id, password, captcha text with its image, the import
 * option and the import button.
 */
class ActivityNetworkCourseProviderBinding(val layoutNetworkCourseProvider: LinearLayout) : ViewBinding {
    val toolBarNetworkCourseProvider: MaterialToolbar = layoutNetworkCourseProvider.findViewById(R.id.toolBar_networkCourseProvider)
    val spinnerImportOption: Spinner = layoutNetworkCourseProvider.findViewById(R.id.spinner_importOption)
    val imageViewCaptcha: ImageView = layoutNetworkCourseProvider.findViewById(R.id.imageView_captcha)
    val editTextUserId: EditText = layoutNetworkCourseProvider.findViewById(R.id.editText_userId)
    val editTextPassword: EditText = layoutNetworkCourseProvider.findViewById(R.id.editText_password)
    val editTextCaptcha: EditText = layoutNetworkCourseProvider.findViewById(R.id.editText_captcha)
    val buttonImport: Button = layoutNetworkCourseProvider.findViewById(R.id.button_import)

    override fun getRoot(): View = layoutNetworkCourseProvider

    companion object {
        fun inflate(inflater: LayoutInflater) = ActivityNetworkCourseProviderBinding(
            inflater.inflate(R.layout.activity_network_course_provider, null, false) as LinearLayout
        )
    }
}
