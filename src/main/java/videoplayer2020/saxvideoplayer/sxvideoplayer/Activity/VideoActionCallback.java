/*
 * Runs the contextual action bar shown while videos are selected in VideosGridView. Delete opens a
 * YES/NO dialog whose listeners act on grid.selectedVideos, and share sends every selected file
 * through a chooser. When the mode ends, onDestroyActionMode reads grid.needsReload: true only
 * clears the selection, and false calls grid.startDeletion(). The share branch sets the flag true
 * and DeleteConfirmListener sets it false, each before finishing the mode, so that flag decides
 * what happens on exit.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;

import videoplayer2020.saxvideoplayer.sxvideoplayer.R;

class VideoActionCallback implements ActionMode.Callback {
    final VideosGridView grid;

    VideoActionCallback(VideosGridView grid) {
        this.grid = grid;
    }

    // Called when the action mode is created; startActionMode() was called
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflate a menu resource providing context menu items
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(R.menu.action_mode_menu, menu);
        // Keeps the inflated menu on the grid so grid code can reach its items while the mode is
        // open.
        grid.menu = menu;
        return true;
    }

    // Called each time the action mode is shown. Always called after onCreateActionMode, but
    // may be called multiple times if the mode is invalidated.
    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false; // Return false if nothing is done
    }

    // Called when the user selects a contextual menu item
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(grid);
                String message;
                // The message counts the selection; for example, three selected videos give "Do
                // you want to delete these 3 items?".
                if (grid.selectedVideos.size() == 1) {
                    message = "Do you want to delete this item?";
                } else {
                    message = "Do you want to delete these " + grid.selectedVideos.size()
                            + " items?";
                }
                builder.setMessage(message);
                builder.setCancelable(true);
                builder.setNegativeButton("NO", new DeleteCancelListener(this));
                builder.setPositiveButton("YES", new DeleteConfirmListener(this));
                Dialog dialog = builder.create();
                // getWindow() can be null, so the dim behind the dialog is only set when a window
                // exists.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setDimAmount(0.8f);
                }
                dialog.show();
                return true;
            case R.id.action_share:
                ArrayList<Uri> list = new ArrayList<>();
                // Below Lollipop, plain file uris are shared. From Lollipop on, each path goes
                // through FileProvider with the authority package name plus ".provider", which
                // must match the registered provider or getUriForFile throws.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    for (int i = 0; i< grid.selectedVideos.size(); i++) {
                        String input = String.valueOf(grid.selectedVideos.get(i).get("path"));
                        list.add(Uri.fromFile(new File(input)));
                    }
                } else {
                    for (int i = 0; i< grid.selectedVideos.size(); i++) {
                        String input = String.valueOf(grid.selectedVideos.get(i).get("path"));
                        list.add(FileProvider.getUriForFile(grid, grid.getPackageName() + ".provider", new File(input)));
                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("video/*");
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
                grid.startActivity(Intent.createChooser(shareIntent, "Share via"));
                // Setting true sends onDestroyActionMode down the branch that only clears the
                // selection, so nothing is deleted after sharing.
                grid.needsReload = true;
                grid.actionMode.finish();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field lets the next long press start a new action mode, since
        // ItemLongClickListener only starts one when this is null.
        grid.actionMode = null;
        if (grid.needsReload) {
            grid.selectionMode = false;
            grid.selectedVideos = new ArrayList<>();
            grid.adapter.notifyDataSetChanged();
        } else {
            grid.startDeletion();
        }
    }
}
