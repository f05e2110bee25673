/*
 * A Thread subclass that runs the given action once started.
 */
package uts.sdk.modules.utsUdp

internal class UDPThread(action: () -> Unit) : Thread(action)
