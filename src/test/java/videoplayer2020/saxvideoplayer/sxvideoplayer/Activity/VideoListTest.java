/*
 * Checks how VideoList builds its folder grid, and when. The tests cover grouping and ordering of
 * folders with ad slots, the storage permission flow, reloading on return from a folder, and
 * teardown while a load is still pending. Each test writes files under a temporary folder, hands
 * the folder to MediaStoreStandIn and then builds VideoList. setUp makes paused AsyncTasks run
 * inline, so a load has finished by the time the main looper is idled.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import device.MediaStoreStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    /**
     * Both storage permissions, in the order that the result arrays below line up with.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runnable::run makes each AsyncTask's background work run at once on the calling thread.
        // The closing test swaps in a queue instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Makes a 30000-byte file at folder/name with its modified time in seconds. setLastModified
     * takes milliseconds, so 1000 s becomes 1000000.
     */
    private File video(String folder, String name, long seconds) throws Exception {
        File file = new File(dir.getRoot(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(30000);
        }
        file.setLastModified(seconds * 1000);
        return file;
    }

    /**
     * Flattens grid items to "name:info". A null item stays null, which is how an ad slot appears
     * in gridItems.
     */
    private static List<String> names(ArrayList<HashMap<String, String>> items) {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> item : items) {
            names.add(item == null ? null : item.get("name") + ":" + item.get("info"));
        }
        return names;
    }

    @Test
    public void listsEachFolderOnceNewestFirstWithAnAdSlotAfterEveryFour() throws Exception {
        // Folders F0 to F4 get times 1000 to 1004 s, so F4 is the newest.
        for (int i = 0; i < 5; i++) {
            video("F" + i, "a.mp4", 1000 + i);
        }
        // A second file in F2 checks that the folder is listed once with a count of 2.
        video("F2", "b.mp4", 1002);
        MediaStoreStandIn.install(dir.getRoot());
        shadowOf(app).grantPermissions(STORAGE);
        VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The folders come newest first: F4, F3, F2, F1, then a null slot after those four, then
        // F0. The adapter's count of 6 includes the slot.
        assertEquals(Arrays.asList("F4:1 Videos", "F3:1 Videos", "F2:2 Videos", "F1:1 Videos", null, "F0:1 Videos"), names(list.gridItems));
        assertEquals(6, list.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void deniedPermissionExplainsAndGrantingLoads() throws Exception {
        video("F", "a.mp4", 1000);
        MediaStoreStandIn.install(dir.getRoot());
        VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
        // No permission is granted, so creation asks with request code 1 and loads nothing.
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
        assertTrue(list.gridItems.isEmpty());

        // -1 is PERMISSION_DENIED. With no rationale flagged, a toast points the user to settings.
        list.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        assertEquals("Permission not granted. Kindly grant permission from settings.", ShadowToast.getTextOfLatestToast());

        // With a rationale flagged, an empty result array, as from a cancelled request, shows the
        // rationale dialog instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        list.onRequestPermissionsResult(1, STORAGE, new int[0]);
        AlertDialog rationale = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("This permission is needed to play videos", shadowOf(rationale).getMessage().toString());
        // The positive button asks again; the repeated request names one permission.
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestedPermissions.length);

        shadowOf(app).grantPermissions(STORAGE);
        // 0 is PERMISSION_GRANTED. With the grants really in place, this result starts the load,
        // and F is listed.
        list.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("F:1 Videos"), names(list.gridItems));
    }

    @Test
    public void returningFromAFolderReloadsWithoutDuplicates() throws Exception {
        video("F", "a.mp4", 1000);
        MediaStoreStandIn.install(dir.getRoot());
        shadowOf(app).grantPermissions(STORAGE);
        VideoList list = Robolectric.buildActivity(VideoList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = list.recyclerView;
        // Measure and layout give the RecyclerView a size, so it creates child views that can be
        // clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(0).performClick();
        // The folder is opened for a result, with its name passed in the "name" extra.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("F", opened.getStringExtra("name"));

        // A newer folder is indexed while F is open, so only a fresh reload can show it.
        MediaStoreStandIn.index(video("G", "b.mp4", 2000));
        // -1 is RESULT_OK. The reload must replace the items, not add to them: G comes first as
        // the newest, and F appears once.
        shadowOf(list).receiveResult(opened, -1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("G:1 Videos", "F:1 Videos"), names(list.gridItems));
    }

    /** Closed or rotated while loading: the dialog goes with the window and the load is dropped. */
    @Test
    public void closingWhileLoadingDismissesTheDialog() throws Exception {
        video("F", "a.mp4", 1000);
        MediaStoreStandIn.install(dir.getRoot());
        shadowOf(app).grantPermissions(STORAGE);
        List<Runnable> loads = new ArrayList<>();
        // The load is queued instead of run, so the activity can be torn down while it is still
        // pending.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<VideoList> controller = Robolectric.buildActivity(VideoList.class).setup();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Teardown must dismiss the progress dialog along with the window.
        controller.pause().stop().destroy();
        assertFalse(progress.isShowing());
        // The queued load runs only after destroy, and it must not attach an adapter to the dead
        // activity.
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().recyclerView.getAdapter());
    }
}
