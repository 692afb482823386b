package app.schedule

/**
 * Holds list items and the callback their rows invoke with the clicked item.
 */
interface ItemOwner {
    val clickCallback: ((Course) -> Unit)?
}
