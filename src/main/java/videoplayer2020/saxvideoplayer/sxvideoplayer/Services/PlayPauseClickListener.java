/*
 * Toggles play and pause on the floating player when its control view is clicked, and restarts the
 * 2 second auto-hide of the controls.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

class PlayPauseClickListener implements View.OnClickListener {
    final FloatingVideoView videoView;

    PlayPauseClickListener(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored, including the timer reset.
        if (view.getId() == R.id.video_controls_id) {
            if (videoView.mediaPlayer.isPlaying()) {
                videoView.pause();
            } else {
                videoView.play();
            }
            videoView.controlsHandler.removeCallbacksAndMessages(null);
            videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
        }
    }
}
