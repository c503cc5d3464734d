/*
 * Span lookup for the VideoList grid: a null entry in the activity's gridItems takes two spans and
 * any other entry takes one, read from the list at layout time.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import androidx.recyclerview.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final VideoList activity;

    GridSpanSizeLookup(VideoList videoList) {
        this.activity = videoList;
    }

    public int getSpanSize(int position) {
        return this.activity.gridItems.get(position) == null ? 2 : 1;
    }
}
