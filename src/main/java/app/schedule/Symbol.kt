package app.schedule

/**
 * A unique marker value, told apart by identity; its name is only for printing.
 */
class Symbol(val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
