package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.app.Dialog;
import android.view.View;

/**
 * The No button: back still leaves the app without rating.
 */
class RateNoListener implements View.OnClickListener {
    final VideoList activity;
    final Dialog dialog;

    RateNoListener(VideoList videoList, Dialog dialog) {
        this.activity = videoList;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }
}
