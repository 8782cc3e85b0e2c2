/*
 * Declares a kept data-reporting interface: fetch a report configuration, send JSON under an event
 * code, and upload a report file with a callback.
 */
package com.valdevia.face.yy.inter

import androidx.annotation.Keep
import java.io.File
import unnamed.ResultCallback

/**
 * 数据上报能力
 *
 */
@Keep
interface IReportAbility {

    /**
     * 获取上报配置
     */
    fun getReportConfig(): String?

    /**
     * 上报
     * @param eventCode 事件编码
     * @param json
     */
    fun reportData(eventCode: String, json: String)

    fun uploadReportFile(file: File, callback: ResultCallback<Int, String?, String, Unit>)
}
