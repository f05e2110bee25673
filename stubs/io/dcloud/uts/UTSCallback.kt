// Stand-in for the host app's callback type, which hands the page's functions to the plugin.
package io.dcloud.uts

abstract class UTSCallback {
    abstract fun invoke(vararg args: Any?)
}
