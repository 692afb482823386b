/*
 * A functional interface for a four-argument function, so a lambda can implement it and be called
 * with invoke syntax.
 */
package app.schedule

fun interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    abstract operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
