package uts.sdk.modules.utsUdp

import java.net.DatagramPacket
import java.net.InetAddress

/**
 * Sends one datagram from the server's listening socket, so the peer sees the listening port.
 */
internal class UDPServerSendAction(
    private val msg: String,
    private val host: String,
    private val server: UDPServer,
    private val port: Int
) : () -> Unit {
    override fun invoke() {
        val bytes = msg.toByteArray()
        // With no socket, nothing is sent and the host is not even resolved; otherwise getByName
        // may block on a lookup.
        server.socket?.send(DatagramPacket(bytes, bytes.size, InetAddress.getByName(host), port))
    }
}
