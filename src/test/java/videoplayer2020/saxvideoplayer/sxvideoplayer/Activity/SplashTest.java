/*
 * Checks SplashScreen's timed hand-over by stepping main-looper time in two steps. Nothing is
 * started at 1400 ms, and VideoList has been started with the splash finishing by 1500 ms, which
 * pins the delay to that 100 ms window.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void splashHandsOverToTheFolderListAfterOneAndAHalfSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // At 1400 ms of idle time no activity has been started yet, so the delay is longer than
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertNull(shadow.getNextStartedActivity());

        // The extra 100 ms brings the total to 1500 ms, by which time VideoList must be started
        // and the splash must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(VideoList.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
