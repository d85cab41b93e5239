/*
 * Binds the dialog_jiankang layout, whose LinearLayout root holds five required child views kept
 * as final fields. inflate builds the view tree and delegates to bind. bind resolves the children
 * by id in order and either returns the binding or throws a NullPointerException for the first one
 * missing.
 */
package com.telvilor.jztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvilor.jztq.R;

public final class DialogJiankangBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the same view that was passed to bind.
     */
    private final LinearLayout rootView;

    public final TextView button;

    public final ImageView close;

    public final ImageView imgBg;

    public final TextView name;

    public final TextView nameTv;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Reachable only through bind, after all five children have been found.
     */
    private DialogJiankangBinding(LinearLayout rootView, TextView button, ImageView close, ImageView imgBg, TextView name, TextView nameTv) {
        this.rootView = rootView;
        this.button = button;
        this.close = close;
        this.imgBg = imgBg;
        this.name = name;
        this.nameTv = nameTv;
    }

    /**
     * Uses a null parent and does not attach, so the caller decides where the root goes.
     */
    public static DialogJiankangBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogJiankangBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated detached and then added only when attachToParent is true, so a null viewGroup
        // is allowed only with attachToParent false.
        View root = layoutInflater.inflate(R.layout.dialog_jiankang, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogJiankangBinding bind(View view) {
        // id tracks the current id so a failed lookup reports which view is missing.
        int id = R.id.button;
        TextView button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(view, id);
            if (close != null) {
                id = R.id.img_bg;
                ImageView imgBg = ViewBindings.findChildViewById(view, id);
                if (imgBg != null) {
                    id = R.id.name;
                    TextView name = ViewBindings.findChildViewById(view, id);
                    if (name != null) {
                        id = R.id.name_tv;
                        TextView nameTv = ViewBindings.findChildViewById(view, id);
                        if (nameTv != null) {
                            // The cast requires the root passed to bind to be a LinearLayout;
                            // otherwise a ClassCastException is thrown.
                            return new DialogJiankangBinding((LinearLayout) view, button, close, imgBg, name, nameTv);
                        }
                    }
                }
            }
        }
        // Example: if only name_tv is absent, every earlier lookup succeeds and id ends as
        // R.id.name_tv, so the message reports that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
