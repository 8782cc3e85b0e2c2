/*
 * Wraps one log text in a Runnable. logType and businessType are static, mutable strings that this
 * class never reads.
 */
package unnamed;

/**
 * 保存一条日志内容，run() 不做任何处理。
 */
public class LogMessage implements Runnable {
    public static String logType = "log";
    public static String businessType = "business";

    public String content = "";

    public LogMessage(String content) {
        this.content = content;
    }

    @Override
    public void run() {

    }

    public String getContent() {
        return content;
    }

}
