/*
 * Handles YES in the delete dialog. Each selected path that still exists goes to the media scanner
 * with a ScanDeleteListener, which removes the file when its scan completes, so removal happens
 * after onClick returns. It then clears needsReload, dismisses the dialog, finishes the action
 * mode and shows an interstitial.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.DialogInterface;
import android.media.MediaScannerConnection;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final VideoActionCallback callback;

    DeleteConfirmListener(VideoActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < callback.grid.selectedVideos.size(); i++) {
            String videoPath = String.valueOf(callback.grid.selectedVideos.get(i).get("path"));
            File currentFile = new File(videoPath);
            if (currentFile.exists()) {
                try {
                    MediaScannerConnection.scanFile(
                            callback.grid.getApplicationContext(),
                            new String[]{currentFile.toString()},
                            null,
                            new ScanDeleteListener(this)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Setting false makes the action mode's destroy callback, fired by finish() below, call
        // startDeletion().
        callback.grid.needsReload = false;
        dialog.dismiss();
        callback.grid.actionMode.finish();
        callback.grid.showInterstitialAd();
    }
}
