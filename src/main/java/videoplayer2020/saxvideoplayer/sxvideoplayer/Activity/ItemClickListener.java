/*
 * Handles a tap on a grid item. In selection mode it toggles that item and redraws the grid;
 * otherwise it opens VideoPlayer with the tapped path, its position and the whole displayed list.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final VideosGridView.VideoAdapter adapter;
    final int position;

    ItemClickListener(VideosGridView.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        VideosGridView grid = adapter.grid;
        if (grid.selectionMode) {
            grid.toggleSelection(position);
            grid.adapter.notifyDataSetChanged();
            return;
        }
        Intent intent = new Intent(grid, VideoPlayer.class);
        intent.putExtra("path", grid.displayedVideos.get(position).get("path"));
        intent.putExtra("position", position);
        // displayedVideos is the filtered list, so position indexes into it and not into the
        // unfiltered one.
        intent.putExtra("pathList", grid.displayedVideos);
        grid.startActivity(intent);
    }
}
