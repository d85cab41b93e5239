/*
 * Binds the fragment_home_pay layout to seven typed views under a LinearLayout root. The inflate
 * overloads build R.layout.fragment_home_pay and pass its root to bind. bind checks the ids in
 * field order: button, chatCard, coin, main, recyclerView, title and videoCard. It constructs the
 * binding only when all seven are present.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;

/**
 * Unlike the other bindings here, the root is a LinearLayout, so getRoot and the cast in bind use
 * that type.
 */
public final class FragmentHomePayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView chatCard;

  @NonNull
  public final TextView coin;

  /**
   * main is a LinearLayout found by R.id.main beneath the root; it is looked up like any other
   * child and is kept separate from rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoCard;

  /**
   * Parameter order must match the call in bind; button, chatCard, coin, title and videoCard are
   * all TextView, so a swapped argument would still compile.
   */
  private FragmentHomePayBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull TextView chatCard, @NonNull TextView coin, @NonNull LinearLayout main,
      @NonNull RecyclerView recyclerView, @NonNull TextView title, @NonNull TextView videoCard) {
    this.rootView = rootView;
    this.button = button;
    this.chatCard = chatCard;
    this.coin = coin;
    this.main = main;
    this.recyclerView = recyclerView;
    this.title = title;
    this.videoCard = videoCard;
  }

  /**
   * Returns the LinearLayout given to bind, typed narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static FragmentHomePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; the
    // parent only supplies layout params here.
    View root = inflater.inflate(R.layout.fragment_home_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming that view; for example, a
    // layout without coin stops here after button and chatCard were found.
    missingId: {
      id = R.id.button;
      // The result is cast to TextView on assignment, so a view of another class under R.id.button
      // throws ClassCastException rather than returning null.
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.chatCard;
      TextView chatCard = ViewBindings.findChildViewById(rootView, id);
      if (chatCard == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.main;
      LinearLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.videoCard;
      TextView videoCard = ViewBindings.findChildViewById(rootView, id);
      if (videoCard == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast needs the layout root to be a
      // LinearLayout.
      return new FragmentHomePayBinding((LinearLayout) rootView, button, chatCard, coin, main,
          recyclerView, title, videoCard);
    }
    // Resolves the failed id to its resource name, so the message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind, and through it either inflate overload, before any binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
