/*
 * Declares the native callbacks invoked for game lifecycle events and ad playback requests.
 */
package app.bridge

/*
 *  桥接接口
 */
interface Bridge {
    fun EnterGameBridge()

    fun QuitGameBridge()

    fun FinishLoadingBridge()

    fun EnterMainSceneBridge()

    fun WatchVideoBridge()

    fun PlayAdsBridge(secondOrderEntrance: Int, entrance: String)
}
