/*
 * Lets the user drag the floating window, and treats a short touch as a tap that toggles the
 * controls. A down event saves the window origin and the raw touch point. Each move places the
 * window at that origin plus the finger's offset. An up event that moved less than 10 pixels on
 * both axes counts as a tap.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Services;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {
    private float touchDownX;
    private float touchDownY;
    private int startX;
    private int startY;
    final WindowManager.LayoutParams params;
    final FloatingVideoView videoView;

    DragTouchListener(FloatingVideoView floatingVideoView, WindowManager.LayoutParams layoutParams) {
        this.videoView = floatingVideoView;
        this.params = layoutParams;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // On down, the window origin and the raw screen touch point are recorded.
        if (action == MotionEvent.ACTION_DOWN) {
            this.startX = this.params.x;
            this.startY = this.params.y;
            this.touchDownX = motionEvent.getRawX();
            this.touchDownY = motionEvent.getRawY();
        } else if (action == MotionEvent.ACTION_UP) {
            // Example: down at raw (100, 200) and up at (104, 197) gives deltas 4 and -3, both
            // under 10, so this is a tap.
            int deltaX = (int) (motionEvent.getRawX() - this.touchDownX);
            int deltaY = (int) (motionEvent.getRawY() - this.touchDownY);
            // A short movement counts as a tap that toggles the controls
            if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                // The flag still holds the old state here, so the opposite action runs; the flag
                // is flipped only after the timer reset.
                if (videoView.controlsShown) {
                    videoView.hideControls();
                } else {
                    videoView.showControls();
                }
                videoView.controlsHandler.removeCallbacksAndMessages(null);
                videoView.controlsHandler.postDelayed(videoView.hideControlsTask, 2000);
                videoView.controlsShown = !videoView.controlsShown;
            }
        } else if (action != MotionEvent.ACTION_MOVE) {
            // Other actions, such as cancel, are left unconsumed.
            return false;
        } else {
            params.x = this.startX + ((int) (motionEvent.getRawX() - this.touchDownX));
            params.y = this.startY + ((int) (motionEvent.getRawY() - this.touchDownY));
            videoView.controlsShown = false;
            videoView.hideControls();
            videoView.windowManager.updateViewLayout(videoView.floatingView, params);
        }
        return true;
    }
}
