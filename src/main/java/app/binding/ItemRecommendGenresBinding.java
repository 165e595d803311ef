/*
 * Binds item_recommend_genres, a LinearLayout root with one required TextView, title. inflate
 * builds the layout and passes it to bind, which throws NullPointerException naming the id when
 * title is absent.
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

public final class ItemRecommendGenresBinding implements ViewBinding {

    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final TextView title;

    private ItemRecommendGenresBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                       @androidx.annotation.NonNull TextView title) {
        this.root = rootView;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ItemRecommendGenresBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemRecommendGenresBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                     @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; with attachToParent true the root is added to parent below,
        // so parent must be non-null.
        View root = inflater.inflate(R.layout.item_recommend_genres, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemRecommendGenresBinding bind(@androidx.annotation.NonNull View rootView) {
        int id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        // getResourceName turns the int id into a readable name for the exception message.
        if (title == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayout; this runs only after title
        // was found.
        return new ItemRecommendGenresBinding((LinearLayout) rootView, title);
    }
}
