/*
 * When a non-looping video ends in the floating player, switches the button to the play icon and
 * shows the controls, marking them shown. It reaches the view through the StartPlaybackTask that
 * created it.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.media.MediaPlayer;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final StartPlaybackTask playbackTask;

    VideoCompletionListener(StartPlaybackTask startPlaybackTask) {
        this.playbackTask = startPlaybackTask;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!playbackTask.videoView.mediaPlayer.isLooping()) {
            playbackTask.videoView.playPauseButton.setBackgroundResource(R.drawable.float_play);
            playbackTask.videoView.controlsShown = true;
            playbackTask.videoView.showControls();
        }
    }
}
