/*
 * Checks VideoPlayer: stepping through the list the grid hands over, and resuming from a path and
 * position. It also covers handing the file and position on to NotificationService and
 * FloatingVideoView, and closing with a toast on a file that does not open.
 * MediaPlayerStandIn.install runs before each test. The player, the service and the popup each
 * hold their own MediaPlayer, and the tests follow the path and position from one to the next.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import device.MediaPlayerStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Services.FloatingVideoView;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Services.NotificationService;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
    /**
     * Only paths: playback comes from the shadowed MediaPlayer, so no files are made.
     */
    private static final String A = "/m/a.mp4", B = "/m/b.mp4", C = "/m/c.mp4";

    @Before
    public void setUp() {
        MediaPlayerStandIn.install();
    }

    /**
     * Asserts that the player is playing and returns its source path, so one call checks both.
     */
    private static String playing(VideoPlayer player) {
        assertTrue(player.mediaPlayer.isPlaying());
        return shadowOf(player.mediaPlayer).getSourceUri().getPath();
    }

    private static VideoPlayer start(Intent intent) {
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
    }

    /** ItemClickListener's intent for the middle video. */
    @Test
    public void playsFromGridAndMovesThroughList() {
        // Each list entry is a map holding only "path".
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        for (String path : new String[]{A, B, C}) {
            HashMap<String, String> video = new HashMap<>();
            video.put("path", path);
            list.add(video);
        }
        // The extras are the clicked path, its index in the list, and the whole list under
        // "pathList".
        VideoPlayer player = start(new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class)
                .putExtra("path", B).putExtra("position", 1).putExtra("pathList", list));
        assertEquals(B, playing(player));
        // btnPlay toggles, so on a playing video it pauses.
        player.findViewById(R.id.btnPlay).performClick();
        assertFalse(player.mediaPlayer.isPlaying());
        player.findViewById(R.id.btnNext).performClick();
        assertEquals(C, playing(player));
        // Next on the last item stays on C: the list does not wrap.
        player.findViewById(R.id.btnNext).performClick();
        assertEquals(C, playing(player));
        player.findViewById(R.id.btnPrev).performClick();
        player.findViewById(R.id.btnPrev).performClick();
        assertEquals(A, playing(player));
        // Prev on the first item stays on A.
        player.findViewById(R.id.btnPrev).performClick();
        assertEquals(A, playing(player));
    }

    /** Resumes where a service left off, then hands file and position to each service. */
    @Test
    public void resumesAndHandsOver() {
        // The "duration" extra carries the position to resume at, 40000 ms, next to the file in
        // "AudioPath".
        Intent resume = new Intent().putExtra("AudioPath", B).putExtra("duration", 40000);
        VideoPlayer player = start(resume);
        assertEquals(B, playing(player));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int position = player.mediaPlayer.getCurrentPosition();
        // 40000 ms start plus 2 s of idle gives 42000, within 100 ms.
        assertEquals(42000, position, 100);

        player.findViewById(R.id.btnBackground).performClick();
        assertTrue(player.isFinishing());
        Intent background = shadowOf(player).getNextStartedService();
        // The background button finishes the player and starts the service with
        // action.startforeground, passing the file under the lower-case key "audioPath".
        assertEquals("action.startforeground", background.getAction());
        assertEquals(B, background.getStringExtra("audioPath"));
        NotificationService service = Robolectric.buildService(NotificationService.class, background)
                .create().startCommand(0, 1).get();
        assertTrue(service.mediaPlayer.isPlaying());
        // The service must resume at exactly the position the player had reached.
        assertEquals(position, service.mediaPlayer.getCurrentPosition());

        // A new player from the same resume intent, with no idle, so it sits near 40000 ms again.
        player = start(resume);
        // Without overlay permission, the popup button opens the overlay settings screen and the
        // player stays open.
        ShadowSettings.setCanDrawOverlays(false);
        player.findViewById(R.id.btnPopup).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(player).getNextStartedActivity().getAction());
        assertFalse(player.isFinishing());
        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.btnPopup).performClick();
        assertTrue(player.isFinishing());
        Intent popup = shadowOf(player).getNextStartedService();
        assertEquals(FloatingVideoView.class.getName(), popup.getComponent().getClassName());
        MediaPlayer[] floating = new MediaPlayer[1];
        // The create listener captures the MediaPlayer that the popup service makes, so it can be
        // checked from outside.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> floating[0] = mediaPlayer);
        Robolectric.buildService(FloatingVideoView.class, popup).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(floating[0].isPlaying());
        assertEquals(B, shadowOf(floating[0]).getSourceUri().getPath());
        // The popup starts from the position the second player had, about 40000 ms.
        assertEquals(40000, floating[0].getCurrentPosition(), 100);
    }

    /** A file the platform cannot open: a toast, and the player closes. */
    @Test
    public void aFileThatDoesNotOpenClosesWithAToast() {
        // Registers an IOException for A's data source, so setting it as the source fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(A))), new IOException());
        // destroy() runs right after setup, so the activity is also torn down after the failed
        // open.
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, new Intent().putExtra("path", A)).setup().destroy().get();
        assertTrue(player.isFinishing());
        assertEquals("Can't play this video", ShadowToast.getTextOfLatestToast());
    }
}
