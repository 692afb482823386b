package app.schedule

import android.view.Menu
import android.view.MenuItem

/**
 * Index-based walk over a menu; remove is only meaningful after next().
 */
class MenuItemIterator(val menu: Menu) : MutableIterator<MenuItem> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < menu.size()
    }

    override fun next(): MenuItem {
        return menu.getItem(index++) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Index steps back by one, to the item returned last, which is removed by its id.
        menu.removeItem(menu.getItem(--index).itemId)
    }
}
