/*
 * Combines several grammars into one flat list that grammars() returns, keeping the order of the
 * source list.
 */
package app.schedule

public class CompositeGrammar(
    sourceGrammars: List<Grammar>
) : Grammar(), ComplexGrammar {
    private val grammarList: List<Grammar>

    init {
        // Nested composite grammars are flattened into this one
        val grammars = ArrayList<Grammar>()
        for (grammar in sourceGrammars) {
            // A composite child is replaced by its own grammars in place; since each composite
            // flattens its children the same way, no composite ends up in the list.
            if (grammar is CompositeGrammar) {
                grammars.addAll(grammar.grammars())
            } else {
                grammars.add(grammar)
            }
        }
        grammarList = grammars
    }

    override fun grammars(): List<Grammar> {
        return grammarList
    }
}
