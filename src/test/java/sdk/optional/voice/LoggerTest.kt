/*
 * Calls every AsrLogger and VoiceServiceLog method once. It then checks, in call order, the level
 * and message each one writes under its tag, gsdk_asr_service or gsdk_voice_service. Each message
 * is the event tag in brackets followed by its text.
 */
package sdk.optional.voice

import android.util.Log

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    /**
     * Pairs each entry for the tag with its level and message, so both are compared in order.
     */
    private fun logs(name: String) = ShadowLog.getLogsForTag(name).map { it.type to it.msg }

    @Test
    fun asrLoggerLogsEachEventAtItsLevel() {
        AsrLogger.logSystemVersion(35)
        AsrLogger.logInitResult("i")
        AsrLogger.logNotInit("t")
        // A null name is written as the text null.
        AsrLogger.logNoPermission(null)
        AsrLogger.logOccupyAudio()
        AsrLogger.logStartRecord("s")
        AsrLogger.logStopRecord("p")
        AsrLogger.logCancelRecord("c")
        AsrLogger.logUnInit("u")
        AsrLogger.logAsrVolume("v")
        AsrLogger.logAsrResult("r")
        AsrLogger.logUploadResult("l")

        // Only system version and init result are at DEBUG; not_init, not_permission and
        // occupy_audio are at ERROR, and all the rest at INFO.
        assertEquals(listOf(
            Log.DEBUG to "[current_system_version] 当前系统版本 = 35",
            Log.DEBUG to "[init_result] i",
            Log.ERROR to "[not_init] [t]未调用初始化",
            Log.ERROR to "[not_permission] null 未被授予权限",
            Log.ERROR to "[occupy_audio] 麦克风被占用",
            Log.INFO to "[start_record] s",
            Log.INFO to "[stop_record] p",
            Log.INFO to "[cancel_record] c",
            Log.INFO to "[un_init] u",
            Log.INFO to "[voice_volume] v",
            Log.INFO to "[asr_result] r",
            Log.INFO to "[upload_result] l"), logs("gsdk_asr_service"))
    }

    @Test
    fun voiceServiceLogLogsEachEventAtItsLevel() {
        VoiceServiceLog.logMonitor("m")
        // logMonitorEvent uses the same voice_monitor tag as logMonitor but writes at WARN.
        VoiceServiceLog.logMonitorEvent("e")
        VoiceServiceLog.logPermission("p")
        VoiceServiceLog.logStartPlay("a")
        VoiceServiceLog.logStopPlay("b")
        VoiceServiceLog.logStartRecord("s")
        // logRecordStop picks its tag from the flag: null and true both give voice_cancel_record,
        // and only false gives voice_stop_record.
        VoiceServiceLog.logRecordStop(null, "n")
        VoiceServiceLog.logRecordStop(true, "t")
        VoiceServiceLog.logRecordStop(false, "f")
        VoiceServiceLog.logRecordCancel("c")
        VoiceServiceLog.logReleaseRecord("r")

        assertEquals(listOf(
            Log.INFO to "[voice_monitor] m",
            Log.WARN to "[voice_monitor] e",
            Log.ERROR to "[voice_permission] p",
            Log.INFO to "[voice_start_play] a",
            Log.INFO to "[voice_stop_play] b",
            Log.INFO to "[voice_start_record] s",
            Log.INFO to "[voice_cancel_record] n",
            Log.INFO to "[voice_cancel_record] t",
            Log.INFO to "[voice_stop_record] f",
            Log.INFO to "[voice_cancel_record] c",
            Log.INFO to "[voice_release_record] r"), logs("gsdk_voice_service"))
    }
}
