/*
 * Dialog button handler that closes the dialog and then asks the system for read access to
 * external storage on behalf of VideoList.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class PermissionDialogListener implements DialogInterface.OnClickListener {
    final VideoList activity;

    PermissionDialogListener(VideoList videoList) {
        this.activity = videoList;
    }

    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
        // Request code 1 is the code the activity's permission-result callback receives for this
        // request.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
    }
}
