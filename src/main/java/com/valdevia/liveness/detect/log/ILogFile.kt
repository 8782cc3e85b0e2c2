package com.valdevia.liveness.detect.log

/**
 * Where FaceLog writes its lines when file logging is on.
 */
interface ILogFile {
    fun write(line: String)
}
