/*
 * Wraps a UTSCallback as a UDPData handler, passing each datagram as its only argument.
 */
package uts.sdk.modules.utsUdp

import io.dcloud.uts.UTSCallback

internal class UDPServerByJsReceiveHandler(private val callback: UTSCallback) : (UDPData) -> Unit {
    override fun invoke(data: UDPData) {
        callback.invoke(data)
    }
}
