/*
 * Starts the floating player at its saved position, fills in the total duration, shows the
 * controls and starts the per-second position updates. It then restarts the 2 second auto-hide,
 * attaches the completion listener and requests audio focus with the floating view as the focus
 * listener.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.content.Context;
import android.media.AudioManager;

import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.TimeFormatter;

class StartPlaybackTask implements Runnable {
    final FloatingVideoView videoView;

    StartPlaybackTask(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void run() {
        videoView.mediaPlayer.seekTo(this.videoView.playbackPosition);
        videoView.mediaPlayer.start();
        videoView.durationText.setText(TimeFormatter.formatTime(videoView.mediaPlayer.getDuration(), false) + "  /  ");
        videoView.controlsShown = true;
        videoView.showControls();
        videoView.timeHandler.post(videoView.timeUpdateTask);
        videoView.controlsHandler.removeCallbacksAndMessages(null);
        videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
        // The listener is given this task and reaches the view through its videoView field.
        videoView.mediaPlayer.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.audioManager = (AudioManager) videoView.getSystemService(Context.AUDIO_SERVICE);
        if (videoView.audioManager != null) {
            videoView.audioManager.requestAudioFocus(videoView, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }
}
