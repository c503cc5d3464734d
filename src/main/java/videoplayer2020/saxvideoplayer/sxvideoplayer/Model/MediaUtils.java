package videoplayer2020.saxvideoplayer.sxvideoplayer.Model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import java.util.HashMap;

public class MediaUtils {
    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static float dpToPx(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The number of videos in the bucket, as the folder card shows it, for example "3 Videos".
     */
    public static String getFolderInfo(Context context, String bucketName) {
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data"}, "bucket_display_name = ?", new String[]{bucketName}, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count + " Videos";
    }

    /**
     * One map per folder or video; date_modified is stored as "timestamp", which the lists sort by.
     */
    public static HashMap<String, String> createVideoMap(String name, String path, String timestamp, String info, String size) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("path", path);
        map.put("timestamp", timestamp);
        map.put("info", info);
        map.put("size", size);
        return map;
    }
}
