/*
 * Steps a progress dialog by one every 500 ms on the grid's handler. At max it stops rescheduling,
 * dismisses the dialog and has the grid remove the selected videos.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.app.ProgressDialog;

class ProgressPoller implements Runnable {
    final VideosGridView grid;
    final ProgressDialog dialog;

    ProgressPoller(VideosGridView grid, ProgressDialog dialog) {
        this.grid = grid;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(dialog.getProgress() != dialog.getMax()) {
            dialog.incrementProgressBy(1);
            grid.handler.postDelayed(this, 500);
        } else {
            grid.handler.removeCallbacks(this);
            dialog.dismiss();
            grid.removeSelectedVideos();
        }
    }
}
