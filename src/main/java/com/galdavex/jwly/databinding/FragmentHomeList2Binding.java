/*
 * Binds the fragment_home_list2 layout, whose root is a CoordinatorLayout, to two typed fields:
 * emptyBg and recyclerView. The inflate overloads build the layout and pass its root to bind. bind
 * looks up both ids in turn and constructs the binding only when both are found; otherwise it
 * throws with the missing id's resource name.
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
 * Only bind creates instances, so both public fields are non-null in every binding.
 */
public final class FragmentHomeList2Binding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout emptyBg;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentHomeList2Binding(@NonNull CoordinatorLayout rootView,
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
  public static FragmentHomeList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot false so the layout's own root comes back for bind; the parent, if
    // given, supplies only layout params until addView.
    View root = inflater.inflate(R.layout.fragment_home_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeList2Binding bind(@NonNull View rootView) {
    int id;
    // Jumps out of this block on the first missing id, leaving id set to that view's id for the
    // error message.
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

      // The cast requires the layout root to be a CoordinatorLayout.
      return new FragmentHomeList2Binding((CoordinatorLayout) rootView, emptyBg, recyclerView);
    }
    // Turns the failed id into its full resource name, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
