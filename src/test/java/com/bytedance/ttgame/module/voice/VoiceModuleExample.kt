package com.bytedance.ttgame.module.voice

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

import sdk.base.SubModuleContext

/**
 * Starts the voice module as the host does, under Robolectric, with the module's log on the console:
 * mvn -q test -Dtest=VoiceModuleExample
 */
@RunWith(RobolectricTestRunner::class)
class VoiceModuleExample {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        Lifecycle().onInit(SubModuleContext(RuntimeEnvironment.getApplication(), mapOf()))
    }
}
