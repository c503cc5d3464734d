package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.ContentResolver;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Finishes a delete once the media scanner has indexed the file and produced a content uri, or has
 * failed to index it and produced none.
 */
class ScanDeleteListener implements MediaScannerConnection.OnScanCompletedListener{
    final DeleteConfirmListener owner;

    ScanDeleteListener(DeleteConfirmListener owner) {
        this.owner = owner;
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // A file the scanner could not index has no media store entry, so only the file goes.
        if (uri == null) {
            new File(path).delete();
            return;
        }
        // Deletes through the content resolver, so the media store entry and file go together.
        ContentResolver resolver = owner.callback.grid.getApplicationContext().getContentResolver();
        resolver.delete(uri, null, null);
    }
}
