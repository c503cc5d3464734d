// Stand-in for the device's media scanner, for the start and the tests: Robolectric's own shadow
// only records paths. This one indexes each path in the MediaStore stand-in and calls back on the
// main looper with the file's content uri, as the scanner does once it has scanned.
package device;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callback.onScanCompleted(path, MediaStoreStandIn.index(new File(path))));
        }
    }
}
