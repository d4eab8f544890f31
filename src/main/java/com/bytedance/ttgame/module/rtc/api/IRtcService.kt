package com.bytedance.ttgame.module.rtc.api

/**
 * The voice module's service. A game reaches it through ModuleManager.getService(IRtcService::class.java).
 */
interface IRtcService
