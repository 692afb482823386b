package app.schedule

/**
 * Source of BaseFeature items for a caller to show or process.
 */
interface ItemsProvider {
    fun grammars(): List<BaseFeature>
}
