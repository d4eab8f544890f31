/*
 * On init, keeps the sub-module context in a shared companion field and hands its context and
 * config to the RTC service.
 */
package com.bytedance.ttgame.module.voice

import com.bytedance.ttgame.framework.module.spi.ModuleLifecycle
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.rtc.RtcService
import com.bytedance.ttgame.module.rtc.api.IRtcService

import sdk.base.SubModuleContext

class Lifecycle : ModuleLifecycle {

    companion object {
        @JvmField
        var moduleContext: SubModuleContext? = null
    }

    override fun onInit(subModuleContext: SubModuleContext) {
        moduleContext = subModuleContext

        (ModuleManager.getService(IRtcService::class.java) as RtcService).onInit(subModuleContext.context, subModuleContext.config)
    }
}
