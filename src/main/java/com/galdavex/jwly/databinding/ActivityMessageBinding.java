/*
 * Wraps the activity_message layout in a binding that holds only its root CoordinatorLayout and no
 * child views. Both inflate overloads call bind, which checks for null and casts before calling
 * the private constructor.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.galdavex.jwly.R;

public final class ActivityMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  private ActivityMessageBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.activity_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else dereferences rootView, so this check is what rejects
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityMessageBinding((CoordinatorLayout) rootView);
  }
}
