package com.bytedance.ttgame.module.rtc.api

import android.app.Activity

import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener

/**
 * The voice module's service. A game reaches it through ModuleManager.getService(IRtcService::class.java).
 */
interface IRtcService {

    /**
     * Recordings are saved under savePath; every result and failure goes to the listener.
     */
    fun initSpeechRecognizer(savePath: String, asrCluster: String, listener: ISpeechRecognitionListener?)

    fun startRecord()

    fun stopRecord()

    fun cancelRecord()

    fun releaseSpeechRecognizer()

    /**
     * Calls back (true, null) once every permission is granted, or (false, the first denied one).
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, callback: (Boolean, String?) -> Unit)

    fun isRecordingAvailable(): Boolean
}
