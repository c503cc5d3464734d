package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.DialogInterface;

/**
 * Handles the NO button of the delete dialog: the action mode stays open, so the selection stays.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
    final VideoActionCallback callback;

    DeleteCancelListener(VideoActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
