/*
 * Binds the item_drainage layout, whose root is itself a TextView, so no child lookup by id is
 * needed.
 */
package com.telvilor.jztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.telvilor.jztq.R;

public final class ItemDrainageBinding implements ViewBinding {

    private final TextView rootView;

    public final TextView text;

    @Override
    public TextView getRoot() {
        return rootView;
    }

    private ItemDrainageBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    public static ItemDrainageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ItemDrainageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.item_drainage, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemDrainageBinding bind(View view) {
        if (view != null) {
            TextView textView = (TextView) view;
            // The same TextView fills both rootView and text, so getRoot() and text are one
            // object.
            return new ItemDrainageBinding(textView, textView);
        }
        // A null view throws here. A non-null view that is not a TextView fails the cast above
        // with ClassCastException.
        throw new NullPointerException("rootView");
    }
}
