/*
 * Wraps one DataStore preferences file and also serves it as an androidx PreferenceDataStore, so
 * preference screens can read and write it synchronously. Typed DataStore keys are built from a
 * Key's name. The int and boolean overrides block the calling thread on the DataStore through
 * runBlocking until the read or edit finishes.
 */
package app.schedule

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.preference.PreferenceDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import tool.xfy9326.schedule.App

/**
 * A DataStore preferences file, also the store the settings screen's preferences read and write.
 */
abstract class PreferenceData(name: String) : PreferenceDataStore() {
    /**
     * Carries only a name; the key helpers take Key<*>, so T is never checked against the key kind
     * built from it.
     */
    class Key<T>(val name: String)

    /**
     * The file is named after the constructor's name and is resolved through
     * PreferencesFileChecker.
     */
    val dataStore: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = PreferencesFileChecker { App.instance.preferencesDataStoreFile(name) })

    fun stringKey(key: Key<*>) = stringPreferencesKey(key.name)

    fun intKey(key: Key<*>) = intPreferencesKey(key.name)

    fun booleanKey(key: Key<*>) = booleanPreferencesKey(key.name)

    /**
     * Reads the latest snapshot; an unset key gives null, so the getters fall back to defValue.
     */
    private fun <T> read(key: Preferences.Key<T>): T? = runBlocking { dataStore.data.first()[key] }

    private fun <T> write(key: Preferences.Key<T>, value: T) {
        runBlocking { dataStore.edit { it[key] = value } }
    }

    override fun getInt(key: String, defValue: Int) = read(intPreferencesKey(key)) ?: defValue

    /**
     * The edit has finished and been stored by the time this returns.
     */
    override fun putInt(key: String, value: Int) = write(intPreferencesKey(key), value)

    override fun getBoolean(key: String, defValue: Boolean) = read(booleanPreferencesKey(key)) ?: defValue

    override fun putBoolean(key: String, value: Boolean) = write(booleanPreferencesKey(key), value)
}
