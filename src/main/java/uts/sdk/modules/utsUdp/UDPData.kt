package uts.sdk.modules.utsUdp

import java.net.InetAddress

/**
 * One received datagram: the sender's address, host name and port, the text length and the text.
 */
class UDPData(val address: InetAddress, val host: String, val port: Int, val length: Int, val info: String)
