/*
 * Tests the media service that plays a file behind a foreground notification, under Robolectric.
 * setUp starts one service with a path and a start position, and each test then sends actions as
 * further start commands to that same instance. The tests check the player's state, the views of
 * the last foreground notification, preferences and any started activity. Main-looper time is
 * moved by hand with idle, so a position only advances while the player plays.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import static android.media.AudioManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import device.MediaPlayerStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideoPlayer;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<NotificationService> controller;
    private NotificationService service;

    /** Starts the service as VideoPlayer's background button does. */
    @Before
    public void setUp() {
        // Every source then plays for 90000 ms; without a known length the shadow player plays
        // nothing.
        MediaPlayerStandIn.install();
        Intent intent = new Intent(app, NotificationService.class).setAction("action.startforeground")
                .putExtra("audioPath", "/m/Clip #2.mp4").putExtra("Duration", 5000);
        // The first command uses start id 1; later commands from send use 2, so both reach the
        // instance held in service.
        controller = Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
        service = controller.get();
    }

    private void send(String action) {
        // withIntent swaps the intent on the same controller, so the action reaches the running
        // service rather than a new one.
        controller.withIntent(new Intent(app, NotificationService.class).setAction(action)).startCommand(0, 2);
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock ahead and runs every task due within that time; idle(0)
        // runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private View shown(boolean big) {
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // Applies the RemoteViews into a fresh FrameLayout so that real views can be searched by
        // id; big picks the expanded layout.
        return (big ? shown.bigContentView : shown.contentView).apply(app, new FrameLayout(app));
    }

    private int icon(int id) {
        // Returns the resource id the ImageView's drawable was created from, so icons compare with
        // R.drawable ids.
        return shadowOf(((ImageView) shown(true).findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startForegroundPlaysWithNotification() {
        assertTrue(service.mediaPlayer.isPlaying());
        // Matches the Duration extra of 5000 sent in setUp.
        assertEquals(5000, service.mediaPlayer.getCurrentPosition());
        assertTrue(service.mediaPlayer.isLooping());
        assertEquals("Clip #2.mp4", ((TextView) shown(false).findViewById(R.id.songnamenotify)).getText().toString());
        assertEquals("1:30", ((TextView) shown(true).findViewById(R.id.imagenotiTime)).getText().toString());
        assertEquals(R.drawable.ic_pause, icon(R.id.imagenotiplay));
        assertEquals(R.drawable.ic_repeat_on, icon(R.id.imagenotirepeat));
    }

    @Test
    public void buttonsDriveThePlayer() {
        send("action.play");
        assertFalse(service.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_play, icon(R.id.imagenotiplay));
        send("action.play");
        assertTrue(service.mediaPlayer.isPlaying());

        send("action.repeat");
        assertFalse(service.mediaPlayer.isLooping());
        // The default here is true, so false can only come from a stored value.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isRepeatOn", true));
        assertEquals(R.drawable.ic_repeat_off, icon(R.id.imagenotirepeat));
        send("action.repeat");
        assertTrue(service.mediaPlayer.isLooping());

        send("action.jumpToStart");
        assertEquals(0, service.mediaPlayer.getCurrentPosition());
        assertTrue(service.mediaPlayer.isPlaying());

        send("action.stopforeground");
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /** A paused player reopens where it was paused, not where it was started. */
    @Test
    public void videoResumeOpensPlayerAtCurrentPosition() {
        idle(2);
        send("action.play");
        idle(3);
        send("action.videoresume");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayer.class.getName(), started.getComponent().getClassName());
        assertEquals("/m/Clip #2.mp4", started.getStringExtra("AudioPath"));
        // The player starts at 5000 and plays for 2 s, giving 7000; the 3 s after the pause do not
        // move it.
        assertEquals(7000, started.getIntExtra("duration", 0));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void noisyAndFocusChangesPause() {
        app.sendBroadcast(new Intent(ACTION_AUDIO_BECOMING_NOISY));
        // The broadcast is delivered through the main looper, so it must be idled before the
        // check.
        idle(0);
        assertFalse(service.mediaPlayer.isPlaying());

        OnAudioFocusChangeListener focus = shadowOf((AudioManager)
                app.getSystemService(Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        send("action.play");
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.mediaPlayer.isPlaying());
        focus.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertTrue(service.mediaPlayer.isPlaying());

        // A user pause after a focus pause and a play is not resumed by the next gain.
        focus.onAudioFocusChange(AUDIOFOCUS_LOSS_TRANSIENT);
        send("action.play");
        send("action.play");
        focus.onAudioFocusChange(AUDIOFOCUS_GAIN);
        assertFalse(service.mediaPlayer.isPlaying());
        // The notification follows the user's pause, not the focus gain.
        assertEquals(R.drawable.ic_play, icon(R.id.imagenotiplay));
    }

    /** Without a player, from a button before any start or a file that does not open, it ends. */
    @Test
    public void withoutAPlayerTheServiceEnds() {
        // The first command here is a button action with no startforeground before it, so this
        // service has no player.
        ServiceController<NotificationService> unstarted = Robolectric.buildService(NotificationService.class,
                new Intent(app, NotificationService.class).setAction("action.play")).create().startCommand(0, 1);
        assertTrue(shadowOf(unstarted.get()).isStoppedBySelf());
        unstarted.destroy();

        // Makes setting this file's uri as a data source throw IOException, so the second
        // startforeground gets no player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(new File("/m/broken.mp4"))), new IOException());
        controller.withIntent(new Intent(app, NotificationService.class).setAction("action.startforeground")
                .putExtra("audioPath", "/m/broken.mp4")).startCommand(0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}
