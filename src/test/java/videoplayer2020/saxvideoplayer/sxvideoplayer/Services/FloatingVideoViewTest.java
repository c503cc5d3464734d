/*
 * Checks FloatingVideoView, the popup player service. It opens one overlay window, plays from the
 * position it is handed and answers its control buttons. It hands playback back to VideoPlayer,
 * removes its window on destroy, keeps its scale across a restart, resumes only after its own
 * focus pause, and tells a drag from a tap. start builds the service with the popup intent and
 * idles the main looper so posted setup runs; click idles after each click for the same reason.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import device.MediaPlayerStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideoPlayer;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class FloatingVideoViewTest {

    @Before
    public void setUp() {
        MediaPlayerStandIn.install();
    }

    /** Starts the service with the intent VideoPlayer's popup button sends. */
    private ServiceController<FloatingVideoView> start() {
        // The position to start at, 30000 ms, travels in "duration", with the file in "AudioPath".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingVideoView.class)
                .putExtra("AudioPath", "/sdcard/a.mp4").putExtra("duration", 30000);
        ServiceController<FloatingVideoView> c =
                Robolectric.buildService(FloatingVideoView.class, intent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    private static int windows(FloatingVideoView s) {
        // Counts the views added through the service's window manager, so 1 means the popup is
        // showing and 0 means it has been removed.
        return ((ShadowWindowManagerImpl) shadowOf(s.windowManager)).getViews().size();
    }

    private static void click(FloatingVideoView s, int id) {
        s.floatingView.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void popupPlaysFromTheHandedPositionWithItsControls() {
        ServiceController<FloatingVideoView> c = start();
        FloatingVideoView s = c.get();
        assertEquals(1, windows(s));
        assertTrue(s.mediaPlayer.isPlaying());
        assertEquals(30000, s.mediaPlayer.getCurrentPosition(), 100);
        // Tapping video_controls_id toggles playback, and on pause the button's background becomes
        // float_play.
        click(s, R.id.video_controls_id);
        assertFalse(s.mediaPlayer.isPlaying());
        assertEquals(R.drawable.float_play, shadowOf(s.playPauseButton.getBackground()).getCreatedFromResId());

        int at = s.mediaPlayer.getCurrentPosition();
        click(s, R.id.float_forward);
        // Forward adds 10000 ms and each rewind takes 10000 off, so one forward and two rewinds
        // end at at - 10000.
        assertEquals(at + 10000, s.mediaPlayer.getCurrentPosition());
        click(s, R.id.float_rewind);
        click(s, R.id.float_rewind);
        assertEquals(at - 10000, s.mediaPlayer.getCurrentPosition());

        // Repeat toggles looping and switches the icon to float_repeat_on; a second click turns
        // looping off.
        click(s, R.id.float_repeat);
        assertTrue(s.mediaPlayer.isLooping());
        assertEquals(R.drawable.float_repeat_on, shadowOf(s.repeatButton.getDrawable()).getCreatedFromResId());
        click(s, R.id.float_repeat);
        assertFalse(s.mediaPlayer.isLooping());

        // The full-screen button hands the file and the current position, under "duration", back
        // to VideoPlayer and stops the service.
        click(s, R.id.float_full);
        Intent player = shadowOf(s).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("/sdcard/a.mp4", player.getStringExtra("AudioPath"));
        assertEquals(at - 10000, player.getIntExtra("duration", 0));
        assertTrue(shadowOf(s).isStoppedBySelf());
        // Robolectric does not destroy a service that stops itself, so destroy is called here.
        c.destroy();

        // A second, fresh service: close also stops itself, and destroy must then remove its
        // window.
        c = start();
        assertEquals(1, windows(c.get()));
        click(c.get(), R.id.float_close);
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
        assertEquals(0, windows(c.get()));
    }

    /** A file that does not open ends the popup and its window. */
    @Test
    public void aFileThatDoesNotOpenEndsThePopup() {
        // An IOException for the file's data source makes the service stop itself at start, and
        // destroy still leaves no window.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File("/sdcard/a.mp4"))), new IOException());
        ServiceController<FloatingVideoView> c = start();
        assertTrue(shadowOf(c.get()).isStoppedBySelf());
        c.destroy();
        assertEquals(0, windows(c.get()));
    }

    @Test
    public void scaleFloorHidesTheTimesAndTheFactorSurvivesARestart() {
        FloatingVideoView s = start().get();
        // Four scale-down steps reach the floor, where the time texts are hidden.
        for (int i = 0; i < 4; i++) {
            click(s, R.id.float_scale_down);
        }
        assertEquals(View.GONE, s.durationText.getVisibility());
        int floor = s.videoContainer.getLayoutParams().width;

        // A new service must open at the same floor width, with positionText, the scale-down
        // button and the repeat button hidden.
        FloatingVideoView r = start().get();
        assertEquals(floor, r.videoContainer.getLayoutParams().width);
        assertEquals(View.GONE, r.positionText.getVisibility());
        assertEquals(View.GONE, r.scaleDownButton.getVisibility());
        assertEquals(View.GONE, r.repeatButton.getVisibility());

        // One step up from the floor shows both time texts again.
        click(r, R.id.float_scale_up);
        assertEquals(View.VISIBLE, r.durationText.getVisibility());
        assertEquals(View.VISIBLE, r.positionText.getVisibility());
    }

    /** A user pause after a focus pause and a play is not resumed by the next gain. */
    @Test
    public void focusGainResumesOnlyAFocusPause() {
        // A transient loss pauses playback. Two taps then play and pause again by the user's hand,
        // so the following gain must not resume.
        FloatingVideoView s = start().get();
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        click(s, R.id.video_controls_id);
        click(s, R.id.video_controls_id);
        s.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(s.mediaPlayer.isPlaying());
    }

    @Test
    public void dragMovesTheWindowWhileATapTogglesTheControls() {
        FloatingVideoView s = start().get();
        View controls = s.floatingView.findViewById(R.id.float_controls);
        // The first tap hides the controls the popup opened with.
        touch(s, 0, 0);
        // The drag's controls stay in step with taps: each tap flips their visibility.
        assertEquals(View.GONE, controls.getVisibility());
        touch(s, 0, 0);
        assertEquals(View.VISIBLE, controls.getVisibility());

        WindowManager.LayoutParams window = (WindowManager.LayoutParams) s.floatingView.getLayoutParams();
        int x = window.x;
        // A drag of (-80, -40) moves window.x by -80 and hides the controls.
        touch(s, -80, -40);
        assertEquals(x - 80, window.x);
        assertEquals(View.GONE, controls.getVisibility());
        // The tap after a drag shows the controls the drag hid.
        touch(s, 0, 0);
        assertEquals(View.VISIBLE, controls.getVisibility());
        touch(s, 0, 0);
        assertEquals(View.GONE, controls.getVisibility());
        // The auto-hide of the last tap must not leave the next tap doing nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(s, 0, 0);
        assertEquals(View.VISIBLE, controls.getVisibility());
    }

    /** Down at (200, 200), moved by (dx, dy) if at all, up there. */
    private static void touch(FloatingVideoView s, float dx, float dy) {
        // Down, up and an optional move are all sent at event time 0. A move is sent only for a
        // non-zero offset, so touch(s, 0, 0) is a plain tap.
        s.floatingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        if (dx != 0 || dy != 0) {
            s.floatingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200 + dx, 200 + dy, 0));
        }
        s.floatingView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200 + dx, 200 + dy, 0));
    }
}
