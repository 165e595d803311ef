/*
 * Binds item_read_manga, a LinearLayout root with one required ImageView named image. inflate
 * builds the layout, and bind checks that single child, throwing NullPointerException with its
 * resource name when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import baca.komik.ncb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemReadMangaBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final ImageView image;

    private ItemReadMangaBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                 @androidx.annotation.NonNull ImageView image) {
        this.root = rootView;
        this.image = image;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ItemReadMangaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemReadMangaBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; a true attachToParent adds the root below and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_read_manga, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemReadMangaBinding bind(@androidx.annotation.NonNull View rootView) {
        int id = R.id.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast only after the lookup, so a missing image is reported before a wrong
        // root type would be.
        return new ItemReadMangaBinding((LinearLayout) rootView, image);
    }
}
