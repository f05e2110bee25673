/*
 * Runs UDPClient against a loopback peer and records each callback as a string. Callbacks come
 * from the client's thread, so checks poll with a five-second limit and expect the outcome before
 * completed.
 */
package uts.sdk.modules.utsUdp

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class UDPClientTest {
    private val events = LinkedBlockingQueue<String>()

    private fun send(port: Int, timeout: Number? = null, byteSize: Number? = null) = UDPClient.send(
        UDPClientSendOption(
            "localhost", port, "hello", timeout, byteSize, true,
            onceReceive = { events.add("receive ${it.info} ${it.port}") },
            onceReceiveTimeout = { events.add("timeout") },
            onError = { events.add("error") },
            onCompleted = { events.add("completed") }
        )
    )

    private fun next() = events.poll(5, TimeUnit.SECONDS)

    /**
     * Port 0 lets the system choose a free port, and soTimeout stops receive from blocking past
     * five seconds.
     */
    private fun peer() = DatagramSocket(0, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }

    @Test
    fun replyReachesOnceReceiveCutToByteSize() = peer().use { peer ->
        send(peer.localPort, byteSize = 3)
        val packet = DatagramPacket(ByteArray(16), 16)
        peer.receive(packet)
        assertEquals("hello", String(packet.data, 0, packet.length))
        peer.send(DatagramPacket("world".toByteArray(), 5, packet.socketAddress))
        // receiveByteSize 3 cuts the five-byte reply world to wor, and the reported port is the
        // peer's.
        assertEquals("receive wor ${peer.localPort}", next())
        assertEquals("completed", next())
    }

    @Test
    fun silentPeerGivesTimeoutAndNoError() = peer().use { peer ->
        send(peer.localPort, timeout = 200)
        assertEquals("timeout", next())
        assertEquals("completed", next())
    }

    @Test
    fun portOutOfRangeGivesError() {
        // 70000 lies above the highest UDP port, 65535, so onError fires and onCompleted still
        // follows.
        send(70000)
        assertEquals("error", next())
        assertEquals("completed", next())
    }
}
