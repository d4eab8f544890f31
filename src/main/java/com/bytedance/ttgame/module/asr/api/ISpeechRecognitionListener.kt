package com.bytedance.ttgame.module.asr.api

/**
 * Implemented by the module's caller. SpeechRecognizer calls every method on the main thread.
 */
interface ISpeechRecognitionListener {

    fun initSuccess(msg: String)

    fun initFiled(code: Int, msg: String)

    fun startRecordSuccess()

    fun startRecordFailed(code: Int, msg: String)

    fun stopRecordSuccess()

    fun stopRecordFailed(code: Int, msg: String)

    fun cancelRecordSuccess()

    fun cancelRecordFailed(code: Int, msg: String)

    fun engineStart(msg: String)

    fun engineStop(msg: String)

    fun engineError(code: Int, msg: String)

    fun volumeLevel(volume: Double)

    /**
     * text is the first result's text, message the whole JSON message.
     */
    fun partialResult(text: String, message: String)

    fun translateResult(text: String)
}
