// Stand-in for the NUI TTS engine (native SDK, not served by any registry): the engine's mode and log level constants.
package com.alibaba.mit.nui;

public class Constants {
    public enum ModeType { MODE_TTS }

    public enum LogLevel { LOG_LEVEL_ERROR }
}
