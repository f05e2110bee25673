/*
 * Each send starts a new UDPThread running UDPClientSendAction and returns without waiting.
 */
package uts.sdk.modules.utsUdp

object UDPClient {
    fun send(option: UDPClientSendOption) {
        UDPThread(UDPClientSendAction(option)).start()
    }
}
