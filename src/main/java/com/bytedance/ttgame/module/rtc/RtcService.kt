package com.bytedance.ttgame.module.rtc

import android.content.Context
import android.os.Build

import com.bytedance.ttgame.module.rtc.api.IRtcService

import sdk.optional.voice.AsrLogger

class RtcService : IRtcService {

    fun onInit(context: Context, config: Map<String, String>) {
        AsrLogger.logSystemVersion(Build.VERSION.SDK_INT)
    }
}
