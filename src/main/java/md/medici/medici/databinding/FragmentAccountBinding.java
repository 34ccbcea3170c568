/*
 * Wraps the account screen layout, whose root is itself a MediciRecyclerView, so rootView and
 * recyclerView refer to one object. inflate loads the layout and passes it to bind, which checks
 * the root and casts it.
 */
package md.medici.medici.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import md.medici.medici.R;
import md.medici.medici.utils.MediciRecyclerView;

public final class FragmentAccountBinding implements ViewBinding {

	private final MediciRecyclerView rootView;
	public final MediciRecyclerView recyclerView;

	private FragmentAccountBinding(
			MediciRecyclerView rootView, MediciRecyclerView recyclerView) {
		this.rootView = rootView;
		this.recyclerView = recyclerView;
	}

	@Override
	public MediciRecyclerView getRoot() {
		return this.rootView;
	}

	public static FragmentAccountBinding inflate(LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	public static FragmentAccountBinding inflate(
			LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// The layout is inflated detached and attached by hand only when asked; with a null parent
		// that request throws at addView.
		View root = inflater.inflate(R.layout.fragment_account, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}

		return bind(root);
	}

	public static FragmentAccountBinding bind(View rootView) {
		// Null is refused here with a message naming the parameter; a root of another class fails
		// at the cast.
		Objects.requireNonNull(rootView, "rootView");
		// The root view is the recycler view itself.
		MediciRecyclerView recyclerView = (MediciRecyclerView) rootView;
		return new FragmentAccountBinding((MediciRecyclerView) rootView, recyclerView);
	}
}
