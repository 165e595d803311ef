/*
 * Gives typed access to the four text views of the accept_dialog layout, so callers need no id
 * lookups of their own. A binding comes either from inflate, which builds the layout and passes
 * its root to bind, or from bind alone on a view that already exists. bind checks every required
 * child and throws with the resource name of the first one it cannot find, so a returned binding
 * has all its fields set.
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

public final class AcceptDialogBinding implements ViewBinding {

    /**
     * Root of the layout, handed back by getRoot; bind requires it to be a LinearLayout.
     */
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final TextView des;

    @androidx.annotation.NonNull
    public final TextView title;

    @androidx.annotation.NonNull
    public final TextView tvCancel;

    @androidx.annotation.NonNull
    public final TextView tvOk;

    private AcceptDialogBinding(@androidx.annotation.NonNull LinearLayout rootView,
                                @androidx.annotation.NonNull TextView des,
                                @androidx.annotation.NonNull TextView title,
                                @androidx.annotation.NonNull TextView tvCancel,
                                @androidx.annotation.NonNull TextView tvOk) {
        this.root = rootView;
        this.des = des;
        this.title = title;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static AcceptDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root takes no layout params from a container and stays
        // unattached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AcceptDialogBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                              @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching and then adds the view itself below; calling with
        // attachToParent true and a null parent throws at parent.addView.
        View root = inflater.inflate(R.layout.accept_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AcceptDialogBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // Any break leaves id holding the lookup that failed; views are tried in the order des,
        // title, tvCancel, tvOk, so the first missing one in that order is reported.
        missingId: {
            id = R.id.des;
            TextView des = ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout.
            return new AcceptDialogBinding((LinearLayout) rootView, des, title, tvCancel, tvOk);
        }
        // Reached only through a break; getResourceName turns the int id into its
        // package-qualified resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
