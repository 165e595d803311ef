/*
 * Provides a linear layout manager that always asks RecyclerView to lay out 2000 extra pixels
 * beyond the visible area, so items just off screen are bound before they scroll in.
 */
package baca.komik.ncb.views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;

/**
 * LinearLayoutManager whose getExtraLayoutSpace result is pinned to a constant.
 */
public final class CustomLinearLayoutManager
    extends LinearLayoutManager {
    public CustomLinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override public int getExtraLayoutSpace(@Nullable RecyclerView.State state) {
        return 2000;
    }
}
