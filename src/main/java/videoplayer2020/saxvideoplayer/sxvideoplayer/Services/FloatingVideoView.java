/*
 * Service that plays a video with its own MediaPlayer in a draggable window laid over other apps.
 * onStartCommand inflates the window, wires its buttons to listener objects that call back into
 * this service, and sizes the video by the saved scale. It then adds the window, opens the player
 * and posts StartPlaybackTask. The listeners and tasks share this service's package-private fields
 * (player, views, handlers, scale and base size), so the service holds all their state.
 * closeWindow removes the window, cancels pending callbacks and releases the player, both before a
 * new start replaces them and in onDestroy.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

/**
 * Plays a video in a small window over other apps. VideoPlayer hands over the file ("AudioPath")
 * and the position ("duration"); the listeners and tasks of this folder drive the window.
 */
public class FloatingVideoView extends Service implements AudioManager.OnAudioFocusChangeListener,
        SurfaceHolder.Callback {
    /**
     * Made for each start and released by closeWindow, which both a restart and onDestroy call.
     */
    MediaPlayer mediaPlayer;
    String videoPath;
    /**
     * Start point in milliseconds, handed over from VideoPlayer.
     */
    int playbackPosition;
    boolean controlsShown;
    /** True only between a pause caused by focus loss and the next play. */
    private boolean pausedByFocus;
    /**
     * Runs the controls' hide and toggle tasks; closeWindow clears everything still pending on it.
     */
    final Handler controlsHandler = new Handler();
    /**
     * Runs StartPlaybackTask and the time updates; closeWindow clears it before releasing the
     * player, so no posted task touches a released player.
     */
    final Handler timeHandler = new Handler();
    final ControlsToggleTask hideControlsTask = new ControlsToggleTask(this);
    final HideViewsTask hideSeekIndicatorsTask = new HideViewsTask(this);
    final TimeUpdateTask timeUpdateTask = new TimeUpdateTask(this);
    /**
     * onDestroy gives up audio focus only when this is set.
     */
    AudioManager audioManager;
    SharedPreferences preferences;
    /**
     * Multiplier on the layout's video size, read from "ScaleFact" in the default preferences and
     * 1.0 when unset.
     */
    float scaleFactor;
    /**
     * The layout's full-size width and height, kept so each scale is worked out from them and not
     * from an already-scaled size.
     */
    int baseWidth;
    int baseHeight;
    WindowManager windowManager;
    View floatingView;
    View videoContainer;
    private View controls;
    View playPauseButton;
    ImageView repeatButton;
    View scaleUpButton;
    View scaleDownButton;
    View fullSizeControls;
    View fullSizeButtons;
    TextView durationText;
    TextView positionText;
    View forwardIndicator;
    View rewindIndicator;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new start replaces the window and player of the last one.
        if (floatingView != null) {
            // The old view is removed and the old player released before the fields are
            // reassigned, so only one window and one player stay alive.
            closeWindow();
        }
        videoPath = intent.getStringExtra("AudioPath");
        playbackPosition = intent.getIntExtra("duration", 0);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        scaleFactor = preferences.getFloat("ScaleFact", 1.0f);

        // Inflated with no parent, because the WindowManager and not a view tree holds this view.
        floatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_video, null);
        videoContainer = floatingView.findViewById(R.id.video_container);
        controls = floatingView.findViewById(R.id.float_controls);
        playPauseButton = floatingView.findViewById(R.id.video_controls_id);
        repeatButton = floatingView.findViewById(R.id.float_repeat);
        scaleUpButton = floatingView.findViewById(R.id.float_scale_up);
        scaleDownButton = floatingView.findViewById(R.id.float_scale_down);
        fullSizeControls = floatingView.findViewById(R.id.full_size_controls);
        fullSizeButtons = floatingView.findViewById(R.id.full_size_buttons);
        durationText = floatingView.findViewById(R.id.float_duration);
        positionText = floatingView.findViewById(R.id.float_position);
        forwardIndicator = floatingView.findViewById(R.id.forward_indicator);
        rewindIndicator = floatingView.findViewById(R.id.rewind_indicator);

        // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
        // TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE sends key input to the app underneath, and the window wraps its
        // content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Top-start gravity makes x and y offsets from the screen's top-left corner; the drag and
        // scale listeners share this same params object.
        params.gravity = Gravity.TOP | Gravity.START;

        floatingView.setOnTouchListener(new DragTouchListener(this, params));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        repeatButton.setOnClickListener(new RepeatClickListener(this));
        scaleUpButton.setOnClickListener(new ScaleUpClickListener(this, params));
        scaleDownButton.setOnClickListener(new ScaleDownClickListener(this, params));
        floatingView.findViewById(R.id.float_forward).setOnClickListener(new ForwardClickListener(this));
        floatingView.findViewById(R.id.float_rewind).setOnClickListener(new RewindClickListener(this));
        floatingView.findViewById(R.id.float_full).setOnClickListener(new FullPlayerClickListener(this));
        floatingView.findViewById(R.id.float_close).setOnClickListener(new CloseClickListener(this));

        // The saved scale follows the scale listeners' rules; the layout is the full-size state.
        baseWidth = videoContainer.getLayoutParams().width;
        baseHeight = videoContainer.getLayoutParams().height;
        // For example, a base of 400 by 300 at scale 0.8 gives 320 by 240.
        videoContainer.getLayoutParams().width = Math.round(baseWidth * scaleFactor);
        videoContainer.getLayoutParams().height = Math.round(baseHeight * scaleFactor);
        // Below full size, the full-size controls and the repeat button are hidden and scale-up is
        // shown.
        if (scaleFactor < 1.0f) {
            scaleUpButton.setVisibility(View.VISIBLE);
            fullSizeControls.setVisibility(View.GONE);
            fullSizeButtons.setVisibility(View.GONE);
            repeatButton.setVisibility(View.GONE);
        }
        // At 0.6 or less, scale-down and both time texts are hidden as well; for example, 0.6
        // hides both sets of views, while 0.8 hides only the first set.
        if (scaleFactor <= 0.6f) {
            scaleDownButton.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
            positionText.setVisibility(View.GONE);
        }

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The window is added before the player is made, so it exists even when create fails;
        // stopSelf then leads to onDestroy, which removes it.
        windowManager.addView(floatingView, params);

        // create returns a prepared player, or null for a file it cannot open, which ends the
        // service; the picture joins once the window's surface exists.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        if (mediaPlayer == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        ((SurfaceView) floatingView.findViewById(R.id.video_surface)).getHolder().addCallback(this);
        // Posted rather than run directly, so playback begins after onStartCommand has returned.
        timeHandler.post(new StartPlaybackTask(this));
        return START_NOT_STICKY;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Connects the picture whenever the window's surface becomes ready.
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    void play() {
        mediaPlayer.start();
        // Any play clears the mark, so a later focus gain does not restart a video the user paused
        // after playing it again.
        pausedByFocus = false;
        playPauseButton.setBackgroundResource(R.drawable.ic_pause);
    }

    void pause() {
        mediaPlayer.pause();
        // While paused the button shows float_play; play switches it back to ic_pause.
        playPauseButton.setBackgroundResource(R.drawable.float_play);
    }

    void showControls() {
        controls.setVisibility(View.VISIBLE);
    }

    void hideControls() {
        controls.setVisibility(View.GONE);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // A gain resumes only a pause that a loss made.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // Only a video that is playing is marked, so a video the user had already paused stays
            // paused after a gain.
            if (mediaPlayer.isPlaying()) {
                pause();
                pausedByFocus = true;
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && pausedByFocus) {
            play();
        }
    }

    @Override
    public void onDestroy() {
        closeWindow();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(this);
        }
        super.onDestroy();
    }

    private void closeWindow() {
        // The order is view, then pending tasks, then player, so no posted task runs against a
        // released player.
        windowManager.removeView(floatingView);
        controlsHandler.removeCallbacksAndMessages(null);
        timeHandler.removeCallbacksAndMessages(null);
        // Null when the file could not be opened.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound, so no binder is returned.
        return null;
    }
}
