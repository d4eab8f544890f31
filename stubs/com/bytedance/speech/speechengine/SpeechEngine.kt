// Stand-in for the vendor's speech engine SDK.
package com.bytedance.speech.speechengine

class SpeechEngine {

    interface SpeechListener {

        fun onSpeechMessage(type: Int, data: ByteArray, len: Int)
    }

    fun createEngine(): Long = 0

    fun setOptionString(handle: Long, key: String, value: String) {}

    fun setOptionInt(handle: Long, key: String, value: Int) {}

    fun setOptionBoolean(handle: Long, key: String, value: Boolean) {}

    fun initEngine(handle: Long): Int = -1

    fun setListener(listener: SpeechListener) {}

    fun sendDirective(handle: Long, directive: Int, data: String): Int = -1
}
