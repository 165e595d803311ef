/*
 * Binds the item_manga_list_hori layout, whose RelativeLayout root must contain eight views: three
 * ImageViews (btnDelete, icFlag, thumbnail), three TextViews (chapter, timeAgo, title), a CardView
 * and a LinearLayout. inflate builds the layout and passes its root to bind. bind looks each view
 * up by id and either returns a binding with every field non-null or throws NullPointerException
 * naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import baca.komik.ncb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemMangaHoriBinding implements ViewBinding {

    /**
     * Exposed through getRoot, which narrows the return type to RelativeLayout.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout root;

    @androidx.annotation.NonNull
    public final ImageView btnDelete;

    @androidx.annotation.NonNull
    public final CardView card;

    @androidx.annotation.NonNull
    public final TextView chapter;

    @androidx.annotation.NonNull
    public final ImageView icFlag;

    @androidx.annotation.NonNull
    public final LinearLayout llTimeAgo;

    @androidx.annotation.NonNull
    public final ImageView thumbnail;

    @androidx.annotation.NonNull
    public final TextView timeAgo;

    @androidx.annotation.NonNull
    public final TextView title;

    private ItemMangaHoriBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                 @androidx.annotation.NonNull ImageView btnDelete,
                                 @androidx.annotation.NonNull CardView card,
                                 @androidx.annotation.NonNull TextView chapter,
                                 @androidx.annotation.NonNull ImageView icFlag,
                                 @androidx.annotation.NonNull LinearLayout llTimeAgo,
                                 @androidx.annotation.NonNull ImageView thumbnail,
                                 @androidx.annotation.NonNull TextView timeAgo,
                                 @androidx.annotation.NonNull TextView title) {
        this.root = rootView;
        this.btnDelete = btnDelete;
        this.card = card;
        this.chapter = chapter;
        this.icFlag = icFlag;
        this.llTimeAgo = llTimeAgo;
        this.thumbnail = thumbnail;
        this.timeAgo = timeAgo;
        this.title = title;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ItemMangaHoriBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemMangaHoriBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                               @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Loads item_manga_list_hori; the class name does not follow that resource name, so a
        // search by the layout's name will not turn up this class.
        View root = inflater.inflate(R.layout.item_manga_list_hori, parent, false);
        // Attaching happens here rather than in the inflater; a true flag with a null parent
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemMangaHoriBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // A break leaves id at the failed lookup; the order is btn_delete, card, chapter, icFlag,
        // ll_time_ago, thumbnail, timeAgo, title.
        missingId: {
            id = R.id.btn_delete;
            ImageView btnDelete = ViewBindings.findChildViewById(rootView, id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.card;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = R.id.chapter;
            TextView chapter = ViewBindings.findChildViewById(rootView, id);
            if (chapter == null) {
                break missingId;
            }

            id = R.id.icFlag;
            ImageView icFlag = ViewBindings.findChildViewById(rootView, id);
            if (icFlag == null) {
                break missingId;
            }

            id = R.id.ll_time_ago;
            LinearLayout llTimeAgo = ViewBindings.findChildViewById(rootView, id);
            if (llTimeAgo == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.timeAgo;
            TextView timeAgo = ViewBindings.findChildViewById(rootView, id);
            if (timeAgo == null) {
                break missingId;
            }

            // Worked case: if only title is missing, the seven lookups before it succeed, id then
            // becomes R.id.title, and the error names title.
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new ItemMangaHoriBinding((RelativeLayout) rootView, btnDelete, card, chapter, icFlag, llTimeAgo, thumbnail, timeAgo, title);
        }
        // getResourceName converts the failed id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
