/*
 * Binds item_page, a LinearLayout root with one required TextView, tvPage. Unlike the bindings
 * with several views, bind has no labeled block: with a single lookup it throws directly when
 * tvPage is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import baca.komik.ncb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPageBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout root;

    /**
     * Same object as the root: bind casts rootView itself into this field instead of looking up a
     * child.
     */
    @androidx.annotation.NonNull
    public final LinearLayout container;

    @androidx.annotation.NonNull
    public final TextView tvPage;

    private ItemPageBinding(@androidx.annotation.NonNull LinearLayout rootView,
                            @androidx.annotation.NonNull LinearLayout container,
                            @androidx.annotation.NonNull TextView tvPage) {
        this.root = rootView;
        this.container = container;
        this.tvPage = tvPage;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ItemPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemPageBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                          @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true the root is added below, and
        // parent must then be non-null.
        View root = inflater.inflate(R.layout.item_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemPageBinding bind(@androidx.annotation.NonNull View rootView) {
        // This cast throws ClassCastException before any lookup if the root is not a LinearLayout.
        LinearLayout container = (LinearLayout) rootView;

        int id = R.id.tvPage;
        TextView tvPage = ViewBindings.findChildViewById(rootView, id);
        // A missing tvPage gives a NullPointerException whose message carries the id's resource
        // name.
        if (tvPage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new ItemPageBinding((LinearLayout) rootView, container, tvPage);
    }
}
