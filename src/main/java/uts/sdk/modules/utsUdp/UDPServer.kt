/*
 * Receives datagrams on a bound port in a background thread, turns each one into text and passes
 * it to the caller's receive callback. Sends run on threads of their own. A non-null socket field
 * marks a running listener, so calling listener again meanwhile does nothing. Calling stop closes
 * the socket, which ends the blocking receive and the loop.
 */
package uts.sdk.modules.utsUdp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetSocketAddress

open class UDPServer(private var port: Int, byteSize: Number = 1024) {
    private var isListener: Boolean = false;
    private var byteSize = byteSize.toInt()

    var socket: DatagramSocket? = null;

    open fun listener(receive: (info: UDPData) -> Unit, error: ((message: String) -> Unit)?) {
        if (socket != null || isListener)
            return

        // UDP服务端连接
        val udpSocket = DatagramSocket(null)
        socket = udpSocket
        UDPThread(object : () -> Unit {
            override fun invoke() {
                try {
                    udpSocket.bind(InetSocketAddress(port))

                    val buf = ByteArray(byteSize);
                    val packet = DatagramPacket(buf, buf.size)
                    isListener = true;
                    while (true) {

                        udpSocket.receive(packet)
                        var info =  String(buf,0, packet.length)
                        var receiveData =UDPData(packet.address, packet.address.hostName, packet.port, info.length, info)
                        receive(receiveData);
                    }

                } catch (e : Throwable) {
                    // Closing the socket in stop makes receive throw, so errors raised after a
                    // stop are not reported.
                    if(!udpSocket.isClosed){
                        error?.invoke(e.message.toString())
                    }
                    // State is cleared only when no newer listener has replaced this socket.
                    if (socket === udpSocket) stop();
                }
            }
        }).start()
    }

    open fun send(msg: String, host: String, port: Int) {
        UDPThread(UDPServerSendAction(msg, host, this, port)).start();
    }

    open fun stop() {
        isListener = false;
        socket?.close()
        socket = null;
    }
}
