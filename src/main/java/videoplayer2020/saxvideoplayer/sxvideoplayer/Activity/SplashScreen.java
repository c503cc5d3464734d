/*
 * Shows a fullscreen splash and initializes the Mobile Ads SDK and AdManager. It then posts a
 * SplashRunnable on a Handler for 1500 ms later. startVideoList opens VideoList and finishes the
 * splash.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

public class SplashScreen extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash_screen);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000002");
        AdManager.getInstance().initAds(getApplicationContext());


        new Handler().postDelayed(new SplashRunnable(this), 1500);
    }

    /**
     * finish() removes the splash from the back stack, so back from VideoList does not return
     * here.
     */
    final void startVideoList() {
        startActivity(new Intent(this, VideoList.class));
        finish();
    }

    /**
     * Empty override: back does nothing while the splash shows.
     */
    @Override
    public void onBackPressed() {

    }
}
