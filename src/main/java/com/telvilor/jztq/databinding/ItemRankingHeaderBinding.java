/*
 * Binds the item_ranking_header layout: a LinearLayout root with an app_icon ImageView and an
 * app_name TextView. inflate creates the root and attaches it only when asked. bind finds both
 * children by id and returns the binding, or throws a NullPointerException that names the missing
 * one.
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

public final class ItemRankingHeaderBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView appIcon;

    public final TextView appName;

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    private ItemRankingHeaderBinding(LinearLayout rootView, ImageView appIcon, TextView appName) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
    }

    public static ItemRankingHeaderBinding inflate(LayoutInflater layoutInflater) {
        // No parent is given, so the root is created unattached.
        return inflate(layoutInflater, null, false);
    }

    public static ItemRankingHeaderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attachment to viewGroup happens only when attachToParent is true, so viewGroup may be
        // null otherwise.
        View root = layoutInflater.inflate(R.layout.item_ranking_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static ItemRankingHeaderBinding bind(View view) {
        // id records the id being looked up, so the exception names the missing view.
        int id = R.id.app_icon;
        ImageView appIcon = ViewBindings.findChildViewById(view, id);
        if (appIcon != null) {
            id = R.id.app_name;
            TextView appName = ViewBindings.findChildViewById(view, id);
            if (appName != null) {
                // The root is cast to LinearLayout, so binding a root of another type throws
                // ClassCastException.
                return new ItemRankingHeaderBinding((LinearLayout) view, appIcon, appName);
            }
        }
        // Example: if app_icon is found but app_name is not, id holds R.id.app_name when the
        // exception is built.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
