/*
 * Click listener that ends the floating player by calling stopSelf on the FloatingVideoView it was
 * built with.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FloatingVideoView videoView;

    CloseClickListener(FloatingVideoView floatingVideoView) {
        this.videoView = floatingVideoView;
    }

    @Override
    public void onClick(View view) {
        videoView.stopSelf();
    }
}
