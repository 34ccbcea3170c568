/*
 * Wraps the inflated picker-dialog layout, whose root is itself a ListView, so callers reach the
 * list through a typed field. Either inflate overload loads the layout and hands the root to bind,
 * which checks it and casts it.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import md.medici.medici.R;

public final class DialogPickerContentBinding implements ViewBinding {
    /**
     * This is the same object as listView, because bind passes the one root view for both.
     */
    private final ListView rootView;

    public final ListView listView;

    private DialogPickerContentBinding(ListView rootView, ListView listView) {
        this.rootView = rootView;
        this.listView = listView;
    }

    @Override
    public ListView getRoot() {
        return this.rootView;
    }

    public static DialogPickerContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPickerContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached and is attached below only when asked, so a null
        // parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.dialog_picker_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public static DialogPickerContentBinding bind(View rootView) {
        // A null root is rejected here with a message naming the parameter; a root that is not a
        // ListView fails at the cast instead.
        Objects.requireNonNull(rootView, "rootView");
        // The root view is the list itself.
        ListView listView = (ListView) rootView;
        return new DialogPickerContentBinding((ListView) rootView, listView);
    }
}
