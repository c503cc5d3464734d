/*
 * Shrinks the floating video by one step of 0.1 down to a floor of 0.6, saves the factor under
 * "ScaleFact" and resizes the container from the base size. Every shrink hides the full-size
 * controls, buttons and repeat button, and the smallest size also hides the time texts.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.View;
import android.view.WindowManager;

class ScaleDownClickListener implements View.OnClickListener {
    final WindowManager.LayoutParams params;
    final FloatingVideoView videoView;

    ScaleDownClickListener(FloatingVideoView floatingVideoView, WindowManager.LayoutParams layoutParams) {
        this.videoView = floatingVideoView;
        this.params = layoutParams;
    }

    @Override
    public void onClick(View view) {
        videoView.scaleFactor -= 0.1f;
        // Reaching the floor hides this button and sets exactly 0.6f, which the equality check
        // below then matches.
        if (videoView.scaleFactor <= 0.6f) {
            videoView.scaleDownButton.setVisibility(View.GONE);
            videoView.scaleFactor = 0.6f;
        } else {
            videoView.scaleUpButton.setVisibility(View.VISIBLE);
        }
        if (videoView.scaleFactor == 0.6f) {
            videoView.durationText.setVisibility(View.GONE);
            videoView.positionText.setVisibility(View.GONE);
        }
        videoView.preferences.edit().putFloat("ScaleFact", videoView.scaleFactor).apply();
        videoView.fullSizeControls.setVisibility(View.GONE);
        videoView.fullSizeButtons.setVisibility(View.GONE);
        videoView.repeatButton.setVisibility(View.GONE);
        // Example: baseWidth 400 at factor 0.7 gives a width of 280.
        videoView.videoContainer.getLayoutParams().width = Math.round(videoView.baseWidth * videoView.scaleFactor);
        videoView.videoContainer.getLayoutParams().height = Math.round(videoView.baseHeight * videoView.scaleFactor);
        videoView.windowManager.updateViewLayout(videoView.floatingView, params);
        videoView.controlsHandler.removeCallbacksAndMessages(null);
        videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
    }
}
