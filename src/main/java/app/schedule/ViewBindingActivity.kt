/*
 * Sets up an activity from a view binding in a fixed order: create the binding, set its root as
 * content, then call onViewBound and onBindingReady.
 */
package app.schedule

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class ViewBindingActivity<V : ViewBinding> : BaseActivity() {
    lateinit var viewBinding: V

    final override fun onActivityInit(savedInstanceState: Bundle?) {
        viewBinding = createViewBinding()
        setContentView(viewBinding.getRoot())
        onViewBound(viewBinding)
        onBindingReady(savedInstanceState, viewBinding)
    }

    abstract fun createViewBinding(): V

    open fun onViewBound(viewBinding: V) {}

    open fun onBindingReady(savedInstanceState: Bundle?, viewBinding: V) {}
}
