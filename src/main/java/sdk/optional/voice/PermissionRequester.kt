/*
 * Obtains runtime permissions and reports the outcome through a callback taking a granted flag and
 * the first denied permission. If every permission is already held, the callback fires at once
 * with true and null. Otherwise ProxyPermissionActivity is started with the permission list and a
 * ResultReceiver, which later delivers the outcome on the main thread.
 */
package sdk.optional.voice

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver

import com.bytedance.ttgame.framework.module.util.PermissionUtil
import com.bytedance.ttgame.module.ProxyPermissionActivity

import timber.log.Timber

internal object PermissionRequester {
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: (Boolean, String?) -> Unit) {
        if (PermissionUtil.hasPermissions(activity, permissions)) {
            callback(true, null)
        } else {
            Timber.tag("SpeechRecognitionService").v("VoiceMessage: perpare to request permission.")
            val intent = Intent(activity, ProxyPermissionActivity::class.java)
            intent.putExtra("permissions", permissions)
            intent.putExtra("result_receiver", PermissionResultReceiver(permissions, callback))
            activity.startActivity(intent)
        }
    }

    private class PermissionResultReceiver(private val permissions: Array<String>, private val callback: (Boolean, String?) -> Unit) : ResultReceiver(Handler(Looper.getMainLooper())) {
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
            // Only result code 10011 is handled; any other code leaves the callback uncalled.
            if (resultCode == 10011) {
                for (p in permissions) {
                    // Permissions are checked in order and the first nonzero value is reported as
                    // denied; a key missing from the bundle reads as 0 and so counts as granted.
                    if (resultData.getInt(p) != 0) {
                        Timber.tag("SpeechRecognitionService").v("VoiceMessage: doesn't grant $p permission")
                        callback(false, p)
                        return
                    }
                }
                callback(true, null)
            }
        }
    }
}
