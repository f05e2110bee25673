/*
 * Holds one client send's target, text, optional reply limits and callbacks; every parameter after
 * msg defaults to null.
 */
package uts.sdk.modules.utsUdp

class UDPClientSendOption(
    var host: String,
    var port: Number,
    var msg: String,
    var receiveTimeout: Number? = null,
    var receiveByteSize: Number? = null,
    var enableRecive: Boolean? = null,
    var onceReceive: ((UDPData) -> Unit)? = null,
    var onceReceiveTimeout: (() -> Unit)? = null,
    var onError: ((String) -> Unit)? = null,
    var onCompleted: (() -> Unit)? = null
)
