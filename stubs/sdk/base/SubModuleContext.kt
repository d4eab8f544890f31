// Stand-in for the game SDK base module's context handed to each sub-module at start.
package sdk.base

import android.content.Context

class SubModuleContext(val context: Context, val config: Map<String, String>)
