/*
 * Turns the activity_main layout into one object that holds typed references to its root
 * CoordinatorLayout and 27 child views. Both inflate overloads end in bind. bind looks each view
 * up by id in a fixed order and calls the private constructor only when every lookup succeeded, so
 * any instance holds non-null views. A layout that lacks any of these ids makes bind throw rather
 * than return a partial binding. Callers keep the returned object and read the public final
 * fields, which are never reassigned after construction.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;

/**
 * Instances come only from bind, because the constructor is private; inflate and bind are the only
 * ways in.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it with its CoordinatorLayout type
   * rather than as a plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView closeVip;

  @NonNull
  public final LinearLayout commentary;

  @NonNull
  public final TextView commentaryDot;

  @NonNull
  public final ImageView commentaryImg;

  @NonNull
  public final TextView commentaryTxt;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final RelativeLayout goVip;

  @NonNull
  public final ImageView goVipGif;

  @NonNull
  public final TextView goVipTxt;

  @NonNull
  public final LinearLayout home;

  @NonNull
  public final ImageView homeImg;

  @NonNull
  public final TextView homeTxt;

  @NonNull
  public final RelativeLayout linghongbao;

  @NonNull
  public final ImageView linghongbaoGif;

  @NonNull
  public final LinearLayout message;

  @NonNull
  public final TextView messageDot;

  @NonNull
  public final ImageView messageImg;

  @NonNull
  public final TextView messageTxt;

  @NonNull
  public final LinearLayout mine;

  @NonNull
  public final TextView mineDot;

  @NonNull
  public final ImageView mineImg;

  @NonNull
  public final TextView mineTxt;

  @NonNull
  public final LinearLayout rl;

  @NonNull
  public final LinearLayout treeHole;

  @NonNull
  public final ImageView treeHoleImg;

  @NonNull
  public final TextView treeHoleTxt;

  @NonNull
  public final WebView webView;

  /**
   * Stores each argument unchanged, and bind passes the views in the same order as these
   * parameters. Adding a view therefore means changing the field list, this signature, the lookup
   * chain and the call in bind together.
   */
  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView closeVip,
      @NonNull LinearLayout commentary, @NonNull TextView commentaryDot,
      @NonNull ImageView commentaryImg, @NonNull TextView commentaryTxt,
      @NonNull RelativeLayout frame, @NonNull RelativeLayout goVip, @NonNull ImageView goVipGif,
      @NonNull TextView goVipTxt, @NonNull LinearLayout home, @NonNull ImageView homeImg,
      @NonNull TextView homeTxt, @NonNull RelativeLayout linghongbao,
      @NonNull ImageView linghongbaoGif, @NonNull LinearLayout message,
      @NonNull TextView messageDot, @NonNull ImageView messageImg, @NonNull TextView messageTxt,
      @NonNull LinearLayout mine, @NonNull TextView mineDot, @NonNull ImageView mineImg,
      @NonNull TextView mineTxt, @NonNull LinearLayout rl, @NonNull LinearLayout treeHole,
      @NonNull ImageView treeHoleImg, @NonNull TextView treeHoleTxt, @NonNull WebView webView) {
    this.rootView = rootView;
    this.closeVip = closeVip;
    this.commentary = commentary;
    this.commentaryDot = commentaryDot;
    this.commentaryImg = commentaryImg;
    this.commentaryTxt = commentaryTxt;
    this.frame = frame;
    this.goVip = goVip;
    this.goVipGif = goVipGif;
    this.goVipTxt = goVipTxt;
    this.home = home;
    this.homeImg = homeImg;
    this.homeTxt = homeTxt;
    this.linghongbao = linghongbao;
    this.linghongbaoGif = linghongbaoGif;
    this.message = message;
    this.messageDot = messageDot;
    this.messageImg = messageImg;
    this.messageTxt = messageTxt;
    this.mine = mine;
    this.mineDot = mineDot;
    this.mineImg = mineImg;
    this.mineTxt = mineTxt;
    this.rl = rl;
    this.treeHole = treeHole;
    this.treeHoleImg = treeHoleImg;
    this.treeHoleTxt = treeHoleTxt;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that was passed to bind; every public field refers to a view found beneath
    // it.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere, so the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is false, so the inflater can build layout params for
    // that parent while the returned value is always the layout's own root and never the parent;
    // attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first absent view's
    // id. For example, if commentary_dot is missing, the chain stops after closeVip and commentary
    // succeed, and id is R.id.commentary_dot when control reaches the error below. Lookups go
    // through ViewBindings.findChildViewById, which searches the views beneath rootView.
    missingId: {
      // closeVip is checked first, so when several ids are missing, the error names whichever
      // comes earliest in this chain, not all of them.
      id = R.id.closeVip;
      ImageView closeVip = ViewBindings.findChildViewById(rootView, id);
      if (closeVip == null) {
        break missingId;
      }

      id = R.id.commentary;
      LinearLayout commentary = ViewBindings.findChildViewById(rootView, id);
      if (commentary == null) {
        break missingId;
      }

      id = R.id.commentary_dot;
      TextView commentaryDot = ViewBindings.findChildViewById(rootView, id);
      if (commentaryDot == null) {
        break missingId;
      }

      id = R.id.commentary_img;
      ImageView commentaryImg = ViewBindings.findChildViewById(rootView, id);
      if (commentaryImg == null) {
        break missingId;
      }

      id = R.id.commentary_txt;
      TextView commentaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (commentaryTxt == null) {
        break missingId;
      }

      id = R.id.frame;
      RelativeLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.goVip;
      RelativeLayout goVip = ViewBindings.findChildViewById(rootView, id);
      if (goVip == null) {
        break missingId;
      }

      id = R.id.goVipGif;
      ImageView goVipGif = ViewBindings.findChildViewById(rootView, id);
      if (goVipGif == null) {
        break missingId;
      }

      id = R.id.goVipTxt;
      TextView goVipTxt = ViewBindings.findChildViewById(rootView, id);
      if (goVipTxt == null) {
        break missingId;
      }

      id = R.id.home;
      LinearLayout home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.home_img;
      ImageView homeImg = ViewBindings.findChildViewById(rootView, id);
      if (homeImg == null) {
        break missingId;
      }

      id = R.id.home_txt;
      TextView homeTxt = ViewBindings.findChildViewById(rootView, id);
      if (homeTxt == null) {
        break missingId;
      }

      id = R.id.linghongbao;
      RelativeLayout linghongbao = ViewBindings.findChildViewById(rootView, id);
      if (linghongbao == null) {
        break missingId;
      }

      id = R.id.linghongbaoGif;
      ImageView linghongbaoGif = ViewBindings.findChildViewById(rootView, id);
      if (linghongbaoGif == null) {
        break missingId;
      }

      id = R.id.message;
      LinearLayout message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_dot;
      TextView messageDot = ViewBindings.findChildViewById(rootView, id);
      if (messageDot == null) {
        break missingId;
      }

      id = R.id.message_img;
      ImageView messageImg = ViewBindings.findChildViewById(rootView, id);
      if (messageImg == null) {
        break missingId;
      }

      id = R.id.message_txt;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.mine;
      LinearLayout mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.mine_dot;
      TextView mineDot = ViewBindings.findChildViewById(rootView, id);
      if (mineDot == null) {
        break missingId;
      }

      id = R.id.mine_img;
      ImageView mineImg = ViewBindings.findChildViewById(rootView, id);
      if (mineImg == null) {
        break missingId;
      }

      id = R.id.mine_txt;
      TextView mineTxt = ViewBindings.findChildViewById(rootView, id);
      if (mineTxt == null) {
        break missingId;
      }

      id = R.id.rl;
      LinearLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.tree_hole;
      LinearLayout treeHole = ViewBindings.findChildViewById(rootView, id);
      if (treeHole == null) {
        break missingId;
      }

      id = R.id.tree_hole_img;
      ImageView treeHoleImg = ViewBindings.findChildViewById(rootView, id);
      if (treeHoleImg == null) {
        break missingId;
      }

      id = R.id.tree_hole_txt;
      TextView treeHoleTxt = ViewBindings.findChildViewById(rootView, id);
      if (treeHoleTxt == null) {
        break missingId;
      }

      // webView is the last required view, so a layout that has every other id but lacks this one
      // still fails here.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all 27 lookups returned non-null; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new ActivityMainBinding((CoordinatorLayout) rootView, closeVip, commentary,
          commentaryDot, commentaryImg, commentaryTxt, frame, goVip, goVipGif, goVipTxt, home,
          homeImg, homeTxt, linghongbao, linghongbaoGif, message, messageDot, messageImg,
          messageTxt, mine, mineDot, mineImg, mineTxt, rl, treeHole, treeHoleImg, treeHoleTxt,
          webView);
    }
    // Runs only after a break and turns the numeric id left by the failed step into its full
    // resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException instead of a null return, so callers
    // never receive a binding with absent fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
