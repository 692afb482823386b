/*
 * Draws dividers between the children of a RecyclerView that uses a LinearLayoutManager, with each
 * divider shortened at both ends and an optional per-item filter. onDraw takes the drawable from
 * the divider property, or else from the base class. It clips to the list's padding when the list
 * clips to padding. Then it walks the attached children, asks filter about each child's adapter
 * position and the item count, and paints the drawable along the bottom edge (vertical) or right
 * edge (horizontal) of each child that passes. By default the last item gets no divider.
 */
package app.schedule

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.DividerItemDecoration as BaseDividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * dividerInset is in pixels and is taken off both ends of every divider, across its length.
 */
class DividerItemDecoration(context: Context, private var orientation: Int, private val dividerInset: Int) : BaseDividerItemDecoration(context, orientation) {
    /**
     * Takes precedence over the base class drawable when set.
     */
    var divider: Drawable? = null
    /**
     * A single Rect is reused for every child, so no object is created per child on each frame;
     * getDecoratedBoundsWithMargins fills it.
     */
    private val bounds = Rect()

    /**
     * Decides from a child's position and the item count whether that child gets a divider; null draws one for every child.
     */
    var filter: ((position: Int, itemCount: Int) -> Boolean)? = { position: Int, itemCount: Int -> position != itemCount - 1 }

    override fun onDraw(
            c: Canvas, parent: RecyclerView, state: RecyclerView.State
    ) {
        // If both this property and the base drawable are null, nothing is drawn.
        val divider: Drawable = (this.divider ?: drawable) ?: return

        // Any other layout manager, or none, gets no dividers.
        if (parent.layoutManager == null || parent.layoutManager !is LinearLayoutManager) return

        if (orientation == RecyclerView.VERTICAL) {
            c.save()

            val left: Int
            val right: Int

            // With clipToPadding, dividers span only the content area and the canvas is clipped so
            // nothing reaches the padding. Otherwise they span the full width.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                c.clipRect(
                        left,
                        parent.paddingTop,
                        right,
                        parent.height - parent.paddingBottom
                )
            } else {
                left = 0
                right = parent.width
            }

            val f = filter
            val childCount = parent.childCount
            val layoutManager = parent.layoutManager!!
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)

                // With 5 items, the default filter passes positions 0 to 3, so item 4 gets no
                // divider.
                if (f == null || f(parent.getChildAdapterPosition(child), layoutManager.itemCount)) {
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // Adding translationY keeps the divider attached to a child that is animating.
                    // Example: bounds.bottom 200 and translationY 3.4 give bottom 203, and an
                    // intrinsicHeight of 2 gives top 201.
                    val bottom: Int = bounds.bottom + child.translationY.roundToInt()
                    val top: Int = bottom - divider.intrinsicHeight
                    // Example: a width of 1080, no padding and an inset of 16 give a divider from
                    // x 16 to x 1064.
                    divider.setBounds(left + dividerInset, top, right - dividerInset, bottom)
                    divider.draw(c)
                }
            }

            // Removes the padding clip so later drawing on the canvas is not affected.
            c.restore()
        } else if (orientation == RecyclerView.HORIZONTAL) {
            c.save()

            val top: Int
            val bottom: Int

            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                c.clipRect(
                        parent.paddingLeft,
                        top,
                        parent.width - parent.paddingRight,
                        bottom
                )
            } else {
                top = 0
                bottom = parent.height
            }

            val f = filter
            val childCount = parent.childCount
            val layoutManager = parent.layoutManager!!
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (f == null || f(parent.getChildAdapterPosition(child), layoutManager.itemCount)) {
                    parent.getDecoratedBoundsWithMargins(child, bounds)
                    // This mirrors the vertical case: the divider ends on the child's decorated
                    // right edge plus translationX and is intrinsicWidth wide.
                    val right: Int = bounds.right + child.translationX.roundToInt()
                    val left: Int = right - divider.intrinsicWidth
                    divider.setBounds(left, top + dividerInset, right, bottom - dividerInset)
                    divider.draw(c)
                }
            }

            c.restore()
        }
    }
}
