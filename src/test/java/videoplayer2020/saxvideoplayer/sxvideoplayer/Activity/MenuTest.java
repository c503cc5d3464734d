/*
 * Drives the folder list's options menu, the links page that WebActivity shows, and the dialog
 * that back opens, all under Robolectric. setUp installs MediaPlayerStandIn and MediaStoreStandIn
 * over a fresh temporary folder and grants both storage permissions. It then builds VideoList, so
 * each test starts from a list that is already running. After each click, the tests read what was
 * started from the activity's shadow. Each getNextStartedActivity call takes one intent off that
 * queue, so the order of clicks and reads matters: a missed read would leave an old intent for the
 * next assertion.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import device.MediaPlayerStandIn;
import device.MediaStoreStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

/** The folder list's menu, the links page and the rate dialog on back. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The exact data string that the rate menu item and the dialog's rate button must both send.
     * It is also the only non-market href the links page may carry.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=videoplayer2020.saxvideoplayer.sxvideoplayer";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    VideoList list;

    @Before
    public void setUp() throws Exception {
        MediaPlayerStandIn.install();
        MediaStoreStandIn.install(tmp.newFolder());
        // The permissions are granted before the build, so VideoList finds them already held when
        // it is created; VideoListTest covers the case where they are withheld.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        list = Robolectric.buildActivity(VideoList.class).setup().get();
    }

    /**
     * A shared check that an intent is ACTION_VIEW on STORE, used for both the rate menu item and
     * the rate button in the back dialog.
     */
    static void assertStore(Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(STORE, intent.getDataString());
    }

    @Test
    public void linksShowsThePageWhoseMarketLinkGoesToTheSystem() throws Exception {
        shadowOf(list).clickMenuItem(R.id.optLinks);
        // The intent the menu click queued is fed into a new WebActivity, so the page is built
        // from exactly what VideoList sent.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The loaded url must come from the links_url string resource, not from a literal in the
        // activity.
        assertEquals(web.getString(R.string.links_url), shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // the links the shipped page offers
        String page = new Scanner(web.getAssets().open("links.html")).useDelimiter("\\A").next();
        // Scanner with the "\A" delimiter returns the whole asset as one token, and the pattern
        // then captures each double-quoted href value in it.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        int market = 0, https = 0;
        while (href.find()) {
            String url = href.group(1);
            // A market: link must be claimed by the client (it returns true) and re-sent as
            // ACTION_VIEW carrying the same url.
            if (url.startsWith("market:")) {
                market++;
                assertTrue(client.shouldOverrideUrlLoading(view, url));
                Intent sent = shadowOf(web).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, sent.getAction());
                assertEquals(url, sent.getDataString());
            } else {
                // Every other link must be the store url, left to the WebView itself (false) with
                // nothing started.
                https++;
                assertEquals(STORE, url);
                assertFalse(client.shouldOverrideUrlLoading(view, url));
                assertNull(shadowOf(web).getNextStartedActivity());
            }
        }
        // Both counts must be above zero, so a page that lacks either kind of link fails instead
        // of passing an empty loop.
        assertTrue(market > 0 && https > 0);
    }

    @Test
    public void rateAndShareSendTheirIntents() {
        shadowOf(list).clickMenuItem(R.id.rate);
        assertStore(shadowOf(list).getNextStartedActivity());
        shadowOf(list).clickMenuItem(R.id.sharefb);
        // Share wraps an ACTION_SEND inside a chooser, so the inner intent is read back from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // Passing text as the message prints the actual share text if the check fails. The text
        // must start with the app name and end with the store url.
        assertTrue(text, text.startsWith(list.getString(R.string.app_name)) && text.endsWith(STORE));
    }

    @Test
    public void backAsksAndNoLeaves() {
        // Back does not finish straight away; it shows a dialog and leaves the list running.
        list.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(list.isFinishing());
        // The no button both closes the dialog and finishes the list.
        dialog.findViewById(R.id.noBtn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(list.isFinishing());
    }

    @Test
    public void rateStoresSoALaterBackFinishesAtOnce() {
        list.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The rate button closes the dialog, stores 100 under "rate" and opens the store, but
        // keeps the list open.
        dialog.findViewById(R.id.rateBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(100, PrefsHelper.getPrefInt(list, "rate"));
        assertStore(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
        // With the stored value in place, a second back finishes at once. assertSame shows that no
        // new dialog was made.
        list.onBackPressed();
        assertTrue(list.isFinishing());
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLinkNoAppTakesStaysOnThePageWithAToast() {
        // This WebActivity is built with no intent; it only serves to reach its WebViewClient.
        WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent. The client must still return true and show the toast instead of
        // failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView view = web.findViewById(R.id.webView);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "market://details?id=x"));
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
    }
}
