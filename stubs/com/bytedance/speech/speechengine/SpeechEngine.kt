// Stand-in for the vendor's speech engine SDK, whose engine and recognition server can't be had
// here. It recognises no audio: text handed to speak stands for what the user says, and is what the
// engine "recognises".
package com.bytedance.speech.speechengine

import com.google.gson.Gson

class SpeechEngine {

    interface SpeechListener {

        fun onSpeechMessage(type: Int, data: ByteArray, len: Int)
    }

    private val options = HashMap<Pair<Long, String>, Any>()
    private val initialised = HashSet<Long>()
    private var listener: SpeechListener? = null
    /**
     * The handle whose session runs, -1 while none does, and the phrases that session has heard.
     */
    private var session = -1L
    private val heard = ArrayList<String>()

    companion object {
        private var nextHandle = 0L
        /**
         * The engine that last started a session: the microphone speaks to it.
         */
        private var listening: SpeechEngine? = null

        /**
         * The microphone: the user says text at this volume.
         */
        fun speak(text: String, volume: Double) {
            listening?.takeIf { it.session != -1L }?.run {
                if (options[session to "enable_get_volume"] == true) send(1600, volume.toString())
                heard += text
                send(1201, result())
            }
        }
    }

    fun createEngine(): Long = ++nextHandle

    /**
     * Frees the handle: its options go and its session ends.
     */
    fun destroyEngine(handle: Long) {
        initialised -= handle
        options.keys.removeAll { it.first == handle }
        if (session == handle) session = -1
    }

    fun setOptionString(handle: Long, key: String, value: String) {
        options[handle to key] = value
    }

    fun setOptionInt(handle: Long, key: String, value: Int) {
        options[handle to key] = value
    }

    fun setOptionBoolean(handle: Long, key: String, value: Boolean) {
        options[handle to key] = value
    }

    /**
     * 0 once an asr engine has an appid, an address and a cluster; -1 otherwise.
     */
    fun initEngine(handle: Long): Int {
        if (options[handle to "engine_name"] != "asr" ||
            listOf("appid", "asr_address", "asr_cluster").any { (options[handle to it] as? String).isNullOrEmpty() }) {
            return -1
        }
        initialised += handle
        return 0
    }

    fun setListener(listener: SpeechListener) {
        this.listener = listener
    }

    /**
     * 1000 starts a session, 1100 ends it with the final result, 1001 cancels it. -1 when the engine
     * is not initialised, or a session is already running (start) or not running (stop).
     */
    fun sendDirective(handle: Long, directive: Int, data: String): Int {
        if (handle !in initialised) return -1
        val running = session == handle
        when (directive) {
            1000 -> {
                if (running) return -1
                session = handle
                heard.clear()
                listening = this
                send(1001, "")
            }
            1100 -> {
                if (!running) return -1
                session = -1
                if (heard.isEmpty()) send(1003, "no speech heard") else send(1203, result())
                send(1002, "")
            }
            1001 -> if (running) {
                session = -1
                send(1002, "")
            }
        }
        return 0
    }

    private fun result() = Gson().toJson(mapOf("result" to listOf(mapOf("text" to heard.joinToString(" ")))))

    private fun send(type: Int, message: String) {
        val bytes = message.toByteArray()
        listener?.onSpeechMessage(type, bytes, bytes.size)
    }
}
