package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

/**
 * Hides the controls and clears the flag that says they are shown.
 */
class ControlsToggleTask implements Runnable {
    final FloatingVideoView videoView;

    ControlsToggleTask(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void run() {
        this.videoView.controlsShown = false;
        this.videoView.hideControls();
    }
}
