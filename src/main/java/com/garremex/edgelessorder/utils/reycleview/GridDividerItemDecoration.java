/*
 * Sets per-cell offsets that give a grid equal gaps; the spacing is shared between neighbouring
 * cells' left and right sides by column. itemCount is fixed at construction, so lastRow follows
 * that count, not the adapter's current one.
 */
package com.garremex.edgelessorder.utils.reycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid; with includeEdge false, none on the outer edges, so the
 * last row gets no gap below it.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int itemCount;

    public GridDividerItemDecoration(int spanCount, int spacing, boolean includeEdge, int itemCount) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // No adapter position, for example a view being removed, so outRect is left untouched.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        int row = position / spanCount;
        int lastRow = (itemCount - 1) / spanCount;
        if (includeEdge) {
            // For example, with 3 columns and spacing 30, left/right are 30/10, 20/20 and 10/30,
            // so each inner gap is 10+20 = 30 and both edges get 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (row == 0) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // The same grid without edges gets 0/20, 10/10 and 20/0, again 30 between cells.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            outRect.bottom = row < lastRow ? spacing : 0;
        }
    }
}
