/*
 * A single WebView screen that loads the links_url string resource, with link navigation routed
 * through LinkHandlingWebClient.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

/**
 * Shows the links page; LinkHandlingWebClient hands non-http links to the system.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView webView = findViewById(R.id.webView);
        // The client is set before loadUrl, so it also handles links on the first page.
        webView.setWebViewClient(new LinkHandlingWebClient(this));
        webView.loadUrl(getString(R.string.links_url));
    }
}
