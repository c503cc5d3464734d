/*
 * Item decoration that sets the spacing offsets around each RecyclerView item according to a mode
 * number of 2, 5 or 6. getItemOffsets passes the item's adapter position and the state's item
 * count to applyOffsets. applyOffsets resolves the mode from the layout manager only when -1 was
 * given, keeps that value afterwards, and then fills the rect for that mode.
 */
package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    /**
     * Maps a layout manager to a mode: any GridLayoutManager gives 2, another manager that scrolls
     * horizontally gives 6, and anything else gives 5. A GridLayoutManager set to horizontal
     * scrolling still gives 2.
     */
    private int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return 2;
        }
        if (layoutManager.canScrollHorizontally()) {
            return 6;
        }
        return 5;
    }

    private void applyOffsets(Rect rect, RecyclerView.LayoutManager layoutManager, int position, int itemCount) {
        // Resolved once only; after the first call the cached mode stays, even if the layout
        // manager changes.
        if (this.spanCount == -1) {
            this.spanCount = getSpanCount(layoutManager);
        }
        // Modes other than 2, 5 and 6 leave the rect untouched.
        if (this.spanCount != 2) {
            // Mode 5 puts spacing on the left, right and top of every item, and puts bottom
            // spacing only on the last item.
            if (this.spanCount == 5) {
                rect.left = this.spacing;
                rect.right = this.spacing;
                rect.top = this.spacing;
                rect.bottom = position == itemCount - 1 ? this.spacing : 0;
            } else if (this.spanCount == 6) {
                rect.left = this.spacing;
                if (position == itemCount - 1) {
                    rect.right = this.spacing;
                } else {
                    rect.right = 0;
                }
                rect.top = this.spacing;
                rect.bottom = this.spacing;
            }
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int columns = gridLayoutManager.getSpanCount();
            // Ceiling of items over columns. With 7 items and 3 columns, rows = 3: position 2 ends
            // its row and gets right spacing, position 6 sits in row 2 = rows - 1 and gets bottom
            // spacing, and position 4 gets neither.
            int rows = (itemCount + columns - 1) / columns;
            rect.left = this.spacing;
            boolean lastRow = true;
            if (position % columns == columns - 1) {
                rect.right = this.spacing;
            } else {
                rect.right = 0;
            }
            rect.top = this.spacing;
            if (position / columns != rows - 1) {
                lastRow = false;
            }
            rect.bottom = lastRow ? this.spacing : 0;
        }
    }

    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is being removed,
        // and that value goes through the same checks.
        int position = recyclerView.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        applyOffsets(rect, layoutManager, position, itemCount);
    }
}
