/*
 * Click listener that hands its bound course to the owner's clickCallback, doing nothing while
 * that callback is null.
 */
package app.schedule

import android.view.View

class CourseDeleteClickListener(
    private val owner: ItemOwner,
    private val item: Course
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.clickCallback?.invoke(item)
    }
}
