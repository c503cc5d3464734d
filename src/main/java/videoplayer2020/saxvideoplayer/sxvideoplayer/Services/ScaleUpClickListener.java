/*
 * Grows the floating video by one step of 0.1 up to a ceiling of 1.0, saves the factor under
 * "ScaleFact" and resizes the container from the base size. At full size the full-size controls,
 * buttons and repeat button come back, and from 0.7 upward the time texts are shown.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.WindowManager;

class ScaleUpClickListener implements View.OnClickListener {
    final WindowManager.LayoutParams params;
    final FloatingVideoView videoView;

    ScaleUpClickListener(FloatingVideoView floatingVideoView, WindowManager.LayoutParams layoutParams) {
        this.videoView = floatingVideoView;
        this.params = layoutParams;
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        videoView.scaleFactor += 0.1f;
        // Reaching the ceiling hides this button and clamps the factor to exactly 1.0f; below the
        // ceiling, the shrink button is shown again.
        if (videoView.scaleFactor >= 1.0f) {
            videoView.scaleUpButton.setVisibility(View.GONE);
            videoView.fullSizeButtons.setVisibility(View.VISIBLE);
            videoView.fullSizeControls.setVisibility(View.VISIBLE);
            videoView.repeatButton.setVisibility(View.VISIBLE);
            videoView.scaleFactor = 1.0f;
        } else {
            videoView.scaleDownButton.setVisibility(View.VISIBLE);
        }
        if (videoView.scaleFactor >= 0.7f) {
            videoView.durationText.setVisibility(View.VISIBLE);
            videoView.positionText.setVisibility(View.VISIBLE);
        }
        videoView.preferences.edit().putFloat("ScaleFact", videoView.scaleFactor).apply();
        // Example: baseHeight 300 at factor 0.8 gives a height of 240.
        videoView.videoContainer.getLayoutParams().width = Math.round(videoView.baseWidth * videoView.scaleFactor);
        videoView.videoContainer.getLayoutParams().height = Math.round(videoView.baseHeight * videoView.scaleFactor);
        videoView.windowManager.updateViewLayout(videoView.floatingView, this.params);
        videoView.controlsHandler.removeCallbacksAndMessages(null);
        videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
    }
}
