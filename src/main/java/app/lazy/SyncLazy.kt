/*
 * Caches the result of a creator function under double-checked locking: the volatile field lets
 * later reads skip the lock, and the creator reference is released after it runs.
 */
package app.lazy

/**
 * 此类用于 synchronized 的懒加载，属线程安全
 */
open class SyncLazy<out T>(createFunc: () -> T?) {

    @Volatile
    private var cachedValue: T? = null
    private var creator: (() -> T?)? = createFunc

    fun get(): T? {
        var value = cachedValue
        if (value != null) return value
        return synchronized(this) {
            value = cachedValue

            when (value) {
                null -> {
                    value = creator!!()
                    cachedValue = value
                }
                else -> return value
            }

            creator = null
            value
        }
    }
}
