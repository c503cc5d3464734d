/*
 * Base screen with a toolbar. onCreate applies the stored theme from Settings before
 * super.onCreate, inflates activity_base, initializes the Mobile Ads SDK, installs the toolbar as
 * the action bar and looks up rootLayout. Back finishes the activity directly.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.MobileAds;

import util.Settings;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

public class BaseActivity extends AppCompatActivity {
    Toolbar toolbar;
    RelativeLayout rootLayout;
    Settings themeHelper;


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeHelper = new Settings(this);
        // Runs before super.onCreate and setContentView so the theme is in place when the views
        // are inflated.
        themeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000001");

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        rootLayout = findViewById(R.id.rootLayout);

    }

}
