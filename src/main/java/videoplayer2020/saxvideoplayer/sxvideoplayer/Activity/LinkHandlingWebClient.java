package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class LinkHandlingWebClient extends WebViewClient {

    final WebActivity activity;


    LinkHandlingWebClient(WebActivity webActivity) {
        activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Non-http(s) links go to the system; returning true stops the WebView loading them.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(mIntent);
            return true;
        }
        // False lets the WebView load http and https pages itself.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors are shown as a short toast with the WebView's description.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
}
