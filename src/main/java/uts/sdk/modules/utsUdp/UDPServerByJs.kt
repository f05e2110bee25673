/*
 * Adapts the server for script callers by wrapping UTSCallback objects as the function types that
 * listener expects, and passes send and stop through unchanged.
 */
package uts.sdk.modules.utsUdp

import io.dcloud.uts.UTSCallback

open class UDPServerByJs(port: Int, byteSize: Number = 1024) : UDPServer(port, byteSize) {
    open fun listenerByJs(receive: UTSCallback, error: UTSCallback?) {
        return listener(
                UDPServerByJsReceiveHandler(receive),
                UDPServerByJsErrorHandler(error)
        );
    }

    open fun sendByJs(msg: String, host: String, port: Int) {
        send(msg, host, port)
    }

    open fun stopByJs() {
        stop()
    }
}
