/*
 * Drives SpeechRecognizer through IRtcService. SpeechEngine.speak supplies what the user says, and
 * each listener callback is recorded as one line in events. Engine messages reach the listener
 * only once idle() runs the main looper, so start and stop answers come first in events. @After
 * releases the singleton so tests don't share a session.
 */
package com.bytedance.ttgame.module.voice

import android.os.Looper

import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.bytedance.ttgame.module.rtc.api.IRtcService

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import sdk.optional.voice.SpeechRecognizer

@RunWith(RobolectricTestRunner::class)
class SpeechRecognitionTest {

    private val service = ModuleManager.getService(IRtcService::class.java)!!
    private val recognizer = SpeechRecognizer.INSTANCE
    private val events = ArrayList<String>()
    private var initialised: Boolean? = null
    private var result: Pair<Long, RecognitionResult?>? = null

    init {
        recognizer.setInitCallback { initialised = it }
        recognizer.resultCallback = { time, recognised -> result = time to recognised }
    }

    /**
     * The doubled slash in the save path is passed as is; errorPaths passes an empty asrCluster to
     * make init fail.
     */
    private fun init(asrCluster: String = "game_asr") = service.initSpeechRecognizer("/tmp//voice", asrCluster, ListenerLog { events += it })

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun release() {
        service.releaseSpeechRecognizer()
    }

    @Test
    fun sessionGivesVolumePartialAndFinalResult() {
        init()
        service.startRecord()
        SpeechEngine.speak("hello", 0.5)
        SpeechEngine.speak("world", 0.8)
        service.stopRecord()
        idle()

        // Each partial result carries every phrase heard so far, joined by a space; the final text
        // arrives as translateResult just before engineStop.
        assertEquals(listOf("initSuccess Init Engine Success", "startRecordSuccess", "stopRecordSuccess", "engineStart ",
            "volumeLevel 0.5", """partialResult hello {"result":[{"text":"hello"}]}""",
            "volumeLevel 0.8", """partialResult hello world {"result":[{"text":"hello world"}]}""",
            "translateResult hello world", "engineStop "), events)
        assertEquals(true, initialised)
        assertTrue(result!!.first >= 0)
        assertEquals(RecognitionResult(listOf(RecognitionResult.Item("hello world"))), result!!.second)
    }

    @Test
    fun errorPaths() {
        // Init fails with -10001, and the startRecord after it reports the engine's -1 as -10006;
        // the init callback is never invoked.
        init("")
        service.startRecord()
        assertEquals(listOf("initFiled -10001 Init Engine Failed", "startRecordFailed -10006 ASR errorCode = -1"), events)
        assertNull(initialised)

        events.clear()
        init()
        service.startRecord()
        service.stopRecord()
        // Stop then start again before idle: the first session heard nothing, so it gives
        // engineError -10005 then engineStop, and the cancelled second session gives no final
        // result.
        service.startRecord()
        SpeechEngine.speak("hello", 0.5)
        service.cancelRecord()
        idle()
        assertEquals(listOf("initSuccess Init Engine Success", "startRecordSuccess", "stopRecordSuccess", "startRecordSuccess",
            "cancelRecordSuccess", "engineStart ", "engineError -10005 no speech heard", "engineStop ", "engineStart ",
            "volumeLevel 0.5", """partialResult hello {"result":[{"text":"hello"}]}""", "engineStop "), events)
        assertNull(result)

        events.clear()
        // Recording starts on the still initialised recognizer before init runs again; after the
        // re-init the speech yields no volume or partial result.
        service.startRecord()
        init()
        SpeechEngine.speak("hello", 0.5)
        idle()
        assertEquals(listOf("startRecordSuccess", "initSuccess Init Engine Success", "engineStart "), events)

        service.releaseSpeechRecognizer()
        // Releasing twice: the second release logs an unInit failure with null.
        service.releaseSpeechRecognizer()
        assertEquals("[un_init] unInit failed = null", ShadowLog.getLogsForTag("gsdk_asr_service").last().msg)
    }
}
