/*
 * Forwards listener error messages to an optional script callback and does nothing when none is
 * given.
 */
package uts.sdk.modules.utsUdp

import io.dcloud.uts.UTSCallback

internal class UDPServerByJsErrorHandler(private val callback: UTSCallback?) : (String) -> Unit{
	override fun invoke(message : String) {
			callback?.invoke(message)
	}
}
