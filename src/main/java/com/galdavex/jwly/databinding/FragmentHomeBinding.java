/*
 * Binds the views of the fragment_home layout to typed fields, so callers reach them without their
 * own lookups. Either inflate overload builds the layout from R.layout.fragment_home and passes
 * its root to bind. bind looks up forty-five descendant views by id in a fixed order and stops at
 * the first one it cannot find. Only when every lookup succeeds does bind call the private
 * constructor. So each public field of a returned instance holds a view from the tree whose root
 * getRoot returns.
 */
package com.galdavex.jwly.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galdavex.jwly.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Instances can only come from bind, directly or through inflate, because the constructor is
 * private; a caller never gets a partly filled binding.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object bind received, cast to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * banner and viewPager are both ViewPager2 but come from different ids, R.id.banner and
   * R.id.viewPager, so they are never the same view.
   */
  @NonNull
  public final ViewPager2 banner;

  /**
   * Filled from R.id.boy_task: a snake_case id maps to a camelCase field, so renaming the id in
   * the layout also changes this field's name.
   */
  @NonNull
  public final LinearLayout boyTask;

  @NonNull
  public final ImageView cardImg1;

  @NonNull
  public final ImageView cardImg2;

  @NonNull
  public final ImageView cardImg3;

  @NonNull
  public final ImageView cardImg4;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final CardView cardView4;

  /**
   * classicsHeader and refreshLayout use the SmartRefreshLayout library types, so the layout must
   * declare views of exactly those classes under these ids, or the typed assignment in bind fails.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  @NonNull
  public final ImageView giftImg1;

  @NonNull
  public final ImageView giftImg2;

  @NonNull
  public final TextView giftName1;

  @NonNull
  public final TextView giftName2;

  /**
   * Filled from R.id.girl_task, following the same id-to-field naming as boyTask.
   */
  @NonNull
  public final LinearLayout girlTask;

  @NonNull
  public final ImageView headImg11;

  @NonNull
  public final ImageView headImg12;

  @NonNull
  public final ImageView headImg21;

  @NonNull
  public final ImageView headImg22;

  @NonNull
  public final LinearLayout headImgL;

  @NonNull
  public final ImageView holleBg;

  @NonNull
  public final TextView holleContent;

  @NonNull
  public final ImageView holleImg;

  @NonNull
  public final TextView holleText;

  @NonNull
  public final TextView name11;

  @NonNull
  public final TextView name12;

  @NonNull
  public final TextView name21;

  @NonNull
  public final TextView name22;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final LinearLayout notification;

  @NonNull
  public final LinearLayout notification1;

  @NonNull
  public final LinearLayout notification2;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * tabLayout and tabLayout2 are separate TabLayout instances, while tabLayoutL2 is a LinearLayout
   * with its own id; none of them is derived from another.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TabLayout tabLayout2;

  @NonNull
  public final LinearLayout tabLayoutL2;

  @NonNull
  public final ImageView tiaotiao;

  @NonNull
  public final ImageView tiaoying;

  @NonNull
  public final LinearLayout topView;

  /**
   * Filled from R.id.video_arrangement; voiceArrangement likewise comes from
   * R.id.voice_arrangement.
   */
  @NonNull
  public final LinearLayout videoArrangement;

  @NonNull
  public final TextView videoTip;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout voiceArrangement;

  @NonNull
  public final TextView voiceTip;

  /**
   * Takes the root plus one argument per field in the same order as the field declarations; bind
   * must pass them in exactly this order, since many neighbouring parameters share a type and a
   * swap would still compile.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull ViewPager2 banner,
      @NonNull LinearLayout boyTask, @NonNull ImageView cardImg1, @NonNull ImageView cardImg2,
      @NonNull ImageView cardImg3, @NonNull ImageView cardImg4, @NonNull CardView cardView1,
      @NonNull CardView cardView2, @NonNull CardView cardView3, @NonNull CardView cardView4,
      @NonNull ClassicsHeader classicsHeader, @NonNull ImageView giftImg1,
      @NonNull ImageView giftImg2, @NonNull TextView giftName1, @NonNull TextView giftName2,
      @NonNull LinearLayout girlTask, @NonNull ImageView headImg11, @NonNull ImageView headImg12,
      @NonNull ImageView headImg21, @NonNull ImageView headImg22, @NonNull LinearLayout headImgL,
      @NonNull ImageView holleBg, @NonNull TextView holleContent, @NonNull ImageView holleImg,
      @NonNull TextView holleText, @NonNull TextView name11, @NonNull TextView name12,
      @NonNull TextView name21, @NonNull TextView name22, @NonNull NestedScrollView nestedScrollView,
      @NonNull LinearLayout notification, @NonNull LinearLayout notification1,
      @NonNull LinearLayout notification2, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout tabLayout, @NonNull TabLayout tabLayout2, @NonNull LinearLayout tabLayoutL2,
      @NonNull ImageView tiaotiao, @NonNull ImageView tiaoying, @NonNull LinearLayout topView,
      @NonNull LinearLayout videoArrangement, @NonNull TextView videoTip,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout voiceArrangement,
      @NonNull TextView voiceTip) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having
    // rejected every missing view before calling here.
    this.rootView = rootView;
    this.banner = banner;
    this.boyTask = boyTask;
    this.cardImg1 = cardImg1;
    this.cardImg2 = cardImg2;
    this.cardImg3 = cardImg3;
    this.cardImg4 = cardImg4;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.classicsHeader = classicsHeader;
    this.giftImg1 = giftImg1;
    this.giftImg2 = giftImg2;
    this.giftName1 = giftName1;
    this.giftName2 = giftName2;
    this.girlTask = girlTask;
    this.headImg11 = headImg11;
    this.headImg12 = headImg12;
    this.headImg21 = headImg21;
    this.headImg22 = headImg22;
    this.headImgL = headImgL;
    this.holleBg = holleBg;
    this.holleContent = holleContent;
    this.holleImg = holleImg;
    this.holleText = holleText;
    this.name11 = name11;
    this.name12 = name12;
    this.name21 = name21;
    this.name22 = name22;
    this.nestedScrollView = nestedScrollView;
    this.notification = notification;
    this.notification1 = notification1;
    this.notification2 = notification2;
    this.refreshLayout = refreshLayout;
    this.tabLayout = tabLayout;
    this.tabLayout2 = tabLayout2;
    this.tabLayoutL2 = tabLayoutL2;
    this.tiaotiao = tiaotiao;
    this.tiaoying = tiaoying;
    this.topView = topView;
    this.videoArrangement = videoArrangement;
    this.videoTip = videoTip;
    this.viewPager = viewPager;
    this.voiceArrangement = voiceArrangement;
    this.voiceTip = voiceTip;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; use the
   * three-argument form when a parent is known.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given: the parent still supplies
    // layout params, but inflate returns the layout's own root rather than the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Attaching is done by hand after inflation, so the returned binding's root is the view that
    // was added, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the inflated layout surfaces here as the NullPointerException thrown by
    // bind.
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a CoordinatorLayout holding all forty-five ids below it, or
   * the cast at the end or the missing-id check throws.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names exactly the view that
    // was not found.
    int id;
    // The labelled block lets every failed lookup jump to the shared error code below, instead of
    // repeating the throw forty-five times.
    missingId: {
      id = R.id.banner;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // view of a different class under this id throws ClassCastException here rather than
      // returning null.
      ViewPager2 banner = ViewBindings.findChildViewById(rootView, id);
      // The first null ends the search, so only the earliest missing id in this order is reported
      // even if several are absent.
      if (banner == null) {
        break missingId;
      }

      id = R.id.boy_task;
      LinearLayout boyTask = ViewBindings.findChildViewById(rootView, id);
      if (boyTask == null) {
        break missingId;
      }

      id = R.id.cardImg1;
      ImageView cardImg1 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg1 == null) {
        break missingId;
      }

      id = R.id.cardImg2;
      ImageView cardImg2 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg2 == null) {
        break missingId;
      }

      id = R.id.cardImg3;
      ImageView cardImg3 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg3 == null) {
        break missingId;
      }

      id = R.id.cardImg4;
      ImageView cardImg4 = ViewBindings.findChildViewById(rootView, id);
      if (cardImg4 == null) {
        break missingId;
      }

      id = R.id.cardView1;
      CardView cardView1 = ViewBindings.findChildViewById(rootView, id);
      if (cardView1 == null) {
        break missingId;
      }

      id = R.id.cardView2;
      CardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.cardView3;
      CardView cardView3 = ViewBindings.findChildViewById(rootView, id);
      if (cardView3 == null) {
        break missingId;
      }

      id = R.id.cardView4;
      CardView cardView4 = ViewBindings.findChildViewById(rootView, id);
      if (cardView4 == null) {
        break missingId;
      }

      // classicsHeader is looked up as a descendant of rootView like the rest, so its nesting
      // depth inside the layout does not matter, only that it lies under this root.
      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.giftImg1;
      ImageView giftImg1 = ViewBindings.findChildViewById(rootView, id);
      if (giftImg1 == null) {
        break missingId;
      }

      id = R.id.giftImg2;
      ImageView giftImg2 = ViewBindings.findChildViewById(rootView, id);
      if (giftImg2 == null) {
        break missingId;
      }

      id = R.id.giftName1;
      TextView giftName1 = ViewBindings.findChildViewById(rootView, id);
      if (giftName1 == null) {
        break missingId;
      }

      id = R.id.giftName2;
      TextView giftName2 = ViewBindings.findChildViewById(rootView, id);
      if (giftName2 == null) {
        break missingId;
      }

      id = R.id.girl_task;
      LinearLayout girlTask = ViewBindings.findChildViewById(rootView, id);
      if (girlTask == null) {
        break missingId;
      }

      id = R.id.headImg11;
      ImageView headImg11 = ViewBindings.findChildViewById(rootView, id);
      if (headImg11 == null) {
        break missingId;
      }

      id = R.id.headImg12;
      ImageView headImg12 = ViewBindings.findChildViewById(rootView, id);
      if (headImg12 == null) {
        break missingId;
      }

      id = R.id.headImg21;
      ImageView headImg21 = ViewBindings.findChildViewById(rootView, id);
      if (headImg21 == null) {
        break missingId;
      }

      id = R.id.headImg22;
      ImageView headImg22 = ViewBindings.findChildViewById(rootView, id);
      if (headImg22 == null) {
        break missingId;
      }

      id = R.id.headImgL;
      LinearLayout headImgL = ViewBindings.findChildViewById(rootView, id);
      if (headImgL == null) {
        break missingId;
      }

      id = R.id.holleBg;
      ImageView holleBg = ViewBindings.findChildViewById(rootView, id);
      if (holleBg == null) {
        break missingId;
      }

      id = R.id.holleContent;
      TextView holleContent = ViewBindings.findChildViewById(rootView, id);
      if (holleContent == null) {
        break missingId;
      }

      id = R.id.holleImg;
      ImageView holleImg = ViewBindings.findChildViewById(rootView, id);
      if (holleImg == null) {
        break missingId;
      }

      id = R.id.holleText;
      TextView holleText = ViewBindings.findChildViewById(rootView, id);
      if (holleText == null) {
        break missingId;
      }

      id = R.id.name11;
      TextView name11 = ViewBindings.findChildViewById(rootView, id);
      if (name11 == null) {
        break missingId;
      }

      id = R.id.name12;
      TextView name12 = ViewBindings.findChildViewById(rootView, id);
      if (name12 == null) {
        break missingId;
      }

      id = R.id.name21;
      TextView name21 = ViewBindings.findChildViewById(rootView, id);
      if (name21 == null) {
        break missingId;
      }

      id = R.id.name22;
      TextView name22 = ViewBindings.findChildViewById(rootView, id);
      if (name22 == null) {
        break missingId;
      }

      // The lookup order follows the field order, not the layout tree; moving a view in the layout
      // does not change which missing id is reported first.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.notification;
      LinearLayout notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.notification1;
      LinearLayout notification1 = ViewBindings.findChildViewById(rootView, id);
      if (notification1 == null) {
        break missingId;
      }

      id = R.id.notification2;
      LinearLayout notification2 = ViewBindings.findChildViewById(rootView, id);
      if (notification2 == null) {
        break missingId;
      }

      // refreshLayout is found by id like any other view; bind does not check how it relates to
      // classicsHeader in the tree.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout2;
      TabLayout tabLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout2 == null) {
        break missingId;
      }

      id = R.id.tabLayoutL2;
      LinearLayout tabLayoutL2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutL2 == null) {
        break missingId;
      }

      id = R.id.tiaotiao;
      ImageView tiaotiao = ViewBindings.findChildViewById(rootView, id);
      if (tiaotiao == null) {
        break missingId;
      }

      id = R.id.tiaoying;
      ImageView tiaoying = ViewBindings.findChildViewById(rootView, id);
      if (tiaoying == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The id is R.id.video_arrangement while the field is videoArrangement; keep both in step
      // when editing the layout.
      id = R.id.video_arrangement;
      LinearLayout videoArrangement = ViewBindings.findChildViewById(rootView, id);
      if (videoArrangement == null) {
        break missingId;
      }

      id = R.id.videoTip;
      TextView videoTip = ViewBindings.findChildViewById(rootView, id);
      if (videoTip == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voice_arrangement;
      LinearLayout voiceArrangement = ViewBindings.findChildViewById(rootView, id);
      if (voiceArrangement == null) {
        break missingId;
      }

      // Last lookup; reaching the end of this check means all forty-five views were found.
      id = R.id.voiceTip;
      TextView voiceTip = ViewBindings.findChildViewById(rootView, id);
      if (voiceTip == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CoordinatorLayout, matching the
      // rootView field type.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, banner, boyTask, cardImg1,
          cardImg2, cardImg3, cardImg4, cardView1, cardView2, cardView3, cardView4, classicsHeader,
          giftImg1, giftImg2, giftName1, giftName2, girlTask, headImg11, headImg12, headImg21,
          headImg22, headImgL, holleBg, holleContent, holleImg, holleText, name11, name12, name21,
          name22, nestedScrollView, notification, notification1, notification2, refreshLayout,
          tabLayout, tabLayout2, tabLayoutL2, tiaotiao, tiaoying, topView, videoArrangement,
          videoTip, viewPager, voiceArrangement, voiceTip);
    }
    // Reached only via a break. For example, if cardImg3 is absent, id still holds R.id.cardImg3,
    // and getResourceName returns a name of the form package:id/cardImg3.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the full resource name appended, so the log shows which
    // id the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
