/*
 * Maps the views of the activity_customer layout onto 13 typed final fields plus the root
 * CoordinatorLayout. inflate builds the tree and passes its root to bind, which looks up each
 * required child by id in a fixed order. The first one missing stops the lookups with a
 * NullPointerException naming it; otherwise all views go to the private constructor, and getRoot
 * then returns the root.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCustomerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ImageView emoji;

  @NonNull
  public final EmojiPickerView emojiPicker;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout recordL;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView send;

  @NonNull
  public final EditText sendEt;

  /**
   * Typed as ImageView here, so the view under R.id.sendPic in this layout must be an ImageView or
   * a subclass of it; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView sendPic;

  @NonNull
  public final TextView tip;

  @NonNull
  public final LinearLayout voiceL;

  /**
   * Private and reached only from bind, after every argument has passed its null check, so every
   * field of a returned binding is non-null.
   */
  private ActivityCustomerBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull ClassicsHeader classicsHeader, @NonNull ImageView emoji,
      @NonNull EmojiPickerView emojiPicker, @NonNull TextView nickName,
      @NonNull LinearLayout recordL, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView send, @NonNull EditText sendEt,
      @NonNull ImageView sendPic, @NonNull TextView tip, @NonNull LinearLayout voiceL) {
    this.rootView = rootView;
    this.back = back;
    this.classicsHeader = classicsHeader;
    this.emoji = emoji;
    this.emojiPicker = emojiPicker;
    this.nickName = nickName;
    this.recordL = recordL;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.sendEt = sendEt;
    this.sendPic = sendPic;
    this.tip = tip;
    this.voiceL = voiceL;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * One-argument form with no parent, so the caller must attach getRoot() itself.
   */
  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null. Inflation still passes false as
   * attachToRoot so that the inflated root, not the parent, reaches bind, and the root is added
   * before bind can throw.
   */
  @NonNull
  public static ActivityCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Exits by break on the first null lookup, with id still holding that lookup's id; the success
    // path returns from inside the block and never reaches the code below it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.emoji;
      ImageView emoji = ViewBindings.findChildViewById(rootView, id);
      if (emoji == null) {
        break missingId;
      }

      id = R.id.emojiPicker;
      EmojiPickerView emojiPicker = ViewBindings.findChildViewById(rootView, id);
      if (emojiPicker == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.recordL;
      LinearLayout recordL = ViewBindings.findChildViewById(rootView, id);
      if (recordL == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.send_et;
      EditText sendEt = ViewBindings.findChildViewById(rootView, id);
      if (sendEt == null) {
        break missingId;
      }

      id = R.id.sendPic;
      ImageView sendPic = ViewBindings.findChildViewById(rootView, id);
      if (sendPic == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.voiceL;
      LinearLayout voiceL = ViewBindings.findChildViewById(rootView, id);
      if (voiceL == null) {
        break missingId;
      }

      // The cast is checked only after all 13 lookups pass, so a root that is not a
      // CoordinatorLayout fails here with ClassCastException instead of the missing-id message.
      return new ActivityCustomerBinding((CoordinatorLayout) rootView, back, classicsHeader, emoji,
          emojiPicker, nickName, recordL, recyclerView, refreshLayout, send, sendEt, sendPic, tip,
          voiceL);
    }
    // Reached only after a break; for example, a layout lacking tip gives a message ending in the
    // id/tip resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
