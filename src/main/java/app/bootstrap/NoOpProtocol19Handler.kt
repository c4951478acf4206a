/*
 * Gives the buy-channel SDK a protocol-19 upload hook that does nothing. GameSdkBootstrap passes
 * it to the SDK.
 */
package app.bootstrap

import com.cs.bd.buychannel.BuySdkInitParams

object NoOpProtocol19Handler : BuySdkInitParams.IProtocal19Handler {
    override fun uploadProtocal19() {
    }

}
