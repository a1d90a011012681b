package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.gardania.starnews.hin.R;

public final class TabolaLayoutBinding implements ViewBinding {

	/*
	 * Root Layout
	 */
	private final LinearLayout root;

	/*
	 * View Components
	 */
	public final LinearLayout tabolaLayout;

	private TabolaLayoutBinding(LinearLayout rootView, LinearLayout tabolaLayout) {
		this.root = rootView;
		this.tabolaLayout = tabolaLayout;
	}

	@Override
	public LinearLayout getRoot() {
		return root;
	}

	public static TabolaLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		View root = inflater.inflate(R.layout.tabola_layout, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	public static TabolaLayoutBinding bind(View rootView) {
		// Checked explicitly because no child lookup runs here that would otherwise catch a null
		// root.
		if (rootView == null) {
			throw new NullPointerException("rootView");
		}
		// tabolaLayout is the root view itself, not a child, so both fields hold the same object. A
		// root that is not a LinearLayout throws ClassCastException.
		LinearLayout tabolaLayout = (LinearLayout) rootView;

		return new TabolaLayoutBinding((LinearLayout) rootView, tabolaLayout);
	}
}
