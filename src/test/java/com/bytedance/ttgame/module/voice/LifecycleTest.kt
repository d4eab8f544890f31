/*
 * Checks that starting the module through Lifecycle.onInit keeps the given SubModuleContext, makes
 * ModuleManager return an RtcService for IRtcService, and logs the system version once.
 */
package com.bytedance.ttgame.module.voice

import android.util.Log

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.rtc.RtcService
import com.bytedance.ttgame.module.rtc.api.IRtcService

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import sdk.base.SubModuleContext

@RunWith(RobolectricTestRunner::class)
class LifecycleTest {

    @Test
    fun onInitKeepsTheContextAndStartsTheService() {
        val context = SubModuleContext(RuntimeEnvironment.getApplication(), mapOf("k" to "v"))
        Lifecycle().onInit(context)

        // assertSame, not assertEquals: the very object handed in must be the one kept.
        assertSame(context, Lifecycle.moduleContext)
        assertTrue(ModuleManager.getService(IRtcService::class.java) is RtcService)
        // A single debug entry means the version was logged once; 35 must match the SDK level the
        // test runs on.
        assertEquals(listOf(Log.DEBUG to "[current_system_version] 当前系统版本 = 35"),
            ShadowLog.getLogsForTag("gsdk_asr_service").map { it.type to it.msg })
    }
}
