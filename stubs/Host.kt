// Stand-in for the host app's page: starts the plugin's server and client as the page would.
import io.dcloud.uts.UTSCallback
import uts.sdk.modules.utsUdp.UDPClient
import uts.sdk.modules.utsUdp.UDPClientSendOption
import uts.sdk.modules.utsUdp.UDPData
import uts.sdk.modules.utsUdp.UDPServerByJs
import java.util.concurrent.CountDownLatch

fun main(args: Array<String>) {
    val server = UDPServerByJs(args[0].toInt())
    server.listenerByJs(object : UTSCallback() {
        override fun invoke(vararg args: Any?) {
            val data = args[0] as UDPData
            println("received ${data.info} from ${data.host}:${data.port}")
            server.sendByJs(data.info, data.address.hostAddress, data.port)
        }
    }, object : UTSCallback() {
        override fun invoke(vararg args: Any?) {
            println("error: ${args[0]}")
        }
    })
    generateSequence(::readLine).forEach { line ->
        val completed = CountDownLatch(1)
        UDPClient.send(
            UDPClientSendOption(
                args[1], args[2].toInt(), line, enableRecive = true,
                onceReceive = { println("reply ${it.info} from ${it.host}:${it.port}") },
                onceReceiveTimeout = { println("no reply") },
                onError = { println("error: $it") },
                onCompleted = { completed.countDown() }
            )
        )
        completed.await()
    }
    server.stopByJs()
}
