/*
 * Subclasses put their setup in onActivityInit, which runs only after AppCompatActivity.onCreate
 * has returned.
 */
package app.schedule

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onActivityInit(savedInstanceState)
    }

    abstract fun onActivityInit(savedInstanceState: Bundle?)
}
