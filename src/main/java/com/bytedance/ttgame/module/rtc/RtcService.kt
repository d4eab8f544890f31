/*
 * Implements IRtcService by handing each call to the SpeechRecognizer singleton,
 * PermissionRequester or AudioProbe. It has no fields of its own, so all recognizer state lives in
 * SpeechRecognizer.INSTANCE and is shared by every RtcService instance.
 */
package com.bytedance.ttgame.module.rtc

import android.app.Activity
import android.content.Context
import android.os.Build

import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.rtc.api.IRtcService

import sdk.optional.voice.AsrLogger
import sdk.optional.voice.AudioProbe
import sdk.optional.voice.PermissionRequester
import sdk.optional.voice.SpeechRecognizer

class RtcService : IRtcService {

    /**
     * Only logs the device's API level through AsrLogger; context and config are not read here.
     */
    fun onInit(context: Context, config: Map<String, String>) {
        AsrLogger.logSystemVersion(Build.VERSION.SDK_INT)
    }

    override fun initSpeechRecognizer(savePath: String, asrCluster: String, listener: ISpeechRecognitionListener?) =
        SpeechRecognizer.INSTANCE.init(savePath, asrCluster, listener)

    override fun startRecord() = SpeechRecognizer.INSTANCE.startRecord()

    override fun stopRecord() = SpeechRecognizer.INSTANCE.stopRecord()

    override fun cancelRecord() = SpeechRecognizer.INSTANCE.cancelRecord()

    /**
     * Release acts on the shared singleton, so it ends recognition for every caller of the
     * service.
     */
    override fun releaseSpeechRecognizer() = SpeechRecognizer.INSTANCE.release()

    override fun requestPermissions(activity: Activity, permissions: Array<String>, callback: (Boolean, String?) -> Unit) =
        PermissionRequester.requestPermissions(activity, permissions, callback)

    override fun isRecordingAvailable() = AudioProbe.isRecordingAvailable()
}
