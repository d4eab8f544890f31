/*
 * Writes speech-recognition events through the gsdk_asr_service module logger, each method tied to
 * one fixed event key. Missing init, denied permission and a busy microphone log at error; the
 * system version and init result log at debug; recording steps, volume, results and uploads log at
 * info.
 */
package sdk.optional.voice

import sdk.base.ModuleLogger

internal object AsrLogger {

    private val logger = ModuleLogger("gsdk_asr_service")

    fun logSystemVersion(value: Int) {
        logger.debug("current_system_version", "当前系统版本 = $value")
    }

    fun logInitResult(msg: String) {
        logger.debug("init_result", msg)
    }

    fun logNotInit(tag: String) {
        logger.error("not_init", "[$tag]未调用初始化")
    }

    /**
     * A null classTag is written as the text null by the string template.
     */
    fun logNoPermission(classTag: String?) {
        logger.error("not_permission", "$classTag 未被授予权限")
    }

    fun logOccupyAudio() {
        logger.error("occupy_audio", "麦克风被占用")
    }

    fun logStartRecord(msg: String) {
        logger.info("start_record", msg)
    }

    fun logStopRecord(msg: String) {
        logger.info("stop_record", msg)
    }

    fun logCancelRecord(msg: String) {
        logger.info("cancel_record", msg)
    }

    fun logUnInit(msg: String) {
        logger.info("un_init", msg)
    }

    fun logAsrVolume(volume: String) {
        logger.info("voice_volume", volume)
    }

    fun logAsrResult(result: String) {
        logger.info("asr_result", result)
    }

    fun logUploadResult(result: String) {
        logger.info("upload_result", result)
    }
}
