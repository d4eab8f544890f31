/*
 * Checks whether the microphone can record by opening a mono 44100 Hz AudioRecord, starting it and
 * reading its recording state.
 */
package sdk.optional.voice

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

internal object AudioProbe {
    fun isRecordingAvailable(): Boolean {
        val audioRecord = AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_DEFAULT, 44100)
        return try {
            var available = true
            // A recorder that is not stopped before the start counts as unavailable, but the start
            // is still tried.
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_STOPPED) {
                available = false
            }
            audioRecord.startRecording()
            if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop()
                available = false
            }
            audioRecord.stop()
            available
        } finally {
            // The finally block frees the recorder on every path, including when startRecording
            // throws.
            audioRecord.release()
        }
    }
}
