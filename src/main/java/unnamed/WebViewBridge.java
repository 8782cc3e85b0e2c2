/*
 * Lazily created singleton that forwards URL checks and URL handling to a WebUrlHandler. The
 * handler is looked up once, in the constructor. The static helpers always go through getInstance,
 * so the first call builds the holder's instance.
 */
package unnamed;

import android.webkit.WebView;

public class WebViewBridge {

    public WebUrlHandler webApi;

    public WebViewBridge() {
        // The service lookup happens only once, when InstanceHolder is first loaded.
        this.webApi = ServiceLocator2.getService(WebUrlHandler.class);
    }

    /**
     * 在单例模式被装载的时候, InstanceHolder并没有被立即加载，而是第一次使用的时候加载
     * 屏蔽了多线程问题，同时也做到了延迟加载
     */
    public static class InstanceHolder {
        public static WebViewBridge instance = new WebViewBridge();
    }

    /**
     * 外部访问入口
     * @return WebViewBridge对象
     */
    public static WebViewBridge getInstance() {
        return InstanceHolder.instance;
    }

    public static boolean isUrlAllowed(String url) {
        return getInstance().webApi.isAllowed(url);
    }

    public static boolean handleUrl(WebView webview, String url) {
        return getInstance().webApi.handleUrl(webview, url);
    }
}
