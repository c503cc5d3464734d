package videoplayer2020.saxvideoplayer.sxvideoplayer.Activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private int spanCount;

    /**
     * spacing is the offset applied to item edges. spanCount picks the branch: 2, 5 or 6, or -1 to
     * choose from the layout manager on first use.
     */
    public GridSpacingDecoration(int i, int i2) {
        this.spacing = i;
        this.spanCount = i2;
    }

    private int getSpanCount(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return 2;
        }
        if (layoutManager.canScrollHorizontally()) {
            return 6;
        }
        return 5;
    }

    /**
     * Branch 2 with columns = 3 and 6 items: positions 2 and 5 get right spacing, and only row 1
     * (positions 3 to 5) gets bottom spacing. Branch 5 adds bottom spacing only to the last
     * position. Branch 6 adds right spacing only to the last position.
     */
    private void applyOffsets(Rect rect, RecyclerView.LayoutManager layoutManager, int i, int i2) {
        if (this.spanCount == -1) {
            this.spanCount = getSpanCount(layoutManager);
        }
        int i3 = this.spanCount;
        if (i3 != 2) {
            if (i3 == 5) {
                rect.left = this.spacing;
                rect.right = this.spacing;
                rect.top = this.spacing;
                rect.bottom = i == i2 + -1 ? this.spacing : 0;
            } else if (i3 == 6) {
                rect.left = this.spacing;
                if (i == i2 - 1) {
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
            int i4 = (i2 + columns - 1) / columns;
            rect.left = this.spacing;
            boolean z = true;
            if (i % columns == columns - 1) {
                rect.right = this.spacing;
            } else {
                rect.right = 0;
            }
            rect.top = this.spacing;
            if (i / columns != i4 - 1) {
                z = false;
            }
            rect.bottom = z ? this.spacing : 0;
        }
    }

    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int i = recyclerView.getChildViewHolder(view).getAdapterPosition();
        int itemCount = state.getItemCount();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        applyOffsets(rect, layoutManager, i, itemCount);
    }
}
