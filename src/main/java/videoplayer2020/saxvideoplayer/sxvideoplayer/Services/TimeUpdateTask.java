/*
 * Shows the floating player's current position and reposts itself on timeHandler every 1000 ms, so
 * it keeps running until that handler's callbacks are removed.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.TimeFormatter;

class TimeUpdateTask implements Runnable {
    final FloatingVideoView videoView;

    TimeUpdateTask(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void run() {
        videoView.positionText.setText(TimeFormatter.formatTime(videoView.mediaPlayer.getCurrentPosition(), false));
        videoView.timeHandler.postDelayed(this, 1000);
    }
}
