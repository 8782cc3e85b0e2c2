/*
 * Switches debug and file logging through global flags on Logging and FaceLog.
 */
package com.valdevia.liveness.detect

import androidx.annotation.Keep
import com.valdevia.liveness.detect.log.ILogFile
import unnamed.DefaultLogFile
import unnamed.FaceLog
import unnamed.LogFileStorage
import unnamed.Logging

@Keep
object FaceDebugger {
    /**
     * 是否开启调试日志
     */
    fun setDebug(isDebug: Boolean) {
        //日志控制
        Logging.Config.debugEnabled = isDebug
        FaceLog.debugEnabled = isDebug
    }

    /**
     * 是否将日志记录至文件
     * @param enableFileLog 是否使用默认的保存到本地文件的log
     * @param logFilePath 目录地址。在函数 enableFileLog = true时有效
     * @param customLogFile 使用自定义的存储文件。在函数 enableFileLog = true时有效
     */
    @JvmOverloads
    fun setLogFile(enableFileLog: Boolean, logFilePath: String?, customLogFile: ILogFile? = null) {
        // Turning file logging on also forces debug logging on.
        FaceLog.fileLogEnabled = enableFileLog
        if (!enableFileLog) {
            FaceLog.logFile = null
        } else {
            FaceLog.debugEnabled = true
            // An existing log file is kept, so a later path or custom file takes effect only after
            // file logging has been disabled, which clears it.
            if (FaceLog.logFile == null) {
                FaceLog.logFile = customLogFile ?: DefaultLogFile(LogFileStorage(logFilePath))
            }
        }
    }
}
