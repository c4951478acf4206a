/*
 * A property delegate that keeps one value under key in the shared commerce_settings file.
 * getValue picks the typed getter from the runtime type of default, and setValue picks the typed
 * setter from the runtime type of the new value. Nothing is cached between calls.
 */
package app.lazy

import android.content.Context
import android.content.SharedPreferences
import com.zennerel.idle.animal.zoo.GameApplication
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 持久化的设置项：以 key 读写应用的 SharedPreferences，未存储时返回 default。
 * The preferences are looked up on each read and write, so a PreferenceItem can be declared before
 * the application exists. Boolean, Int, Long and String values are supported.
 */
class PreferenceItem<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private fun preferences(): SharedPreferences =
        GameApplication.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val preferences = preferences()
        // T is erased at run time, so default decides the type. A null default reaches else and
        // throws, and a stored value of another type under this key makes the getter throw
        // ClassCastException.
        return when (default) {
            is Boolean -> preferences.getBoolean(key, default)
            is Int -> preferences.getInt(key, default)
            is Long -> preferences.getLong(key, default)
            is String -> preferences.getString(key, default)
            else -> throw IllegalArgumentException("unsupported preference type: $key")
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences().edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("unsupported preference type: $key")
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "commerce_settings"
    }
}
