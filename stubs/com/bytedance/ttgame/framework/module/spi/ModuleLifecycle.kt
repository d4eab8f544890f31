// Stand-in for the game SDK framework's module lifecycle: the host calls onInit when it loads a module.
package com.bytedance.ttgame.framework.module.spi

import sdk.base.SubModuleContext

interface ModuleLifecycle {

    fun onInit(subModuleContext: SubModuleContext)
}
