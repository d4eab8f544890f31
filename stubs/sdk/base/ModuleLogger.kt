// Stand-in for the game SDK base module's event logger: each event goes to android.util.Log at its
// level under the logger's name, with the event tag in the message.
package sdk.base

import android.util.Log

class ModuleLogger(private val name: String) {

    fun debug(tag: String, msg: String) {
        Log.d(name, "[$tag] $msg")
    }

    fun info(tag: String, msg: String) {
        Log.i(name, "[$tag] $msg")
    }

    fun warn(tag: String, msg: String) {
        Log.w(name, "[$tag] $msg")
    }

    fun error(tag: String, msg: String) {
        Log.e(name, "[$tag] $msg")
    }
}
