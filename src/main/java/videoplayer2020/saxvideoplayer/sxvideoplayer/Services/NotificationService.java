/*
 * Plays a media file in the background as a foreground service driven by intent actions, most of
 * them sent by buttons on its own notification. onStartCommand dispatches on the action: starting
 * creates the MediaPlayer at a given position, and the other actions toggle play, toggle repeat,
 * jump to the start, stop, or hand playback to the VideoPlayer activity. The start and repeat
 * branches end in updateNotification, which rebuilds both notification layouts, wires each button
 * back to this service and calls startForeground. Audio focus changes duck, pause or resume the
 * player, and the repeat state is kept in the "isRepeatOn" preference.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;

import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideoPlayer;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.TimeFormatter;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

public class NotificationService extends Service implements AudioManager.OnAudioFocusChangeListener {
    private AudioManager audioManager;
    private String audioPath;
    public MediaPlayer mediaPlayer;
    /**
     * Position in milliseconds: the "Duration" extra when starting, and the player's position when
     * handing off to VideoPlayer.
     */
    private int resumePosition;
    /**
     * Rebuilt on every updateNotification call.
     */
    private Notification notification ;
    /**
     * Chooses the play or pause icon in updateNotification; set true by pause and by
     * ServiceCompletionListener, and false by play and by the start branch.
     */
    public Boolean paused;
    /**
     * Set true by ServiceCompletionListener when a non-looping track ends, and false on start and
     * on each toggle; while it is true, focus loss neither ducks nor pauses.
     */
    public Boolean manualPause;
    /**
     * This is true only between a pause caused by focus loss and the next play, so a focus
     * gain never resumes a pause made by the user.
     */
    private Boolean pausedByFocus = false;
    /**
     * Holds "isRepeatOn", which is read with a default of true; it is assigned in the start
     * branch.
     */
    private SharedPreferences preferences ;


    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each branch matches one action string; the PendingIntents built in updateNotification
        // send the play, repeat, jumpToStart, stopforeground and videoresume actions.
        if (intent.getAction().equals("action.startforeground")) {
            // A second start replaces the running player; focus is requested and the noisy
            // receiver is registered only when no player exists yet, so a repeated start does not
            // register them again.
            if (mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
                stopForeground(true);
            } else {
                this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
                this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                if (this.audioManager != null) {
                    this.audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                }
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                registerReceiver(noisyReceiver, intentFilter);
            }
            // The path comes from the "audioPath" extra, and the start position in milliseconds
            // comes from "Duration", which is 0 if absent.
            audioPath = (String) intent.getExtras().get("audioPath");
            resumePosition = intent.getIntExtra("Duration" , 0) ;
            // create returns a player that is already prepared, so seekTo and start can follow at
            // once, or null for a file it cannot open, which ends the service as a missing player
            // does below.
            mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(audioPath)));
            if (mediaPlayer == null) {
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }
            // Both flags are cleared so the notification shows the pause icon and focus loss may
            // pause this playback.
            manualPause = paused = false;
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();

            // Looping follows the saved repeat setting, which is on by default.
            if (preferences.getBoolean("isRepeatOn" , true)){
                mediaPlayer.setLooping(true);
            }
            else {
                mediaPlayer.setLooping(false);
            }
        }
        else if (intent.getAction().equals("action.play")) {
            // Toggles according to the player's real state; manualPause is cleared either way, so
            // focus handling applies again.
            if (mediaPlayer != null){
            if (this.mediaPlayer.isPlaying()) {
                this.manualPause = false;
                this.pause();
            } else {
                this.manualPause = false;
                this.play();
            }
            }
            else {
                stopForeground(true);
                stopSelf();
            }
            // play() and pause() already refresh the notification
            return START_NOT_STICKY;
        } else if (intent.getAction().equals("action.repeat")) {
            // Flips looping and saves the new state, so the next start and the notification's
            // repeat icon agree; this branch falls through to updateNotification.
            if (this.mediaPlayer != null){
            if (this.mediaPlayer.isLooping()) {
                this.preferences.edit().putBoolean("isRepeatOn" , false).apply();
                Toast.makeText(this, "Repeat OFF", Toast.LENGTH_SHORT).show();
                this.mediaPlayer.setLooping(false);
            } else {
                this.preferences.edit().putBoolean("isRepeatOn" , true).apply();
                Toast.makeText(this, "Repeat ON", Toast.LENGTH_SHORT).show();
                this.mediaPlayer.setLooping(true);
            }
        }
            else {
                stopForeground(true);
                stopSelf();
                return START_NOT_STICKY;
            }}


        else if (intent.getAction().equals("action.jumpToStart")){
            // After the seek to 0, a playing player is paused and started again and a paused one
            // stays paused; the notification is not redrawn here.
            if (mediaPlayer != null) {
                mediaPlayer.seekTo(0);
                if (mediaPlayer.isPlaying()){
                    mediaPlayer.pause();
                    mediaPlayer.start();
                }
                return START_NOT_STICKY;
            }
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        else if (intent.getAction().equals("action.stopforeground")) {
            // stopSelf then leads to onDestroy, which abandons focus and unregisters the receiver.
            if (mediaPlayer != null) {
                this.mediaPlayer.stop();
                this.mediaPlayer.release();
            }
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }else if (intent.getAction().equals("action.videoresume")) {
            // While the keyguard restricts input, the action is ignored, so playback continues and
            // no activity is opened.
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode())
                return START_NOT_STICKY;

            if (this.mediaPlayer != null){
                // The position is read before release; the extras use the same "AudioPath" and
                // "duration" keys that FullPlayerClickListener sends to VideoPlayer.
                resumePosition = this.mediaPlayer.getCurrentPosition();
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.stop();
            }
                this.mediaPlayer.release();
                Intent intent2 = new Intent(this,
                        VideoPlayer.class);

                intent2.putExtra("AudioPath", audioPath);
                intent2.putExtra("duration" , resumePosition);
                // NEW_TASK is required to start an activity from a service.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
            }
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }
        else {
            // Unknown actions change nothing.
            return START_NOT_STICKY;
        }

        // Reached only by the start and repeat branches.
        updateNotification();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver and audioManager are set up only by action.startforeground, which a
        // service started by another action never ran.
        if (audioManager != null) {
            unregisterReceiver(noisyReceiver);
            audioManager.abandonAudioFocus(this);
        }
        super.onDestroy();
    }


    /**
     * Used by the toggle and by focus gain; it keeps paused in step with the player and redraws
     * the notification.
     */
    private void play() {
        mediaPlayer.start();
        paused = false;
        pausedByFocus = false;
        updateNotification();
    }

    /**
     * Does not set pausedByFocus; the focus handler sets it after calling this.
     */
    public void pause() {
        mediaPlayer.pause();
        paused = true;
        updateNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through onStartCommand.
        return null;
    }

    public void updateNotification() {
        // Both layouts are built fresh on each call, so every view state below is set again each
        // time.
        RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_small);
        RemoteViews bigViews = new RemoteViews(getPackageName(), R.layout.notification_big);

        // The small layout shows its left thumbnail and hides the other image view.
        views.setViewVisibility(R.id.imagenotileft, View.VISIBLE);
        views.setViewVisibility(R.id.imagenoti, View.GONE);

        Intent toggleIntent = new Intent(this, NotificationService.class);
        toggleIntent.setAction("action.play");
        // All the PendingIntents share request code 0 and flags 0; they stay distinct because
        // their actions differ, and Intent matching compares actions.
        PendingIntent pendingToggleIntent = PendingIntent.getService(this, 0,
                toggleIntent, 0);

        Intent repeatIntent = new Intent(this, NotificationService.class);
        repeatIntent.setAction("action.repeat");
        PendingIntent pendingRepeatIntent = PendingIntent.getService(this, 0,
                repeatIntent, 0);



        Intent jumpToStartIntent = new Intent(this, NotificationService.class);
        jumpToStartIntent.setAction("action.jumpToStart");
        PendingIntent pendingJumpToStartIntent = PendingIntent.getService(this, 0,
                jumpToStartIntent, 0);


        Intent stopIntent = new Intent(this, NotificationService.class);
        stopIntent.setAction("action.stopforeground");
        PendingIntent pStopIntent = PendingIntent.getService(this, 0,
                stopIntent, 0);

        Intent resumeIntent = new Intent(this , NotificationService.class);
        resumeIntent.setAction("action.videoresume");
        PendingIntent pendingResumeIntent = PendingIntent.getService(this, 0 , resumeIntent , 0);

        views.setOnClickPendingIntent(R.id.imagenotiplay, pendingToggleIntent);
        bigViews.setOnClickPendingIntent(R.id.imagenotiplay, pendingToggleIntent);

      views.setOnClickPendingIntent(R.id.imagenotirepeat, pendingRepeatIntent);
        bigViews.setOnClickPendingIntent(R.id.imagenotirepeat, pendingRepeatIntent);


        // Jump to start is offered only in the expanded layout.
        bigViews.setOnClickPendingIntent(R.id.imagenotibtnForBack, pendingJumpToStartIntent);

        views.setOnClickPendingIntent(R.id.imagenotistop, pStopIntent);
        bigViews.setOnClickPendingIntent(R.id.imagenotistop, pStopIntent);


        // Tapping the thumbnail sends action.videoresume, which hands playback to VideoPlayer.
        views.setOnClickPendingIntent(R.id.imagenotileft, pendingResumeIntent);
        bigViews.setOnClickPendingIntent(R.id.imagenoti, pendingResumeIntent);


        Bitmap songImage = ThumbnailUtils.createVideoThumbnail(audioPath , MediaStore.Images.Thumbnails.MICRO_KIND);

        // The file name of the path. For example, "/sdcard/Movies/a.mp4" gives "a.mp4".
        String songUriName = new File(audioPath).getName();
        views.setImageViewBitmap(R.id.imagenotileft, songImage);
        bigViews.setImageViewBitmap(R.id.imagenoti, songImage);
        views.setTextViewText(R.id.songnamenotify, songUriName);
        bigViews.setTextViewText(R.id.songnamenotify, songUriName);
        views.setTextViewText(R.id.osmTitle , "Osm Player");
        bigViews.setTextViewText(R.id.osmTitlebigview , "Osm Player");
        // The total duration in milliseconds is formatted by TimeFormatter.formatTime with false.
        bigViews.setTextViewText(R.id.imagenotiTime,
                TimeFormatter.formatTime(this.mediaPlayer.getDuration(), false));


        // The button shows the action it will perform: play while paused, pause while playing.
        if (this.paused) {
            views.setImageViewResource(R.id.imagenotiplay, R.drawable.ic_play);
            bigViews.setImageViewResource(R.id.imagenotiplay, R.drawable.ic_play);
        } else {

            views.setImageViewResource(R.id.imagenotiplay, R.drawable.ic_pause);
            bigViews.setImageViewResource(R.id.imagenotiplay, R.drawable.ic_pause);
        }

        // The repeat icon follows the saved preference, which the start and repeat branches keep
        // equal to this player's looping.
        if (preferences.getBoolean("isRepeatOn" , true)){
            views.setImageViewResource(R.id.imagenotirepeat, R.drawable.ic_repeat_on);
            bigViews.setImageViewResource(R.id.imagenotirepeat, R.drawable.ic_repeat_on);
        }


        else {
            views.setImageViewResource(R.id.imagenotirepeat, R.drawable.ic_repeat_off);
            bigViews.setImageViewResource(R.id.imagenotirepeat, R.drawable.ic_repeat_off);
        }




        // Android 8.0 and later need a channel; channel "101" is created again on every call,
        // which an existing id allows, with sound and vibration off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = "Audio Controls";
            String description = "Needed to Control audio player";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel("101", name, importance);
            mChannel.setDescription(description);
            mChannel.setSound(null, null);
            mChannel.setVibrationPattern(null);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mChannel);
            }

            Notification.Builder builder = new Notification.Builder(this, "101");
            notification = builder.build();
        }
        else {
            Notification.Builder builder =new Notification.Builder(this);
            notification = builder.build();
        }

            // The custom layouts are set on the built notification directly, FLAG_ONGOING_EVENT
            // marks it ongoing, and startForeground with id 101 replaces the previous one.
            notification.contentView = views;
            notification.bigContentView = bigViews;
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notification.icon = R.drawable.ic_notification;
            this.startForeground(101 , notification);



        // The completion listener is set again on every refresh, so a player created by a new
        // start gets it too.
        this.mediaPlayer.setOnCompletionListener(new ServiceCompletionListener(this));
    }
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Before any player exists, focus changes are ignored.
        if (mediaPlayer == null) {
            return;
        }
        switch (focusChange) {
            // Ducking lowers both channels to 10% volume without pausing; AUDIOFOCUS_GAIN restores
            // full volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (this.mediaPlayer.isPlaying() && !manualPause) {
                    this.mediaPlayer.setVolume(0.1f, 0.1f);
                }
                return;
            // Example: a call takes focus during playback, so the player pauses and pausedByFocus
            // is set, and when focus returns the GAIN case resumes it. If the user had paused
            // first, isPlaying is false, pausedByFocus stays false and nothing resumes.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (this.mediaPlayer.isPlaying() && !manualPause) {
                    pause();
                    pausedByFocus = true;
                }
                return;

            case AudioManager.AUDIOFOCUS_LOSS:
                if (this.mediaPlayer.isPlaying() && !manualPause) {
                    pause();
                    pausedByFocus = true;

                }
                return;
            case AudioManager.AUDIOFOCUS_GAIN:
                this.mediaPlayer.setVolume(1.0f, 1.0f);
                // Resumes only a pause that this handler made, and only while the service is still
                // marked paused.
                if (!this.mediaPlayer.isPlaying() && pausedByFocus && paused) {
                    play();
                    pausedByFocus = false;
                }
                return;

        }

    }
    /**
     * Registered for ACTION_AUDIO_BECOMING_NOISY in the start branch and unregistered in
     * onDestroy; built with this service.
     */
    private final BroadcastReceiver noisyReceiver = new NoisyAudioReceiver(this);
}
