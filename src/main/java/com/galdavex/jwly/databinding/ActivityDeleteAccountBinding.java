/*
 * Binds the activity_delete_account layout: inflate builds the tree, and bind finds the two
 * required views, back and button, below the root. It then either returns a binding holding them
 * with the root CoordinatorLayout, or throws a NullPointerException naming the first missing id.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Declared as TextView, so the view with id button only has to be a TextView or a subclass of
   * it; anything else fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final TextView button;

  private ActivityDeleteAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull TextView button) {
    this.rootView = rootView;
    this.back = back;
    this.button = button;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root; a true attachToParent with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // If back was found but this lookup fails, id now holds R.id.button, which is the name the
      // exception reports.
      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new ActivityDeleteAccountBinding((CoordinatorLayout) rootView, back, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
