// Stand-in for the game SDK framework's activity that asks the user for permissions: it asks Android
// for the permissions in its intent and sends each grant result back through the intent's receiver.
package com.bytedance.ttgame.module

import android.app.Activity
import android.os.Bundle
import android.os.ResultReceiver

class ProxyPermissionActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestPermissions(intent.getStringArrayExtra("permissions")!!, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        val results = Bundle()
        permissions.forEachIndexed { i, permission -> results.putInt(permission, grantResults[i]) }
        intent.getParcelableExtra("result_receiver", ResultReceiver::class.java)!!.send(10011, results)
        finish()
    }
}
