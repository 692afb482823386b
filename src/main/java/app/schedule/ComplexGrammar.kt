package app.schedule

/**
 * Implemented by grammars made of other grammars; grammars() lists them.
 */
interface ComplexGrammar {
    fun grammars(): List<Grammar>
}
