/*
 * Binds the activity_main_2 layout: a LinearLayout root whose only required children are a
 * RecyclerView and a ShimmerFrameLayout from the Facebook shimmer library. inflate creates the
 * tree and hands it to bind. bind looks up both children and throws NullPointerException naming
 * the first missing id, so every returned binding has non-null fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import baca.komik.ncb.R;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMain2Binding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final RecyclerView rcvTrendingManga;

    @androidx.annotation.NonNull
    public final ShimmerFrameLayout shimmerLayoutListVertical;

    private ActivityMain2Binding(@androidx.annotation.NonNull LinearLayout rootView,
                                 @androidx.annotation.NonNull RecyclerView rcvTrendingManga,
                                 @androidx.annotation.NonNull ShimmerFrameLayout shimmerLayoutListVertical) {
        this.root = rootView;
        this.rcvTrendingManga = rcvTrendingManga;
        this.shimmerLayoutListVertical = shimmerLayoutListVertical;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ActivityMain2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityMain2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches; when attachToParent is true, the root is added to
        // parent on the next lines, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_main_2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityMain2Binding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // rcv_trending_manga is checked before shimmerLayoutListVertical, so if both are absent
        // the error names the recycler view's id.
        missingId: {
            id = R.id.rcv_trending_manga;
            RecyclerView rcvTrendingManga = ViewBindings.findChildViewById(rootView, id);
            if (rcvTrendingManga == null) {
                break missingId;
            }

            id = R.id.shimmerLayoutListVertical;
            ShimmerFrameLayout shimmerLayoutListVertical = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayoutListVertical == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new ActivityMain2Binding((LinearLayout) rootView, rcvTrendingManga, shimmerLayoutListVertical);
        }
        // Reached only through a break; id still holds the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
