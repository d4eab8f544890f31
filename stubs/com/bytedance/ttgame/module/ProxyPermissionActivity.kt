// Stand-in for the game SDK framework's activity that asks the user for permissions.
package com.bytedance.ttgame.module

import android.app.Activity

class ProxyPermissionActivity : Activity()
