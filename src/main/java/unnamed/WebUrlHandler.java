package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * Web pages stay in the WebView; any other scheme opens in the app that handles it.
 */
public class WebUrlHandler {

    public boolean isAllowed(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean handleUrl(WebView webView, String url) {
        if (isAllowed(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webView.getContext().startActivity(intent);
        return true;
    }
}
