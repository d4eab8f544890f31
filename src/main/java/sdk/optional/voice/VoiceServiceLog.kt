/*
 * Writes voice playback, recording, permission and monitoring events through the
 * gsdk_voice_service logger, and @JvmStatic lets Java call each method without going through
 * INSTANCE. Permission problems log at error, monitor events at warn and everything else at info.
 */
package sdk.optional.voice

import sdk.base.ModuleLogger

internal object VoiceServiceLog {

    private val logger = ModuleLogger("gsdk_voice_service")

    @JvmStatic
    fun logMonitor(msg: String) {
        logger.info("voice_monitor", msg)
    }

    @JvmStatic
    fun logMonitorEvent(msg: String) {
        logger.warn("voice_monitor", msg)
    }

    @JvmStatic
    fun logPermission(msg: String) {
        logger.error("voice_permission", msg)
    }

    @JvmStatic
    fun logStartPlay(msg: String) {
        logger.info("voice_start_play", msg)
    }

    @JvmStatic
    fun logStopPlay(msg: String) {
        logger.info("voice_stop_play", msg)
    }

    @JvmStatic
    fun logStartRecord(msg: String) {
        logger.info("voice_start_record", msg)
    }

    // Only an explicit false logs as a stop; null or true log as a cancel.
    @JvmStatic
    fun logRecordStop(isCancel: Boolean? = false, msg: String) {
        val tag = if (isCancel == false) "voice_stop_record" else "voice_cancel_record"
        logger.info(tag, msg)
    }

    @JvmStatic
    fun logRecordCancel(msg: String) {
        // Passes true to logRecordStop, so the entry goes under the voice_cancel_record key.
        logRecordStop(true, msg)
    }

    @JvmStatic
    fun logReleaseRecord(msg: String) {
        logger.info("voice_release_record", msg)
    }
}
