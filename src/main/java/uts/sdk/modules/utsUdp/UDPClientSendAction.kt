/*
 * Sends one datagram with the option's message text to the option's host and port over a new
 * socket. Only when receiving is enabled does it wait for a single reply and pass it to the
 * once-receive callback. A timeout goes to the timeout callback and any other failure to the error
 * callback. The socket is closed and the completion callback runs in every case.
 */
package uts.sdk.modules.utsUdp

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

internal class UDPClientSendAction(private val option: UDPClientSendOption) : () -> Unit {
    override fun invoke() {
        val msg = option.msg.toByteArray();
        val udpClient = DatagramSocket()
        // Unset options fall back to a 5000 ms wait, a 1024-byte buffer and no receiving.
        val receiveTimeout: Number = option.receiveTimeout ?: 5000;
        val receiveByteSize: Number = option.receiveByteSize ?: 1024;
        val enableReceive: Boolean = option.enableRecive ?: false;
        try {
            udpClient.send(
                DatagramPacket(
                    msg,
                    msg.size,
                    InetAddress.getByName(option.host),
                    option.port.toInt()
                )
            )


            if(enableReceive){
                val buf = ByteArray(receiveByteSize.toInt())
                val packet = DatagramPacket(buf,  buf.size)
                udpClient.soTimeout = receiveTimeout.toInt()
                udpClient.receive(packet)
                // A reply longer than the buffer is cut to the buffer's size, so with the 1024
                // default a 1500-byte reply yields 1024 bytes.
                var info =  String(buf,0, packet.length)
                val receiveData = UDPData(packet.address,packet.address.hostName,packet.port,info.length, info)
                option.onceReceive?.invoke(receiveData);
            }


        }catch (e : Throwable){
            if(e is SocketTimeoutException){
                option.onceReceiveTimeout?.invoke()
            }else {
                option.onError?.invoke(e.message.toString());
            }
        }finally {
            udpClient.close()
            option.onCompleted?.invoke()
        }
    }
}
