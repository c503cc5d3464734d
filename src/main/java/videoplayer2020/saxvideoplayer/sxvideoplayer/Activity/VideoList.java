/*
 * Shows the device's video folders in a grid of two spans, with a null ad slot after every four
 * folders. onCreate builds the grid and starts LoadVideosTask once storage permission is held. The
 * task refills the shared videos list off the main thread and sorts it, then onPostExecute
 * rebuilds gridItems and sets a new adapter. A permission grant or a return with request code 200
 * starts the load again, and onDestroy cancels the latest task. Back shows a rating dialog unless
 * the stored "rate" value is 100.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import adapters.VideoGridAdapter;
import util.MapFieldComparator;
import videoplayer2020.saxvideoplayer.sxvideoplayer.R;
import videoplayer2020.saxvideoplayer.sxvideoplayer.Model.MediaUtils;

public class VideoList extends BaseActivity {
    /**
     * Static, so each instance's onCreate overwrites it; it holds a pixel width from the screen's
     * dp width divided by ConfigHelper's column count.
     */
    public static float itemWidth;
    /**
     * Only the most recently started task is kept here, and that is the one onDestroy cancels.
     */
    private LoadVideosTask loadTask;
    public RecyclerView recyclerView;
    /**
     * Holds the folder maps plus null ad markers; the adapter is built over this same list.
     */
    public final ArrayList<HashMap<String, String>> gridItems = new ArrayList<>();
    /**
     * Set at the end of every onPostExecute, even one that reports an error; onCreate loads only
     * while it is false, and onActivityResult reloads only once it is true.
     */
    public boolean loaded = false;
    /**
     * Cleared on the main thread in onPreExecute and filled on a worker thread in doInBackground;
     * each map stands for one folder row.
     */
    public final ArrayList<HashMap<String, String>> videos = new ArrayList<>();

    /**
     * Its result is an empty string on success, or the text of whatever was thrown.
     */
    private class LoadVideosTask extends AsyncTask<String, Void, String> {
        private ProgressDialog progressDialog;

        @Override
        public String doInBackground(String... params) {
            try {
                // the selection closes the WHERE clause early so the rows are grouped by folder
                Cursor videoCursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{"_data", "bucket_display_name", "date_modified"}, "_data IS NOT NULL) GROUP BY (bucket_display_name", null, null);
                // Because of the GROUP BY, the cursor gives one row per bucket, so each map added
                // below stands for a folder rather than a single file.
                try {
                    // The query may return a null cursor; the loop is then skipped and the grid
                    // ends up empty with no error shown.
                    while (videoCursor != null && videoCursor.moveToNext()) {
                        String data = videoCursor.getString(videoCursor.getColumnIndexOrThrow("_data"));
                        String bucketName = videoCursor.getString(videoCursor.getColumnIndexOrThrow("bucket_display_name"));
                        videos.add(MediaUtils.createVideoMap(bucketName, data, videoCursor.getString(videoCursor.getColumnIndexOrThrow("date_modified")), MediaUtils.getFolderInfo(getApplicationContext(), bucketName), null));
                    }
                } finally {
                    // The close runs even when getColumnIndexOrThrow throws for a missing column,
                    // and that exception then reaches the catch below.
                    if (videoCursor != null) {
                        videoCursor.close();
                    }
                }
                // Newest first, ordered by each map's "timestamp" field with the "dsc" argument; a
                // failure here is caught and reported like a query failure.
                Collections.sort(videos, new MapFieldComparator("timestamp", "dsc"));
            } catch (Throwable th) {
                // The error is handed to onPostExecute, which shows it.
                return String.valueOf(th);
            }
            // onPostExecute treats the empty string as success and shows no toast.
            return "";
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Clearing before each run stops a reload from appending a second copy of every
            // folder.
            videos.clear();
            progressDialog = new ProgressDialog(VideoList.this);
            // The dialog can't be dismissed by the user; it is closed in onPostExecute or in
            // onDestroy.
            progressDialog.setCancelable(false);
            progressDialog.show();
            if (progressDialog.getWindow() != null) {
                // The transparent window background leaves only the progressbar layout visible.
                progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            progressDialog.setContentView(R.layout.progressbar);
        }

        @Override
        public void onPostExecute(String result) {
            // Nine folders give F0 to F3, null, F4 to F7, null, F8, which is eleven grid items. No
            // slot is placed before the first folder or after the last one. A reload replaces them.
            gridItems.clear();
            for (int i = 0; i < videos.size(); i++) {
                // a null entry marks an ad slot after every four folders
                if (i % 4 == 0 && i != 0) {
                    gridItems.add(null);
                }
                gridItems.add(videos.get(i));
            }
            // If doInBackground failed partway, the grid still shows whatever folders were added
            // before the failure.
            recyclerView.setAdapter(new VideoGridAdapter(VideoList.this, gridItems));
            progressDialog.dismiss();
            if (!result.isEmpty()) {
                Toast.makeText(VideoList.this, result, Toast.LENGTH_LONG).show();
            }
            loaded = true;
        }
    }

    /**
     * The native ad unit id comes from a string resource; NativeAdLoadedListener receives the
     * layout to fill, and AdLogListener receives the loader's ad events.
     */
    public void loadAd(LinearLayout layLoadAd) {
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.admob_native_id)).forUnifiedNativeAd(new NativeAdLoadedListener(this, layLoadAd)).withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build()).withAdListener(new AdLogListener(this)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public void showRateDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogSlideAnim);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable colorDrawable = new ColorDrawable(Color.BLACK);
        // An alpha of 150 out of 255 makes the black backdrop partly see-through.
        colorDrawable.setAlpha(150);
        dialog.getWindow().setBackgroundDrawable(colorDrawable);
        dialog.setContentView(R.layout.alert_rate_app);
        Button rate5star = dialog.findViewById(R.id.rateBtn);
        Button noBtn = dialog.findViewById(R.id.noBtn);
        // Both button listeners receive the dialog as well as this activity.
        rate5star.setOnClickListener(new RateYesListener(this, dialog));
        noBtn.setOnClickListener(new RateNoListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On return from request 200, permission is checked again first; without it nothing loads
        // until onRequestPermissionsResult grants it.
        if (requestCode == 200) {
            String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            if (!MediaUtils.hasPermissions(this, storagePermissions)) {
                ActivityCompat.requestPermissions(this, storagePermissions, 1);
            } else if (this.loaded) {
                if (ConfigHelper.isRecreatePending()) {
                    // The flag is cleared before recreate(), so a later return with code 200
                    // reloads the list instead of recreating again.
                    ConfigHelper.setRecreatePending(false);
                    recreate();
                } else {
                    this.loadTask = new LoadVideosTask();
                    this.loadTask.execute(new String[0]);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Only a stored value of exactly 100 lets back close the activity; any other value,
        // including one never set, shows the rating dialog.
        if (PrefsHelper.getPrefInt(getApplicationContext(), "rate") == 100) {
            finish();
        } else {
            showRateDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, then inserted at index 0 of the base activity's rootLayout,
        // ahead of its other children.
        View view = ((LayoutInflater) getSystemService("layout_inflater")).inflate(R.layout.fragment_video_grid_list, null, false);
        rootLayout.addView(view, 0);
        this.recyclerView = view.findViewById(R.id.video_list);
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(5, 6));
        this.recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this));
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // Width in pixels divided by densityDpi/160 gives width in dp; for example, 1080 px at 480
        // dpi is 360 dp, and with three columns that is 120 dp before dpToPx converts it.
        itemWidth = MediaUtils.dpToPx((getResources().getDisplayMetrics().widthPixels / (getApplicationContext().getResources().getDisplayMetrics().densityDpi / 160.0f)) / ConfigHelper.getColumnCount(), getApplicationContext());
        String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (!MediaUtils.hasPermissions(this, storagePermissions)) {
            // Request code 1 routes the answer to onRequestPermissionsResult, which starts the
            // load when it is granted.
            ActivityCompat.requestPermissions(this, storagePermissions, 1);
        } else if (!this.loaded) {
            this.loadTask = new LoadVideosTask();
            this.loadTask.execute(new String[0]);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // A load still running ends with this activity: its result and dialog would outlive the
        // window. A recreated activity loads again from onCreate.
        if (loadTask != null) {
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
            // dialog would never be dismissed without the next line.
            loadTask.cancel(true);
            // progressDialog is never null here, because execute() runs onPreExecute on the main
            // thread before it returns.
            loadTask.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults array counts as a denial. Only the first result,
                // READ_EXTERNAL_STORAGE, decides.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // This is false when the user has chosen not to be asked again, so the code
                    // falls through to the settings toast.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
                    if (showRationale) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setTitle("Storage permission");
                        builder.setMessage("This permission is needed to play videos");
                        builder.setPositiveButton("Grant", new PermissionDialogListener(this));
                        builder.setCancelable(false);
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // The button only exists once the dialog is shown, so this call must stay
                        // after show().
                        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
                        return;
                    }
                    Toast.makeText(getBaseContext(), "Permission not granted. Kindly grant permission from settings.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // A grant always starts a load here, whatever the loaded flag says.
                    this.loadTask = new LoadVideosTask();
                    this.loadTask.execute(new String[0]);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.optLinks:
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                return true;
            case R.id.rate:
                // A VIEW intent for this package's store page; startActivity throws
                // ActivityNotFoundException if no app can handle it.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                return true;
            case R.id.sharefb:
                String appLink = getPackageName();
                Intent sharingIntent = new Intent("android.intent.action.SEND");
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra("android.intent.extra.SUBJECT", getApplicationContext().getResources().getString(R.string.app_name));
                // The shared text is the app name, a recommendation line, and the store link built
                // from this package name.
                sharingIntent.putExtra("android.intent.extra.TEXT", (getApplicationContext().getResources().getString(R.string.app_name) + "\n\nLet me recommend you this Best Video Player\n\n") + "https://play.google.com/store/apps/details?id=" + appLink);
                startActivity(Intent.createChooser(sharingIntent, "Share With Friends"));
                return true;
            case R.id.themes:
                // ThemeSelect's back starts a fresh list, which shows the new theme.
                startActivity(new Intent(getApplicationContext(), ThemeSelect.class));
                // Finishing here means back from ThemeSelect cannot return to this instance with
                // the old theme.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
