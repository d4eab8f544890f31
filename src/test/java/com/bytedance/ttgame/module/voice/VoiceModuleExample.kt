/*
 * Runs the module end to end as a host and a game would. Lifecycle.onInit starts the module, a
 * recognition session turns two spoken phrases into console lines, and a permission request is
 * answered through answerPermissionDialog. ListenerLog turns each ISpeechRecognitionListener
 * callback into one line. answerPermissionDialog plays the system dialog for the last
 * ProxyPermissionActivity started. MicrophoneTest and SpeechRecognitionTest use both as well.
 */
package com.bytedance.ttgame.module.voice

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper

import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.module.ProxyPermissionActivity
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.rtc.api.IRtcService

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import sdk.base.SubModuleContext

/**
 * Starts the voice module as the host does, then uses its service as a game does, under Robolectric,
 * with the module's log on the console: mvn -q test -Dtest=VoiceModuleExample
 */
@RunWith(RobolectricTestRunner::class)
class VoiceModuleExample {

    @Test
    fun run() {
        // Sends log output, the module's own included, to the console as well as to ShadowLog's
        // buffer.
        ShadowLog.stream = System.out
        val application = RuntimeEnvironment.getApplication()
        // Starts the module as the host does, with an empty config.
        Lifecycle().onInit(SubModuleContext(application, mapOf()))

        val service = ModuleManager.getService(IRtcService::class.java)!!
        // The app's cache dir serves as the save path, and ListenerLog(::println) prints each
        // callback.
        service.initSpeechRecognizer(application.cacheDir.path, "game_asr", ListenerLog(::println))
        service.startRecord()
        SpeechEngine.speak("hello", 0.4)
        SpeechEngine.speak("world", 0.7)
        service.stopRecord()
        // Engine callbacks reach the listener only when the main looper runs, so this comes before
        // release to print them.
        shadowOf(Looper.getMainLooper()).idle()
        service.releaseSpeechRecognizer()

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // No permission is held yet, so the callback waits for the answer given by
        // answerPermissionDialog below.
        service.requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO)) { granted, denied ->
            println("permission granted = $granted, denied = $denied")
        }
        answerPermissionDialog(activity, true)
        println("recording available = ${service.isRecordingAvailable()}")
    }
}

/**
 * Answers, as the system dialog would, the request of the ProxyPermissionActivity that activity
 * started last: allow grants every permission asked for, else each is denied.
 */
fun answerPermissionDialog(activity: Activity, allow: Boolean): ProxyPermissionActivity {
    // Builds the proxy from the intent the activity started and creates it, which runs its
    // onCreate and so its requestPermissions call.
    val proxy = Robolectric.buildActivity(ProxyPermissionActivity::class.java, shadowOf(activity).nextStartedActivity).create().get()
    // lastRequestedPermission holds the permissions the proxy asked for and its request code.
    val asked = shadowOf(proxy).lastRequestedPermission
    // Granting in the shadow application first makes later permission checks see the grant, as
    // after a real allow.
    if (allow) shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
    val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
    // Gives one result per requested permission, all the same value. The proxy puts them index by
    // index into its result Bundle and sends it with code 10011.
    proxy.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
    // Runs queued main-looper work, so the request's callback has run by the time this returns.
    shadowOf(Looper.getMainLooper()).idle()
    return proxy
}

/**
 * Hands each callback on to out as one line: its name and arguments.
 */
class ListenerLog(private val out: (String) -> Unit) : ISpeechRecognitionListener {

    override fun initSuccess(msg: String) = out("initSuccess $msg")

    override fun initFiled(code: Int, msg: String) = out("initFiled $code $msg")

    override fun startRecordSuccess() = out("startRecordSuccess")

    override fun startRecordFailed(code: Int, msg: String) = out("startRecordFailed $code $msg")

    override fun stopRecordSuccess() = out("stopRecordSuccess")

    override fun stopRecordFailed(code: Int, msg: String) = out("stopRecordFailed $code $msg")

    override fun cancelRecordSuccess() = out("cancelRecordSuccess")

    override fun cancelRecordFailed(code: Int, msg: String) = out("cancelRecordFailed $code $msg")

    override fun engineStart(msg: String) = out("engineStart $msg")

    override fun engineStop(msg: String) = out("engineStop $msg")

    override fun engineError(code: Int, msg: String) = out("engineError $code $msg")

    override fun volumeLevel(volume: Double) = out("volumeLevel $volume")

    /**
     * Text and message are joined by single spaces, so a line reads like partialResult hello
     * {"result":[{"text":"hello"}]}.
     */
    override fun partialResult(text: String, message: String) = out("partialResult $text $message")

    override fun translateResult(text: String) = out("translateResult $text")
}
