/*
 * Keeps one SpeechEngine per process and drives recording and recognition through it, reporting
 * each step to an ISpeechRecognitionListener. init must run first: it rebuilds and configures the
 * engine and attaches a message listener, after which startRecord, stopRecord, cancelRecord and
 * release send directives on the stored handle. Engine messages are moved to the main thread,
 * parsed as RecognitionResult JSON and routed by type.
 */
package sdk.optional.voice

import android.os.Handler
import android.os.Looper

import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.ttgame.module.asr.api.ISpeechRecognitionListener
import com.bytedance.ttgame.module.asr.entity.RecognitionResult
import com.google.gson.Gson

import timber.log.Timber

internal class SpeechRecognizer private constructor() {

    private var engine: SpeechEngine? = null
    /**
     * -1 marks that no engine is live; release checks it before destroying.
     */
    private var engineHandle: Long = -1
    /**
     * Holds the start timestamp after startRecord, then the elapsed milliseconds after stopRecord;
     * a start at 10000 and a stop at 13500 leave 3500.
     */
    private var recordTime: Long = 0
    private var listener: ISpeechRecognitionListener? = null
    /**
     * Set by callers; receives recordTime and the parsed result for each message of type 1203.
     */
    var resultCallback: ((Long, RecognitionResult?) -> Unit)? = null
    private var initCallback: ((Boolean) -> Unit)? = null

    private object InstanceHolder {
        val INSTANCE = SpeechRecognizer()
    }

    companion object {
        val INSTANCE = InstanceHolder.INSTANCE
    }

    /**
     * Must be set before init to hear of success, since init invokes it only on success and never
     * on failure.
     */
    fun setInitCallback(callback: ((Boolean) -> Unit)?) {
        initCallback = callback
    }

    fun init(savePath: String, asrCluster: String, listener: ISpeechRecognitionListener?) {
        this.listener = listener

        // Each call destroys the previous engine, then creates a new one with a new handle.
        engine?.destroyEngine(engineHandle)
        engine = SpeechEngine()
        engineHandle = engine?.createEngine() ?: -1
        engine?.setOptionString(engineHandle, "log_level", "FATAL")
        engine?.setOptionString(engineHandle, "asr_rec_path", PathUtil.normalizePath(savePath))
        engine?.setOptionInt(engineHandle, "channel", 1)
        engine?.setOptionString(engineHandle, "engine_name", "asr")
        engine?.setOptionBoolean(engineHandle, "asr_auto_stop", false)
        engine?.setOptionString(engineHandle, "appid", "YOUR_APP_ID")
        engine?.setOptionString(engineHandle, "asr_address", "wss://asr.example")
        engine?.setOptionString(engineHandle, "asr_uri", "/api/v1/asr/ws")
        engine?.setOptionString(engineHandle, "asr_cluster", asrCluster)
        engine?.setOptionBoolean(engineHandle, "enable_get_volume", true)
        // A return of 0 reports success to the callback and listener; any other value, including
        // null when no engine exists, reports failure code -10001.
        val errorCode = engine?.initEngine(engineHandle)
        if (errorCode == 0) {
            AsrLogger.logInitResult("init success")
            initCallback?.invoke(true)
            this.listener?.initSuccess("Init Engine Success")
        } else {
            AsrLogger.logInitResult("init Failed = $errorCode")
            this.listener?.initFiled(-10001, "Init Engine Failed")
        }
        // The message listener is attached whether or not init succeeded.
        engine?.setListener(SpeechEventListener())
    }

    /**
     * 开始录音并识别语音
     */
    fun startRecord() {
        // With no engine the ?. call yields null, which differs from 0 and is reported as failure
        // code -10006.
        val errorCode = engine?.sendDirective(engineHandle, 1000, "")
        if (errorCode != 0) {
            AsrLogger.logStartRecord("start record failed = $errorCode")
            listener?.startRecordFailed(-10006, "ASR errorCode = $errorCode")
        } else {
            AsrLogger.logStartRecord("start record success")
            recordTime = System.currentTimeMillis()
            listener?.startRecordSuccess()
        }
    }

    /**
     * 停止录音并识别语音
     */
    fun stopRecord() {
        recordTime = System.currentTimeMillis() - recordTime
        val errorCode = engine?.sendDirective(engineHandle, 1100, "")
        if (errorCode != 0) {
            AsrLogger.logStopRecord("stop record failed = $errorCode")
            listener?.stopRecordFailed(-10007, "ASR errorCode = $errorCode")
        } else {
            AsrLogger.logStopRecord("stop record success")
            listener?.stopRecordSuccess()
        }
    }

    /**
     * 取消录音
     */
    fun cancelRecord() {
        val errorCode = engine?.sendDirective(engineHandle, 1001, "")
        if (errorCode != 0) {
            AsrLogger.logCancelRecord("cancel record failed = $errorCode")
            listener?.cancelRecordFailed(-10008, "ASR errorCode = $errorCode")
        } else {
            AsrLogger.logCancelRecord("cancel record success")
            listener?.cancelRecordSuccess()
        }
    }

    fun release() {
        // Sends the same directive as cancelRecord, then only logs the outcome instead of
        // notifying the listener.
        val errorCode = engine?.sendDirective(engineHandle, 1001, "")
        AsrLogger.logUnInit("unInit ${if (errorCode != 0) "failed = $errorCode" else "success"}")
        // The engine is destroyed and state cleared only while a handle exists. A second call
        // reaches a null engine and logs a failure.
        if (engineHandle != -1L) {
            engine?.destroyEngine(engineHandle)
            engineHandle = -1
            engine = null
        }
    }

    private inner class SpeechEventListener : SpeechEngine.SpeechListener {

        private val gson = Gson()
        private val handler = Handler(Looper.getMainLooper())

        override fun onSpeechMessage(type: Int, data: ByteArray, len: Int) {
            // Each engine callback is reposted to the main looper, so the listener and
            // resultCallback run on the main thread.
            handler.post {
                val message: String
                // Type 1400 payloads are not decoded; the message becomes empty and only the
                // length is logged.
                if (type == 1400) {
                    message = ""
                    Timber.tag("SpeechRecognitionService").i("Message type: $type data len: $len")
                } else {
                    message = String(data)
                }
                // Type 1600 carries the current volume level.
                if (type == 1600) {
                    AsrLogger.logAsrVolume(message)
                    // An empty payload reads as 0.0 volume.
                    listener?.volumeLevel(if (message.isEmpty()) 0.0 else message.toDouble())
                    return@post
                }

                // Parse failures become null, so messages without JSON bodies still reach the
                // dispatch below.
                val asrResult = try {
                    gson.fromJson(message, RecognitionResult::class.java)
                } catch (e: Exception) {
                    null
                }

                AsrLogger.logAsrResult("asrResult = $asrResult")
                // Takes the text of the first result entry, falling back to an empty string when
                // parsing failed or the list is empty.
                val resultString = asrResult?.result?.let { if (it.isNotEmpty()) it[0].text else "" } ?: ""

                // Only these five types reach the listener; any other type is parsed and logged,
                // then dropped.
                when (type) {
                    1001 -> {
                        listener?.engineStart(message)
                    }

                    1002 -> {
                        listener?.engineStop(message)
                    }

                    1003 -> {
                        listener?.engineError(-10005, message)
                    }

                    1201 -> {
                        listener?.partialResult(resultString, message)
                    }

                    1203 -> {
                        // The only path that feeds resultCallback, passing the duration computed
                        // in stopRecord.
                        resultCallback?.invoke(recordTime, asrResult)
                        listener?.translateResult(resultString)
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
