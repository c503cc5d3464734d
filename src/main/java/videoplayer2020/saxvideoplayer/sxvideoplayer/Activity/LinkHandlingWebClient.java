/*
 * Routes WebActivity's page loads: http and https stay in the WebView, any other scheme is handed
 * to the system as ACTION_VIEW, and load errors appear as a short toast with the WebView's
 * description.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.ActivityNotFoundException;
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

        // Non-http(s) links go to the system, or to a toast when no app takes them; returning true
        // stops the WebView loading them.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                activity.startActivity(mIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "No app found to open this link", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        // Returning false lets the WebView load http and https links itself rather than opening
        // another app.
        return false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the description is shown; the error code and failing url are not used.
        Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
    }
}
