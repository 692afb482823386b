package app.schedule

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndex as columnIndex
import androidx.room.util.getColumnIndexOrThrow as columnIndexOrThrow
import androidx.room.util.query as dbQuery
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/* The names the DAO code uses for Room's runtime pieces. */

abstract class SqliteDatabase : RoomDatabase()

class SqlStatement(@JvmField val delegate: SupportSQLiteStatement) : SupportSQLiteStatement by delegate

abstract class InsertionAdapter<T>(database: RoomDatabase) : EntityInsertionAdapter<T>(database) {
    abstract fun bind(statement: SqlStatement, entity: T)

    override fun bind(statement: SupportSQLiteStatement, entity: T) = bind(SqlStatement(statement), entity)
}

abstract class DeletionOrUpdateAdapter<T>(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<T>(database) {
    abstract fun bind(statement: SqlStatement, entity: T)

    override fun bind(statement: SupportSQLiteStatement, entity: T) = bind(SqlStatement(statement), entity)
}

/**
 * One compiled statement is shared while it is not in use; a caller that finds it taken gets a new one.
 */
abstract class SharedStatement(private val database: RoomDatabase) {
    @JvmField
    val lock = AtomicBoolean(false)

    @JvmField
    var cachedStatement: SqlStatement? = null

    abstract fun createQuery(): String

    fun acquire(): SqlStatement {
        database.assertNotMainThread()
        if (!lock.compareAndSet(false, true)) return SqlStatement(database.compileStatement(createQuery()))
        return cachedStatement ?: SqlStatement(database.compileStatement(createQuery())).also { cachedStatement = it }
    }

    fun release(statement: SqlStatement) {
        if (statement === cachedStatement) lock.set(false)
    }
}

class RoomQuery private constructor(val query: RoomSQLiteQuery) : SupportSQLiteProgram by query {
    fun release() = query.release()

    companion object {
        @JvmStatic
        fun acquire(sql: String, argCount: Int) = RoomQuery(RoomSQLiteQuery.acquire(sql, argCount))
    }
}

object CursorQuery {
    @JvmStatic
    fun query(database: RoomDatabase, query: RoomQuery, maybeCopy: Boolean, signal: CancellationSignal?): Cursor =
        dbQuery(database, query.query, maybeCopy, signal)
}

object CursorIndexes {
    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String) = columnIndex(cursor, name)

    @JvmStatic
    fun getColumnIndexOrThrow(cursor: Cursor, name: String) = columnIndexOrThrow(cursor, name)

    @JvmStatic
    suspend fun <R> withTransaction(database: RoomDatabase, block: suspend () -> R): R = database.withTransaction(block)
}

object RoomCoroutines {
    @JvmStatic
    suspend fun <R> execute(database: RoomDatabase, inTransaction: Boolean, callable: Callable<R>): R =
        CoroutinesRoom.execute(database, inTransaction, callable)

    @JvmStatic
    fun <R> createFlow(database: RoomDatabase, inTransaction: Boolean, tableNames: Array<String>, callable: Callable<R>): Flow<R> =
        CoroutinesRoom.createFlow(database, inTransaction, tableNames, callable)
}

/**
 * A transaction body as the DAO code writes it: invoked with the continuation.
 */
interface ConfigBlock : (Any?) -> Any?
