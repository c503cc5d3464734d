/*
 * Moves the floating player back by 10 seconds and briefly shows the rewind indicator in place of
 * the forward one.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;

class RewindClickListener implements View.OnClickListener {
    final FloatingVideoView videoView;

    RewindClickListener(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void onClick(View view) {
        videoView.mediaPlayer.seekTo(videoView.mediaPlayer.getCurrentPosition() - 10000);
        // Clearing all pending callbacks before posting keeps only the newest 2 second controls
        // hide and 1 second indicator hide.
        videoView.controlsHandler.removeCallbacksAndMessages(null);
        videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
        videoView.forwardIndicator.setVisibility(View.GONE);
        videoView.rewindIndicator.setVisibility(View.VISIBLE);
        videoView.controlsHandler.postDelayed(videoView.hideSeekIndicatorsTask, 1000);
    }
}
