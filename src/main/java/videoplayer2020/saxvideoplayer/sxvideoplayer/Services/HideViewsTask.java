/*
 * Runnable that hides both the forward and rewind seek indicators of the floating view, so that
 * neither stays visible.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;

class HideViewsTask implements Runnable {
    final FloatingVideoView videoView;

    HideViewsTask(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void run() {
        this.videoView.forwardIndicator.setVisibility(View.GONE);
        this.videoView.rewindIndicator.setVisibility(View.GONE);
    }
}
