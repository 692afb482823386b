package app.schedule

/**
 * A transaction body as the DAO code writes it: invoked with the continuation.
 */
interface TransactionBlock : (Any?) -> Any?
