/*
 * Checks VideosGridView on a single folder. The tests cover which files it lists and how, the
 * column and info options that survive a recreate, search, and the multi-select action mode with
 * share and delete. They also cover size formatting and deletion through the media scanner. setUp
 * writes four files under Movies with set sizes and times, indexes them through MediaStoreStandIn,
 * runs AsyncTasks inline and opens the grid on "Movies". The tests then read the grid through
 * controller.get(), because some actions replace the activity.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import device.MediaStoreStandIn;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosGridViewTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();
    private File a;
    private File b;
    private ActivityController<VideosGridView> controller;

    @Before
    public void setUp() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // a is 1.5 MB (1572864 = 1.5 × 1048576), b is one byte over 20480, and c is 30000 bytes.
        // small.mp4 is exactly 20480 bytes, so it falls below the cutoff even though its time of
        // 4000 s is the newest.
        a = video("a.mp4", 1572864, 3000);
        b = video("b.mp4", 20481, 2000);
        video("c.mkv", 30000, 1000);
        video("small.mp4", 20480, 4000);
        MediaStoreStandIn.install(dir.getRoot());
        controller = Robolectric.buildActivity(VideosGridView.class, new Intent().putExtra("name", "Movies")).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Like the helper in VideoListTest, but always under Movies and with a chosen size.
     */
    private File video(String name, long size, long seconds) throws Exception {
        File file = new File(dir.getRoot(), "Movies/" + name);
        file.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(size);
        }
        file.setLastModified(seconds * 1000);
        return file;
    }

    /**
     * File names of displayedVideos in order, which is the list that search narrows.
     */
    private List<String> shown() {
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> video : controller.get().displayedVideos) {
            names.add(new File(video.get("path")).getName());
        }
        return names;
    }

    /**
     * Measures and lays out on each call, so the RecyclerView has child views. Child index matches
     * item position here because all items fit on one screen.
     */
    private ViewGroup item(int position) {
        VideosGridView grid = controller.get();
        grid.recyclerView.measure(0, 0);
        grid.recyclerView.layout(0, 0, 1080, 1920);
        return (ViewGroup) grid.recyclerView.getChildAt(position);
    }

    /** The adapter gives each thumbnail its position as id. */
    private View thumbnail(int position) {
        return item(position).getChildAt(0);
    }

    @Test
    public void listsTheFolderBiggerThan20480BytesNewestFirstWithNamesAndSizes() {
        // small.mp4 is missing because it is not over 20480 bytes. The rest come newest first: a
        // at 3000 s, b at 2000 s, c at 1000 s. c.mkv shows that the extension is not filtered.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mkv"), shown());
        assertEquals("a.mp4", ((TextView) item(0).findViewById(R.id.txtFolderName)).getText().toString());
        // 1572864 / 1048576 = 1.5, so the size reads "1.5 MB".
        assertEquals("1.5 MB", ((TextView) item(0).findViewById(R.id.txtSize)).getText().toString());
        int[] name = new int[2];
        int[] thumb = new int[2];
        item(0).findViewById(R.id.txtFolderName).getLocationInWindow(name);
        thumbnail(0).getLocationInWindow(thumb);
        // The name's top edge must be at or below the thumbnail's bottom edge, so the name sits
        // under the picture.
        assertTrue(name[1] >= thumb[1] + thumbnail(0).getHeight());
    }

    @Test
    public void columnsAndVideoInfoAreStoredAndShownAfterTheRecreate() {
        // Choosing three columns goes through a recreate, so the span count is read from the new
        // instance after idling.
        shadowOf(controller.get()).clickMenuItem(R.id.three);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, ((GridLayoutManager) controller.get().recyclerView.getLayoutManager()).getSpanCount());

        shadowOf(controller.get()).clickMenuItem(R.id.video_info);
        shadowOf(Looper.getMainLooper()).idle();
        // With video info turned off, names are blank. The menu item then offers to show the info
        // again, read from the overflow once it is opened.
        assertEquals("", ((TextView) item(0).findViewById(R.id.txtFolderName)).getText().toString());
        Toolbar actionBar = controller.get().findViewById(R.id.action_bar);
        actionBar.showOverflowMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Show video info", actionBar.getMenu().findItem(R.id.video_info).getTitle().toString());
    }

    @Test
    public void searchNarrowsByPathAndClearingWidens() {
        Toolbar actionBar = controller.get().findViewById(R.id.action_bar);
        SearchView search = (SearchView) actionBar.getMenu().findItem(R.id.menu_search_v1).getActionView();
        // "B.MP" matches b.mp4 whatever the case. Clearing the query brings back all three.
        search.setQuery("B.MP", false);
        assertEquals(Arrays.asList("b.mp4"), shown());
        search.setQuery("", false);
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mkv"), shown());
    }

    @Test
    public void selectionCountsAndSharesContentUris() {
        VideosGridView grid = controller.get();
        // A long click starts the action mode with one item. A plain click then adds a second
        // while selection is on. The title text has two spaces.
        thumbnail(0).performLongClick();
        assertEquals("1  item", grid.actionMode.getTitle().toString());
        thumbnail(1).performClick();
        assertEquals("2  items", grid.actionMode.getTitle().toString());

        // Calls the callback directly, as a tap on the share item would.
        grid.actionModeCallback.onActionItemClicked(grid.actionMode, grid.menu.findItem(R.id.action_share));
        // The share goes through a chooser. Its inner ACTION_SEND_MULTIPLE carries content uris,
        // not file paths, and sharing ends the action mode.
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("content", uris.get(0).getScheme());
        assertNull(grid.actionMode);
        assertFalse(grid.selectionMode);
    }

    @Test
    public void deleteAsksThenNoKeepsAndYesRemovesFilesRowsAndItems() {
        VideosGridView grid = controller.get();
        thumbnail(0).performLongClick();
        thumbnail(1).performClick();
        grid.actionModeCallback.onActionItemClicked(grid.actionMode, grid.menu.findItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button keeps both files and leaves both items selected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.exists() && b.exists());
        assertEquals(2, grid.selectedVideos.size());

        grid.actionModeCallback.onActionItemClicked(grid.actionMode, grid.menu.findItem(R.id.action_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Three seconds of looper time let the delayed deletion finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(a.exists() || b.exists());
        assertEquals(Arrays.asList("c.mkv"), shown());
        // Four rows were indexed and two were deleted, so c.mkv and small.mp4 remain in the store.
        assertEquals(2, grid.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount());
    }

    @Test
    public void deselectingTheLastItemEndsTheSelection() {
        VideosGridView grid = controller.get();
        // Clicking the only selected item again deselects it, which ends the mode and clears the
        // selection.
        thumbnail(0).performLongClick();
        thumbnail(0).performClick();
        assertNull(grid.actionMode);
        assertFalse(grid.selectionMode);
        assertTrue(grid.selectedVideos.isEmpty());
    }

    @Test
    public void fileSizesUseTheLargestUnitAboveOne() {
        // 1024 stays in bytes: the unit moves up only once the next unit is passed. 1025/1024
        // rounds to 1.0 KB, 2147483648 is 2 × 1024³ and 1649267441664 is 1.5 × 1024⁴, each shown
        // with one decimal.
        assertEquals("1024.0 Bytes", VideosGridView.formatFileSize(1024));
        assertEquals("1.0 KB", VideosGridView.formatFileSize(1025));
        assertEquals("1.5 MB", VideosGridView.formatFileSize(1572864));
        assertEquals("2.0 GB", VideosGridView.formatFileSize(2147483648L));
        assertEquals("1.5 TB", VideosGridView.formatFileSize(1649267441664L));
    }

    /** The scanner answers no uri for a file it could not index; the file goes all the same. */
    @Test
    public void aFileTheScannerCannotIndexIsStillDeleted() {
        // The listeners are built directly on the grid's callback. A null uri from onScanCompleted
        // must still lead to the file being deleted.
        DeleteConfirmListener confirm = new DeleteConfirmListener((VideoActionCallback) controller.get().actionModeCallback);
        new ScanDeleteListener(confirm).onScanCompleted(a.getPath(), null);
        assertFalse(a.exists());
    }
}
