package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

/**
 * The flag is toggled but the controls are always hidden, so the flag is only correct when this
 * runs while the controls are shown.
 */
class ControlsToggleTask implements Runnable {
    final FloatingVideoView videoView;

    ControlsToggleTask(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void run() {
        this.videoView.controlsShown = !this.videoView.controlsShown;
        this.videoView.hideControls();
    }
}
