/*
 * Skips the floating player ahead by 10 seconds and briefly shows the forward indicator in place
 * of the rewind one.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final FloatingVideoView videoView;

    ForwardClickListener(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void onClick(View view) {
        videoView.mediaPlayer.seekTo(videoView.mediaPlayer.getCurrentPosition() + 10000);
        // Clearing the handler first also drops an earlier indicator hide, so repeated taps keep
        // the indicator up until 1 second after the last one.
        videoView.controlsHandler.removeCallbacksAndMessages(null);
        videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
        videoView.rewindIndicator.setVisibility(View.GONE);
        videoView.forwardIndicator.setVisibility(View.VISIBLE);
        videoView.controlsHandler.postDelayed(videoView.hideSeekIndicatorsTask, 1000);
    }
}
