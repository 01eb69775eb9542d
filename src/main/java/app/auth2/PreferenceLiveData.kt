/*
 * Mirrors one preference key as LiveData. The class starts listening when the first observer
 * becomes active and stops when the last one leaves. Subclasses supply read, and the default value
 * is returned when the key is absent.
 */
package app.auth2

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * LiveData of one SharedPreferences value: holds the stored value (or the default) while observed
 * and follows every change of its key.
 */
abstract class PreferenceLiveData<T>(
    val preferences: SharedPreferences,
    val key: String,
    val defaultValue: T
) : LiveData<T>() {

    /**
     * The listener is held in a field because SharedPreferences keeps its listeners only weakly. A
     * clear() can report a null key, which matches no key here.
     */
    private val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changedKey ->
        if (changedKey == key) value = read()
    }

    abstract fun read(): T

    override fun onActive() {
        super.onActive()
        // Reading again on activation picks up any change made while no one was observing.
        value = read()
        preferences.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun onInactive() {
        preferences.unregisterOnSharedPreferenceChangeListener(listener)
        super.onInactive()
    }
}

class StringPreferenceLiveData(preferences: SharedPreferences, key: String, defaultValue: String) :
    PreferenceLiveData<String>(preferences, key, defaultValue) {
    /**
     * The fallback covers a null coming from the Java getter.
     */
    override fun read(): String = preferences.getString(key, defaultValue) ?: defaultValue
}

class LongPreferenceLiveData(preferences: SharedPreferences, key: String, defaultValue: Long) :
    PreferenceLiveData<Long>(preferences, key, defaultValue) {
    override fun read(): Long = preferences.getLong(key, defaultValue)
}
