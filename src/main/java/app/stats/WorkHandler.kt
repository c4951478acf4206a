/*
 * Runs posted tasks one at a time on a single background HandlerThread, which starts when the
 * object is first used. The handler's own message callback does nothing, so only posted Runnables
 * do work.
 */
package app.stats

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message

/**
 * 后台工作线程
 */
object WorkHandler {

    private val workerThread: HandlerThread = HandlerThread("funmall-handler")
    private var workerHandler: Handler? = null

    init {
        workerThread.start()
        workerHandler = ThreadHandler(workerThread.looper)
    }

    /**
     *  发布消息执行
     */
    fun post(r: Runnable) {
        workerHandler?.post(r)
    }

    class ThreadHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
        }
    }


}
