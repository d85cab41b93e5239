/*
 * Binds the fragment_home_list layout to emptyBg and recyclerView under a CoordinatorLayout root.
 * Callers either inflate through the overloads or call bind on an existing root. bind fills both
 * fields only when both ids are found and throws otherwise.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;

/**
 * The private constructor means every instance comes through bind, so emptyBg and recyclerView are
 * always non-null.
 */
public final class FragmentHomeListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout emptyBg;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHomeListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout emptyBg, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyBg = emptyBg;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root passed to bind;
    // attaching, when requested, happens after inflation and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeListBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress, so a break reports empty_bg or recyclerView, whichever
    // failed first.
    missingId: {
      id = R.id.empty_bg;
      LinearLayout emptyBg = ViewBindings.findChildViewById(rootView, id);
      if (emptyBg == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a CoordinatorLayout, even when both children
      // were found.
      return new FragmentHomeListBinding((CoordinatorLayout) rootView, emptyBg, recyclerView);
    }
    // Reached only when a lookup returned null; getResourceName turns the numeric id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
