/*
 * Full-screen player that shows one file through a MediaPlayer drawn on a SurfaceView. Its buttons
 * play and pause, step through the grid's list, or hand playback over to the popup window or the
 * background service. onCreate reads the path and start point from the intent and calls play,
 * which builds a new player each time. The surface callbacks attach the picture whenever both the
 * player and the surface exist, so it does not matter which one is ready first. Because play
 * releases the old player before making a new one, only one player is open at a time.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Services.FloatingVideoView;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Services.NotificationService;

/**
 * Full-screen player. The grid sends "path", "position" and "pathList"; the background and popup
 * players send "AudioPath" and "duration", the position in milliseconds to resume from.
 */
public class VideoPlayer extends AppCompatActivity implements View.OnClickListener, SurfaceHolder.Callback {
    /**
     * Replaced on each play and released there or in onDestroy; it is null before the first play
     * and after a file fails to open.
     */
    MediaPlayer mediaPlayer;
    /**
     * Kept only while the surface exists, so play can attach a new player to it straight away.
     */
    SurfaceHolder surfaceHolder;
    ImageButton playButton;
    String path;
    /**
     * Index of path within pathList, moved by the previous and next buttons.
     */
    int position;
    ArrayList<HashMap<String, String>> pathList;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_player);

        ((SurfaceView) findViewById(R.id.videoSurface)).getHolder().addCallback(this);
        playButton = findViewById(R.id.btnPlay);
        playButton.setOnClickListener(this);
        findViewById(R.id.btnPrev).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        findViewById(R.id.btnPopup).setOnClickListener(this);
        findViewById(R.id.btnBackground).setOnClickListener(this);

        Intent intent = getIntent();
        path = intent.getStringExtra("path");
        // The grid's key is tried first; the players send the path under "AudioPath" instead.
        if (path == null) {
            path = intent.getStringExtra("AudioPath");
        }
        // A start without "position" or "pathList", as from a service, leaves index 0 and a null
        // list, which turns previous and next into no-ops.
        position = intent.getIntExtra("position", 0);
        pathList = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("pathList");
        // "duration" carries the resume point in milliseconds; when it is missing, playback starts
        // at 0.
        play(intent.getIntExtra("duration", 0));
    }

    /**
     * Replaces the player with one for path and starts it at startPosition. The picture appears
     * once the surface exists.
     */
    void play(int startPosition) {
        if (mediaPlayer != null) {
            // Releasing first keeps a single player open when next or previous replaces the file.
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(path)));
        // A file the platform cannot open gives no player.
        if (mediaPlayer == null) {
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // On a track change the existing surface is reused; on first launch surfaceCreated
        // attaches it later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.seekTo(startPosition);
        mediaPlayer.start();
        playButton.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btnPlay) {
            // The toggle follows the player's own playing state, so it stays correct after a pause
            // made by onPause.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setImageResource(R.drawable.ic_play);
            } else {
                mediaPlayer.start();
                playButton.setImageResource(R.drawable.ic_pause);
            }
        } else if (id == R.id.btnPrev || id == R.id.btnNext) {
            // Without a list (started by a service) or at either end, nothing happens.
            int next = id == R.id.btnNext ? position + 1 : position - 1;
            // For example, previous at position 0 gives -1 and is ignored, and next from the last
            // index gives the list size and is ignored too.
            if (pathList != null && next >= 0 && next < pathList.size()) {
                position = next;
                path = pathList.get(next).get("path");
                play(0);
            }
        } else if (id == R.id.btnPopup) {
            // From Android M the popup needs permission to draw over other apps; without it the
            // user is sent to that settings screen and this player keeps running.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())));
                return;
            }
            // The popup service is given the path as "AudioPath" and the start point as
            // "duration".
            handOver(new Intent(this, FloatingVideoView.class), "AudioPath", "duration");
        } else if (id == R.id.btnBackground) {
            // The background service is started with its foreground action, with the path under
            // "audioPath" and the position under "Duration".
            handOver(new Intent(this, NotificationService.class).setAction("action.startforeground"),
                    "audioPath", "Duration");
        }
    }

    /**
     * Starts the service with the file and the current position under the keys it reads, then
     * finishes, which releases this player.
     */
    private void handOver(Intent intent, String pathKey, String positionKey) {
        intent.putExtra(pathKey, path);
        // Read before finish, because onDestroy then releases the player whose position the
        // service resumes from.
        intent.putExtra(positionKey, mediaPlayer.getCurrentPosition());
        startService(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses the player and shows the play icon; the player is kept, so a
        // return can resume it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playButton.setImageResource(R.drawable.ic_play);
        }
    }

    @Override
    protected void onDestroy() {
        // Null when the file could not be opened.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Attaches a player that play made before the surface existed, the usual order on first
        // launch.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so a later play does not hand the destroyed surface to a new player.
        surfaceHolder = null;
    }
}
