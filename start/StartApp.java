// The start: runs the app on Robolectric as its host. It plays the system's part and no more:
// installs the device stand-ins of stubs/device, fills the media store from the videos under
// -Dvideos=DIR, grants storage permission as a user would, launches the launcher activity, lets
// the splash pass, launches the activity it started, then prints the screen and saves a PNG of it.
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.executor.GlideExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;

import device.MediaPlayerStandIn;
import device.MediaStoreStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Activity.VideoList;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MediaStoreStandIn.install(new File(System.getProperty("videos", ".")));
        MediaPlayerStandIn.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        // Glide decodes on one thread of its own: the native graphics runtime aborts now and then
        // when two threads make its first decodes at once.
        GlideExecutor glideThread = GlideExecutor.newSourceBuilder().setThreadCount(1).build();
        Glide.init(app, new GlideBuilder().setSourceExecutor(glideThread).setDiskCacheExecutor(glideThread).setAnimationExecutor(glideThread));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = launch(intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            activity = launch(next);
        }
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
        if (activity instanceof VideoList) {
            for (HashMap<String, String> item : ((VideoList) activity).gridItems) {
                System.out.println(item == null ? "  [ad slot]" : "  " + item.get("name") + " (" + item.get("info") + ")");
            }
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
