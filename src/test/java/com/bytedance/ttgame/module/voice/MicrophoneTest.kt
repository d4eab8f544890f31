/*
 * Tests requestPermissions and isRecordingAvailable through the registered IRtcService. A
 * permission already held is answered at once; otherwise a ProxyPermissionActivity is started and
 * its reply decides the answer. Every answer is appended to answers, so order and count are
 * checked along with the values.
 */
package com.bytedance.ttgame.module.voice

import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.os.ResultReceiver

import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.ProxyPermissionActivity
import com.bytedance.ttgame.module.rtc.api.IRtcService

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MicrophoneTest {

    private val service = ModuleManager.getService(IRtcService::class.java)!!
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val answers = ArrayList<Pair<Boolean, String?>>()

    /**
     * Always asks for RECORD_AUDIO alone, and each callback adds one (granted, denied) pair.
     */
    private fun request() = service.requestPermissions(activity, arrayOf(RECORD_AUDIO)) { granted, denied -> answers += granted to denied }

    @Test
    fun grantedPermissionAnswersAtOnce() {
        shadowOf(activity.application).grantPermissions(RECORD_AUDIO)
        request()

        assertEquals(listOf(true to null), answers)
        // With the permission already held, no activity is started.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun proxyActivityAsksAndAnswers() {
        request()
        assertEquals(ProxyPermissionActivity::class.java.name, shadowOf(activity).peekNextStartedActivity().component!!.className)
        // Denying sends PERMISSION_DENIED, which comes back as (false, RECORD_AUDIO) in answers.
        val proxy = answerPermissionDialog(activity, false)
        assertArrayEquals(arrayOf(RECORD_AUDIO), shadowOf(proxy).lastRequestedPermission.requestedPermissions)
        assertTrue(proxy.isFinishing)

        // A new request after a denial starts a fresh proxy; allowing it appends (true, null)
        // after the first answer.
        request()
        answerPermissionDialog(activity, true)
        assertEquals(listOf(false to RECORD_AUDIO, true to null), answers)
    }

    @Test
    fun otherResultCodeCallsNothing() {
        request()
        // Code 1 differs from the 10011 that ProxyPermissionActivity sends, and the test expects
        // such a reply to record no answer.
        shadowOf(activity).nextStartedActivity.getParcelableExtra("result_receiver", ResultReceiver::class.java)!!.send(1, Bundle())
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(answers.isEmpty())
    }

    @Test
    fun recordingIsAvailable() {
        assertTrue(service.isRecordingAvailable())
    }
}
