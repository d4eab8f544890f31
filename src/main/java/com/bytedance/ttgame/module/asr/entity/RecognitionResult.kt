package com.bytedance.ttgame.module.asr.entity

/**
 * A recognition message as Gson parses it: {"result":[{"text":"..."}]}.
 */
data class RecognitionResult(val result: List<Item>?) {

    data class Item(val text: String?)
}
