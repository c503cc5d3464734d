package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The Rate button: marks the app as rated so back no longer asks, then opens its store page.
 */
class RateYesListener implements View.OnClickListener {
    final VideoList activity;
    final Dialog dialog;

    RateYesListener(VideoList videoList, Dialog dialog) {
        this.activity = videoList;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // 100 is the value onBackPressed checks.
        PrefsHelper.setPrefInt(activity.getApplicationContext(), "rate", 100);
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        dialog.dismiss();
    }
}
