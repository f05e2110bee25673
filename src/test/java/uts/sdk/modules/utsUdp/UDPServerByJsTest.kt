/*
 * Tests UDPServerByJs through its JS entry points, using UTSCallback objects that push only their
 * first argument into separate queues for data and errors. Listening is asynchronous, so listen
 * waits for binding and each check polls with a five-second limit.
 */
package uts.sdk.modules.utsUdp

import io.dcloud.uts.UTSCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class UDPServerByJsTest {
    private val received = LinkedBlockingQueue<Any?>()
    private val errors = LinkedBlockingQueue<Any?>()

    private fun callback(queue: LinkedBlockingQueue<Any?>) = object : UTSCallback() {
        override fun invoke(vararg args: Any?) {
            queue.add(args[0])
        }
    }

    private fun listen(port: Int) = UDPServerByJs(port).apply {
        listenerByJs(callback(received), callback(errors))
        // Waits while unbound, 10 ms at a time for up to 500 checks (about five seconds), then
        // returns whether bound or not.
        repeat(500) { if (socket?.isBound != true) Thread.sleep(10) }
    }

    /**
     * Binding port 0 reveals a free port, and closing the socket right away leaves it for the
     * server.
     */
    private fun freePort() = DatagramSocket(0).use { it.localPort }

    private fun peer() = DatagramSocket(0, InetAddress.getLoopbackAddress()).apply { soTimeout = 5000 }

    private fun sendFrom(peer: DatagramSocket, port: Int): UDPData {
        peer.send(DatagramPacket("hi".toByteArray(), 2, InetAddress.getLoopbackAddress(), port))
        return received.poll(5, TimeUnit.SECONDS) as UDPData
    }

    @Test
    fun datagramReachesReceiveAndSendByJsAnswersFromListeningPort() = peer().use { peer ->
        val port = freePort()
        val server = listen(port)
        val data = sendFrom(peer, port)
        assertEquals("hi", data.info)
        assertEquals(peer.localPort, data.port)
        server.sendByJs("back", "localhost", peer.localPort)
        val packet = DatagramPacket(ByteArray(16), 16)
        peer.receive(packet)
        assertEquals("back", String(packet.data, 0, packet.length))
        // The source port equals the listening port, so the reply left from the server's listening
        // socket.
        assertEquals(port, packet.port)
        server.stopByJs()
    }

    @Test
    fun portInUseReportsThroughError() = DatagramSocket(0).use { taken ->
        UDPServerByJs(taken.localPort).listenerByJs(callback(received), callback(errors))
        assertNotNull(errors.poll(5, TimeUnit.SECONDS))
    }

    @Test
    fun stopReportsNoErrorAndListenerStartsAgain() = peer().use { peer ->
        val port = freePort()
        val server = listen(port)
        server.stopByJs()
        server.listenerByJs(callback(received), callback(errors))
        // Gives the restarted listener time to bind before the peer sends.
        Thread.sleep(500)
        assertEquals("hi", sendFrom(peer, port).info)
        assertTrue(errors.isEmpty())
        server.stopByJs()
    }
}
