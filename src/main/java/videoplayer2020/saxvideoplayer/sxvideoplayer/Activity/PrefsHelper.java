/*
 * Static helpers that read and write integer settings in the app-private "mypref" shared
 * preferences file.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static int getPrefInt(Context context, String key) {
        // A key that was never written reads as 0.
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt(key, 0);
    }

    public static void setPrefInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        // commit writes to storage before returning, blocking the calling thread.
        editor.commit();
    }
}
