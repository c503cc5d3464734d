/*
 * Shows the videos of one MediaStore bucket, named by the "name" intent extra, as a thumbnail grid
 * whose column count and info flag come from Settings. LoadVideosTask fills allVideos and
 * unfilteredVideos off the main thread, then copies allVideos into displayedVideos and attaches a
 * VideoAdapter, which renders displayedVideos and whose constructor resets selectedVideos. Item,
 * search and action-mode listeners are separate classes that receive this activity. Selections are
 * matched by map equality, and removals touch displayedVideos and unfilteredVideos. Menu choices
 * persist a setting and then recreate the activity so that onCreate rereads it.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import util.MapFieldComparator;
import util.Settings;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.AdState;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.InterstitialHelper;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.MediaUtils;

public class VideosGridView extends AppCompatActivity
{
    /**
     * Created empty by the VideoAdapter constructor, so it is null until the first load completes.
     * Its entries are the same map objects held in displayedVideos.
     */
    public ArrayList<HashMap<String, String>> selectedVideos;
    public Activity hostActivity;
    public String folderName = "";
    public ActionMode actionMode;
    /**
     * Filled in the background by LoadVideosTask, cleared before each run, and copied into
     * displayedVideos once the load finishes.
     */
    public ArrayList<HashMap<String, String>> allVideos = new ArrayList<>();
    /**
     * The list the adapter renders and that positions refer to; null entries are allowed and are
     * left unbound.
     */
    public ArrayList<HashMap<String, String>> displayedVideos = new ArrayList<>();
    public VideoAdapter adapter;
    public RecyclerView recyclerView;
    public float gridItemWidth;
    public boolean selectionMode = false;
    public Menu menu;
    /**
     * True means names and sizes are not filled in when binding; it is toggled from the menu and
     * stored through Settings.
     */
    public boolean showVideoInfo;
    public final ActionMode.Callback actionModeCallback = new VideoActionCallback(this);
    /**
     * Built alongside allVideos from the same cursor rows; removeSelectedVideos also removes from
     * it, while allVideos keeps what was loaded.
     */
    public ArrayList<HashMap<String, String>> unfilteredVideos = new ArrayList<>();
    private MenuItem hideableMenuItem;
    private Settings settings;
    private Menu optionsMenu;
    /**
     * Main-thread handler that runs the deletion poller; onDestroy removes that poller from it.
     */
    public final Handler handler = new Handler();
    private Runnable deleteRunnable;
    public boolean needsReload = true;

    /**
     * Picks the largest unit whose value exceeds 1 and formats it with one decimal: 1572864 gives
     * 1536 KB, then 1.5 MB, so the result is "1.5 MB". Each test is strict, so exactly 1024 bytes
     * is 1.0 KB, which fails, and the result is "1024.0 Bytes". The decimal separator follows the
     * default locale.
     */
    public static String formatFileSize(long size) {
        double bytes = size;
        double kilobytes = bytes / 1024.0d;
        double megabytes = kilobytes / 1024.0d;
        double gigabytes = megabytes / 1024.0d;
        double terabytes = gigabytes / 1024.0d;
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        if (terabytes > 1.0d) {
            return decimalFormat.format(terabytes).concat(" TB");
        } else if (gigabytes > 1.0d) {
            return decimalFormat.format(gigabytes).concat(" GB");
        } else if (megabytes > 1.0d) {
            return decimalFormat.format(megabytes).concat(" MB");
        } else if (kilobytes > 1.0d) {
            return decimalFormat.format(kilobytes).concat(" KB");
        } else {
            return decimalFormat.format(bytes).concat(" Bytes");
        }
    }

    /**
     * Case-insensitive substring match on the full path, so text in the folder part of a path also
     * matches. Order is preserved, and an empty query returns every entry.
     */
    public ArrayList<HashMap<String, String>> filterVideos(ArrayList<HashMap<String, String>> videos, String query) {
        query = query.toLowerCase();
        ArrayList<HashMap<String, String>> matches = new ArrayList<>();
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).get("path").toLowerCase().contains(query)) {
                matches.add(videos.get(i));
            }
        }
        return matches;
    }

    /**
     * Only persists the choice; callers recreate the activity for it to take effect, since the
     * layout manager reads the column count in onCreate.
     */
    public void setGridType(Integer columns) {
        this.settings.setGridColumns(columns);
        this.settings.setGridEnabled(true);
    }

    /**
     * Does nothing outside action mode. Membership is tested by map equality, so a second tap on
     * the same item removes it.
     */
    public void toggleSelection(int position) {
        if (this.actionMode != null) {
            if (this.selectedVideos.contains(this.displayedVideos.get(position))) {
                this.selectedVideos.remove(this.displayedVideos.get(position));
            } else {
                this.selectedVideos.add(this.displayedVideos.get(position));
            }
            // The title counts the selection: one tap shows "1  item" and a second item shows "2
            // items". Removing the last item finishes the action mode instead of showing zero.
            if (this.selectedVideos.size() > 1) {
                this.actionMode.setTitle(this.selectedVideos.size() + "  items");
            } else if (this.selectedVideos.size() == 1) {
                this.actionMode.setTitle(this.selectedVideos.size() + "  item");
            } else if (this.selectedVideos.size() == 0) {
                this.actionMode.finish();
            }
        }
    }

    public void showInterstitialAd() {
        InterstitialHelper.showInterstitial(this);
    }

    /**
     * Relies on the menu field being non-null; this is a different field from optionsMenu, which
     * onCreateOptionsMenu sets.
     */
    public void hideSelectionItem() {
        this.hideableMenuItem = this.menu.findItem(R.id.menu_video_history);
        this.hideableMenuItem.setVisible(false);
    }

    /**
     * Shows a non-cancelable horizontal progress dialog sized to the selection count, then posts a
     * ProgressPoller that receives the dialog. The zero delay still defers the poller to a later
     * pass of the main looper, after show returns.
     */
    public void startDeletion() {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMax(this.selectedVideos.size());
        progressDialog.setMessage("Deleting...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setProgress(0);
        progressDialog.show();
        this.deleteRunnable = new ProgressPoller(this, progressDialog);
        this.handler.postDelayed(this.deleteRunnable, 0);
    }

    public void showSelectionItem() {
        this.hideableMenuItem = this.menu.findItem(R.id.menu_video_history);
        this.hideableMenuItem.setVisible(true);
    }

    /**
     * Finishes with RESULT_OK and then asks InterstitialHelper to show an interstitial from this
     * activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_OK);
        finish();
        InterstitialHelper.showInterstitial(this);
    }

    public void onCreate(Bundle bundle) {
        this.settings = new Settings(this);
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        this.settings.applyTheme(this);
        super.onCreate(bundle);
        setContentView(R.layout.layout_grid_video);
        this.folderName = getIntent().getStringExtra("name");
        setTitle(this.folderName);
        this.showVideoInfo = this.settings.getVideoInfoFlag();
        this.recyclerView = findViewById(R.id.listView1);
        // Mode 6 of GridSpacingDecoration: 5 px on the left, top and bottom of each item, with
        // right spacing only on the last item.
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(5, 6));
        Context applicationContext = getApplicationContext();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Screen width in dp divided by the column count, then handed to dpToPx: a 1080 px wide
        // screen at 480 dpi is 1080 / 3 = 360 dp, which at 3 columns gives 120 dp.
        this.gridItemWidth = MediaUtils.dpToPx((displayMetrics.widthPixels / (applicationContext.getResources().getDisplayMetrics().densityDpi / 160.0f))//160は dpi
            / this.settings.getGridColumns(), getApplicationContext());
        GridLayoutManager layoutManager = new GridLayoutManager(this, this.settings.getGridColumns());
        this.recyclerView.setLayoutManager(layoutManager);
        // The grid stays without an adapter until this task's onPostExecute attaches one.
        new LoadVideosTask().execute(new String[0]);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // An interstitial is requested on entry only while AdState.interstitialShown is false.
        if (!AdState.interstitialShown) {
            showInterstitialAd();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_grid_main, menu);
        this.optionsMenu = menu;
        // The entry for the current column count is hidden, so only the other two choices appear.
        MenuItem twoColumnsItem = this.optionsMenu.findItem(R.id.two);
        if (this.settings.getGridColumns() == 2) {
            twoColumnsItem.setVisible(false);
        }
        MenuItem threeColumnsItem = this.optionsMenu.findItem(R.id.three);
        if (this.settings.getGridColumns() == 3) {
            threeColumnsItem.setVisible(false);
        }
        MenuItem fourColumnsItem = this.optionsMenu.findItem(R.id.four);
        if (this.settings.getGridColumns() == 4) {
            fourColumnsItem.setVisible(false);
        }
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_v1).getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Searchable info is attached only when the search service is available; the query
        // listener is set either way.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(Color.parseColor("#F80000")); // text color on  serach click
        searchText.setHintTextColor(Color.parseColor("#50000000"));
        searchText.setHint("Enter video name here");
        searchView.setBackgroundColor(Color.parseColor("#FFFFFF")); // background color
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        return true;
    }

    public void onDestroy() {
        setResult(RESULT_OK);
        // A deletion still polling stops here, so it never dismisses its dialog after the window
        // is gone.
        this.handler.removeCallbacks(this.deleteRunnable);
        super.onDestroy();
    }

    /**
     * The label is the reverse of the flag: while the flag is true, binding leaves names and sizes
     * unset, so the item offers "Show video info".
     */
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR && menu != null) {
            MenuItem videoInfoItem = this.optionsMenu.findItem(R.id.video_info);
            if (this.settings.getVideoInfoFlag()) {
                videoInfoItem.setTitle("Show video info");
            } else {
                videoInfoItem.setTitle("Hide video info");
            }
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * Each choice writes its setting and recreates the activity, which rereads it in onCreate;
     * home behaves like the back button.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.two:
                setGridType(2);
                recreate();
                break;
            case R.id.three:
                setGridType(3);
                recreate();
                break;
            case R.id.four:
                setGridType(4);
                recreate();
                break;
            case R.id.video_info:
                this.showVideoInfo = !this.showVideoInfo;
                this.settings.setVideoInfoFlag(this.showVideoInfo);
                recreate();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        // Returning true consumes every item, including ids not handled above.
        return true;
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Removes each selection from displayedVideos and unfilteredVideos by equality, and
     * List.remove drops only the first equal map; allVideos is not touched. Afterwards the
     * selection is cleared, the grid is redrawn and needsReload is set.
     */
    public void removeSelectedVideos() {
        for (int i = 0; i < this.selectedVideos.size(); i++) {
            this.displayedVideos.remove(this.selectedVideos.get(i));
            this.unfilteredVideos.remove(this.selectedVideos.get(i));
        }
        this.selectionMode = false;
        this.selectedVideos = new ArrayList<>();
        this.adapter.notifyDataSetChanged();
        this.needsReload = true;
    }

    /**
     * Adapter over displayedVideos: null entries get view type 0 and are left unbound, while the
     * others are bound as video tiles.
     */
    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final VideosGridView grid = VideosGridView.this;

        /**
         * Stores the host activity used for Glide and replaces selectedVideos with a new empty
         * list.
         */
        VideoAdapter(
            Activity activity, ArrayList<HashMap<String, String>> videos) {
            VideosGridView.this.hostActivity = activity;
            VideosGridView.this.selectedVideos = new ArrayList<>();
        }

        public int getItemCount() {
            return VideosGridView.this.displayedVideos.size();
        }

        /**
         * Item ids are plain positions, so they change whenever entries before an item are
         * removed.
         */
        public long getItemId(int position) {
            return position;
        }

        public int getItemViewType(int position) {
            return VideosGridView.this.displayedVideos.get(position) == null ? 0 : 1;
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new VideoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_gird_item, viewGroup, false));
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (getItemViewType(position) == 1) {
                final VideoViewHolder videoViewHolder = (VideoViewHolder) viewHolder;
                videoViewHolder.thumbnail.setId(position);
                // Three tile states: in selection mode, a selected item shows the selected overlay
                // and an unselected one shows the empty check icon; outside selection mode both
                // are hidden.
                if (!VideosGridView.this.selectionMode || !VideosGridView.this.selectedVideos.contains(VideosGridView.this.displayedVideos.get(position))) {
                    if (VideosGridView.this.selectionMode) {
                        videoViewHolder.selectedLayout.setVisibility(View.GONE);
                        videoViewHolder.uncheckedIcon.setVisibility(View.VISIBLE);
                    } else {
                        videoViewHolder.selectedLayout.setVisibility(View.GONE);
                        videoViewHolder.uncheckedIcon.setVisibility(View.GONE);
                    }
                } else {
                    videoViewHolder.uncheckedIcon.setVisibility(View.GONE);
                    videoViewHolder.selectedLayout.setVisibility(View.VISIBLE);
                }
                // The name is the last path segment, so a path ending in clip.mp4 shows
                // "clip.mp4". The size string is parsed as a long and passed to formatFileSize.
                if (!VideosGridView.this.showVideoInfo) {
                    videoViewHolder.nameText.setText(new File(VideosGridView.this.displayedVideos.get(position).get("path")).getName());
                    videoViewHolder.sizeText.setText(VideosGridView.formatFileSize(Long.parseLong(VideosGridView.this.displayedVideos.get(position).get("size"))));
                }
                // Exceptions thrown while starting the Glide load are swallowed, leaving the
                // thumbnail as it was.
                try {
                    Glide.with(VideosGridView.this.hostActivity).load(new File(VideosGridView.this.displayedVideos.get(position).get("path"))).into(videoViewHolder.thumbnail);
                } catch (Exception unused) {
                }
                // New listeners are built on each bind, holding the position of that bind.
                videoViewHolder.thumbnail.setOnLongClickListener(new ItemLongClickListener(this, position));
                videoViewHolder.thumbnail.setOnClickListener(new ItemClickListener(this, position));
            }
        }

        class VideoViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout infoLayout;
            RelativeLayout selectedLayout;
            ImageView thumbnail;
            ImageView uncheckedIcon;
            TextView nameText;
            TextView sizeText;
            LinearLayout bottomBar;

            VideoViewHolder(View view) {
                super(view);
                this.infoLayout = view.findViewById(R.id.layout_relative_download);
                this.selectedLayout = view.findViewById(R.id.layout_selected);
                this.thumbnail = view.findViewById(R.id.imgThumb);
                this.uncheckedIcon = view.findViewById(R.id.iv_checkBox_unsel1);
                this.nameText = view.findViewById(R.id.txtFolderName);
                this.sizeText = view.findViewById(R.id.txtSize);
                this.bottomBar = view.findViewById(R.id.download_bottom);
            }
        }
    }

    /**
     * Loads the bucket's videos: onPreExecute clears allVideos on the main thread, doInBackground
     * queries and sorts, and onPostExecute publishes the result and attaches the adapter.
     */
    private class LoadVideosTask extends AsyncTask<String, Void, String> {
        private LoadVideosTask() {
        }

        public String doInBackground(String... params) {
            // Selects the file path, modification time and size of videos whose bucket display
            // name equals folderName, with no sort order; the cursor is read until exhausted and
            // closed after the loop.
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "date_modified", "_size"}, "bucket_display_name = ?", new String[]{String.valueOf(VideosGridView.this.folderName)}, null);
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                String dateModified = cursor.getString(cursor.getColumnIndexOrThrow("date_modified"));
                String size = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                // Rows with any null column are skipped.
                if (!(size == null || path == null || dateModified == null)) {
                    try {
                        // Keeps only files larger than 20480 bytes: a size of "20480" is dropped
                        // and "20481" is kept. A size that is not a valid long throws, and the
                        // catch adds that row anyway.
                        if (Long.parseLong(size) > 20480) {
                            VideosGridView.this.allVideos.add(MediaUtils.createVideoMap(null, path, dateModified, null, size));
                            VideosGridView.this.unfilteredVideos.add(MediaUtils.createVideoMap(null, path, dateModified, null, size));
                        }
                    } catch (Exception unused) {
                        VideosGridView.this.allVideos.add(MediaUtils.createVideoMap(null, path, dateModified, null, size));
                        VideosGridView.this.unfilteredVideos.add(MediaUtils.createVideoMap(null, path, dateModified, null, size));
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // Both lists are sorted with the same comparator on the "timestamp" field with the
            // "dsc" argument, so they share one order.
            Collections.sort(VideosGridView.this.allVideos, new MapFieldComparator("timestamp", "dsc"));
            Collections.sort(VideosGridView.this.unfilteredVideos, new MapFieldComparator("timestamp", "dsc"));
            return "";
        }

        public void onPostExecute(String result) {
            // Copies every loaded entry into displayedVideos in the sorted order.
            for (int i = 0; i < VideosGridView.this.allVideos.size(); i++) {
                VideosGridView.this.displayedVideos.add(VideosGridView.this.allVideos.get(i));
            }
            // Creating the adapter also resets selectedVideos to an empty list.
            VideosGridView.this.adapter = new VideoAdapter(VideosGridView.this, VideosGridView.this.displayedVideos);
            VideosGridView.this.recyclerView.setAdapter(VideosGridView.this.adapter);
        }

        public void onPreExecute() {
            super.onPreExecute();
            VideosGridView.this.allVideos.clear();
        }
    }
}
