package app.schedule

import android.view.View

/* Inline Click Listener 连接类 */
class ClickListenerImpl(
    private val owner: ItemOwner,
    private val item: Course
) : View.OnClickListener {
    /**
     * Does nothing when the owner has no click callback set.
     */
    override fun onClick(v: View?) {
        owner.clickCallback?.invoke(item)
    }
}
