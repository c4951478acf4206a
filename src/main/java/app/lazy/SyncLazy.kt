package app.lazy

/**
 * 此类用于 synchronized 的懒加载，属线程安全
 */
open class SyncLazy<out T>(createFunc: () -> T?) {

    /**
     * Volatile so the unlocked read on the fast path sees a value published by another thread.
     */
    @Volatile
    private var cachedValue: T? = null
    /**
     * Cleared after its first call, so the creator runs at most once.
     */
    private var creator: (() -> T?)? = createFunc

    fun get(): T? {
        var lockObject = cachedValue
        if (lockObject != null) return lockObject
        return synchronized(this) {
            lockObject = cachedValue

            // Checked again under the lock because another thread may have created the value
            // meanwhile.
            when (lockObject) {
                null -> {
                    lockObject = creator!!()
                    cachedValue = lockObject
                }
                else -> return lockObject
            }

            creator = null
            lockObject
        }
    }
}
