/*
 * Handles a long press on a grid item. Outside selection mode it vibrates, enters selection mode
 * and starts the grid's action mode if none is running. It then redraws the grid, shows or hides
 * the selection menu item depending on where the video is stored, and toggles the pressed item.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Context;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener {
    final VideosGridView.VideoAdapter adapter;
    final int position;

    ItemLongClickListener(VideosGridView.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        VideosGridView grid = adapter.grid;
        if (!grid.selectionMode) {
            // Get instance of Vibrator from current Context
            Vibrator vibrator = (Vibrator) grid.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 100 milliseconds
            if (vibrator != null) {
                vibrator.vibrate(100);
            }
            grid.selectionMode = true;
            if (grid.actionMode == null) {
                // Start the contextual action mode with the grid's callback
                grid.actionMode = grid.startActionMode(grid.actionModeCallback);
            }
        }
        grid.adapter.notifyDataSetChanged();
        // Videos outside the emulated storage hide the selection item
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !grid.displayedVideos.get(position).get("path").contains("/storage/emulated/")) {
            grid.hideSelectionItem();
        } else {
            grid.showSelectionItem();
        }
        grid.toggleSelection(position);
        // Returning true consumes the long press, so the item's click listener does not also fire.
        return true;
    }
}
