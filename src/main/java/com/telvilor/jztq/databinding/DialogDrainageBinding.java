/*
 * Binds the dialog_drainage layout: a RelativeLayout root holding seven required child views,
 * exposed as final fields. inflate creates the layout and hands it to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all seven exist; otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package com.telvilor.jztq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telvilor.jztq.R;

public final class DialogDrainageBinding implements ViewBinding {

    /**
     * Root returned by getRoot; bind takes it from the view passed in, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final TextView button;

    public final ImageView close;

    public final RelativeLayout dialogBody;

    public final ImageView img;

    public final RecyclerView recyclerView;

    public final TextView title;

    public final WebView webView;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances come only from bind, which passes views it has already found to be
     * non-null.
     */
    private DialogDrainageBinding(RelativeLayout rootView, TextView button, ImageView close, RelativeLayout dialogBody, ImageView img, RecyclerView recyclerView, TextView title, WebView webView) {
        this.rootView = rootView;
        this.button = button;
        this.close = close;
        this.dialogBody = dialogBody;
        this.img = img;
        this.recyclerView = recyclerView;
        this.title = title;
        this.webView = webView;
    }

    /**
     * Passes a null parent, so the root is not attached and no parent turns its layout_ attributes
     * into layout params.
     */
    public static DialogDrainageBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static DialogDrainageBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attachToRoot false so viewGroup only supplies layout params. Attaching is
        // done separately, and only when attachToParent is true, which needs a non-null viewGroup.
        View root = layoutInflater.inflate(R.layout.dialog_drainage, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public static DialogDrainageBinding bind(View view) {
        // id always holds the id being looked up, so the exception below names the first child that
        // is absent.
        int id = R.id.button;
        // Searches beneath view for the id. A view that is not a ViewGroup yields null for every
        // lookup, so bind then fails on the first id.
        TextView button = ViewBindings.findChildViewById(view, id);
        if (button != null) {
            id = R.id.close;
            ImageView close = ViewBindings.findChildViewById(view, id);
            if (close != null) {
                id = R.id.dialogBody;
                RelativeLayout dialogBody = ViewBindings.findChildViewById(view, id);
                if (dialogBody != null) {
                    id = R.id.img;
                    ImageView img = ViewBindings.findChildViewById(view, id);
                    if (img != null) {
                        id = R.id.recycler_view;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
                        if (recyclerView != null) {
                            id = R.id.title;
                            TextView title = ViewBindings.findChildViewById(view, id);
                            if (title != null) {
                                id = R.id.webView;
                                WebView webView = ViewBindings.findChildViewById(view, id);
                                if (webView != null) {
                                    // The cast requires the bound view to be a RelativeLayout; any
                                    // other root type throws ClassCastException here.
                                    return new DialogDrainageBinding((RelativeLayout) view, button, close, dialogBody, img, recyclerView, title, webView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null. Example: if button and close are found but
        // dialogBody is not, id still holds R.id.dialogBody, so the message names that resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
