/*
 * Robolectric tests of the ad flow: the splash loads an interstitial that opening a folder then
 * shows, and VideoList.loadAd fills a slot with a native ad view. Each test calls
 * MediaStoreStandIn.install on a fresh temporary folder before starting activities.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import device.MediaStoreStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.AdState;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A new folder for each test, deleted afterwards, so the tests share no files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The splash loads the interstitial; opening a folder shows it once, and it reloads. */
    @Test
    public void splashLoadsInterstitialThatAFolderShowsAndReloads() throws Exception {
        MediaStoreStandIn.install(tmp.getRoot());
        // The flag is static and lasts for the whole test process, so it is reset before this test
        // depends on it.
        AdState.interstitialShown = false;
        // setup drives the activity through create, start and resume.
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertTrue(AdManager.getInstance().getInterstitialAd().isLoaded());

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideosGridView.class)
                .putExtra("name", "Movies");
        Robolectric.buildActivity(VideosGridView.class, open).setup();
        // Opening the folder showed the loaded interstitial, which sets this flag.
        assertTrue(AdState.interstitialShown);
        // Still loaded after being shown, so a new interstitial has replaced the one shown.
        assertTrue(AdManager.getInstance().getInterstitialAd().isLoaded());
    }

    /** A folder-grid ad slot gets the native ad view, filled, with its missing assets hidden. */
    @Test
    public void adSlotShowsFilledNativeAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before VideoList starts.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        MediaStoreStandIn.install(tmp.getRoot());
        VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
        LinearLayout slot = new LinearLayout(list);
        // A placeholder child, so the single-child check below proves loadAd replaced the slot's
        // contents rather than adding to them.
        slot.addView(new View(list));

        list.loadAd(slot);

        assertEquals(1, slot.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) slot.getChildAt(0);
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
        assertFalse(((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString().isEmpty());
        // The image asset is shown, media and app icon are gone, and price and advertiser stay
        // invisible.
        assertEquals(View.VISIBLE, ad.findViewById(R.id.ad_image).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_media).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_price).getVisibility());
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.ad_advertiser).getVisibility());
    }
}
