/*
 * Turns the fragment_mine layout into an object whose fields hold its views by their exact types,
 * so callers reach each view through a field instead of doing their own lookups. Either inflate
 * overload inflates the layout and hands the new root to bind, and bind can also be called
 * directly on a root that was inflated elsewhere. bind looks up the ids one by one in a fixed
 * order, stops at the first one it cannot find and throws a NullPointerException naming it. Only
 * when all are present does it pass the views to the private constructor. Everything a binding
 * holds is final and set once at creation.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galdavex.jwly.R;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implements ViewBinding so it can be used wherever a binding is expected, with getRoot giving the
 * top view. The constructor is private and called only from bind, so both inflate overloads also
 * end up creating their binding there.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * Holds the same object bind received, after bind cast it to CoordinatorLayout. Unlike the view
   * fields below it is private and reached only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout beautySet;

  @NonNull
  public final LinearLayout certification;

  @NonNull
  public final LinearLayout chargeSet;

  /**
   * Declared with a header class from the smart refresh library rather than a platform widget.
   * bind's lookup returns a generic type, so a view with this id but of another class fails with
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ClassicsHeader classicsHeader;

  /**
   * content1 to content7 each come from the id of the same spelling. Because they are final they
   * cannot be pointed at new views, so after inflating the layout again the caller needs a new
   * binding.
   */
  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView content3;

  @NonNull
  public final TextView content4;

  @NonNull
  public final TextView content5;

  @NonNull
  public final TextView content6;

  @NonNull
  public final TextView content7;

  @NonNull
  public final LinearLayout customer;

  @NonNull
  public final TextView cutomerDot;

  @NonNull
  public final TextView day1;

  @NonNull
  public final TextView day3;

  @NonNull
  public final TextView day4;

  @NonNull
  public final TextView day5;

  @NonNull
  public final TextView day6;

  @NonNull
  public final TextView day7;

  @NonNull
  public final ImageView editInfo;

  @NonNull
  public final TextView fans;

  @NonNull
  public final LinearLayout fansBt;

  @NonNull
  public final ImageView finsh1;

  @NonNull
  public final ImageView finsh2;

  @NonNull
  public final ImageView finsh3;

  @NonNull
  public final ImageView finsh4;

  @NonNull
  public final ImageView finsh5;

  @NonNull
  public final ImageView finsh6;

  @NonNull
  public final ImageView finsh7;

  @NonNull
  public final TextView follow;

  @NonNull
  public final LinearLayout followBt;

  @NonNull
  public final TextView friend;

  @NonNull
  public final LinearLayout friendBt;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final LinearLayout helloSet;

  @NonNull
  public final LinearLayout income;

  @NonNull
  public final LinearLayout invitation;

  @NonNull
  public final LinearLayout lookMine;

  @NonNull
  public final TextView lookMineDot;

  @NonNull
  public final TextView mCoin;

  @NonNull
  public final LinearLayout mCommentary;

  /**
   * Filled from the id mine_top. Ids written with underscores become camelCase fields, as
   * beauty_set becomes beautySet and sign_ll becomes signLl. Ids already in camelCase, such as
   * fansBt or sginLabelTxt1, keep their spelling unchanged.
   */
  @NonNull
  public final LinearLayout mineTop;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout openVip;

  @NonNull
  public final LinearLayout recharge;

  /**
   * Bound like any other view. bind only checks that a view with this id exists below the root and
   * is a SmartRefreshLayout, and it configures nothing on it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout set;

  @NonNull
  public final TextView sginBt;

  @NonNull
  public final LinearLayout sginLabel1;

  @NonNull
  public final LinearLayout sginLabel2;

  @NonNull
  public final LinearLayout sginLabel3;

  @NonNull
  public final LinearLayout sginLabel4;

  @NonNull
  public final LinearLayout sginLabel5;

  @NonNull
  public final LinearLayout sginLabel6;

  @NonNull
  public final LinearLayout sginLabel7;

  @NonNull
  public final TextView sginLabelTxt1;

  @NonNull
  public final TextView sginLabelTxt2;

  @NonNull
  public final TextView sginLabelTxt3;

  @NonNull
  public final TextView sginLabelTxt4;

  @NonNull
  public final TextView sginLabelTxt5;

  @NonNull
  public final TextView sginLabelTxt6;

  @NonNull
  public final TextView sginLabelTxt7;

  @NonNull
  public final TextView signDay;

  @NonNull
  public final LinearLayout signL1;

  @NonNull
  public final LinearLayout signL2;

  @NonNull
  public final LinearLayout signL3;

  @NonNull
  public final LinearLayout signL4;

  @NonNull
  public final LinearLayout signL5;

  @NonNull
  public final LinearLayout signL6;

  @NonNull
  public final LinearLayout signL7;

  /**
   * Filled from sign_ll. This is a different id from signL1 to signL7 despite the similar
   * spelling, so the two kinds must not be swapped in the constructor call.
   */
  @NonNull
  public final LinearLayout signLl;

  @NonNull
  public final LinearLayout task;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ImageView vipLabel;

  @NonNull
  public final TextView vipTime;

  @NonNull
  public final TextView xian;

  /**
   * Private, so a binding can only come from bind after all lookups succeeded. The argument order
   * must match the call in bind exactly: many neighbouring parameters share a type, so swapping
   * two TextViews or two LinearLayouts would still compile and silently bind the wrong views.
   */
  private FragmentMineBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout beautySet,
      @NonNull LinearLayout certification, @NonNull LinearLayout chargeSet,
      @NonNull ClassicsHeader classicsHeader, @NonNull TextView content1,
      @NonNull TextView content2, @NonNull TextView content3, @NonNull TextView content4,
      @NonNull TextView content5, @NonNull TextView content6, @NonNull TextView content7,
      @NonNull LinearLayout customer, @NonNull TextView cutomerDot, @NonNull TextView day1,
      @NonNull TextView day3, @NonNull TextView day4, @NonNull TextView day5,
      @NonNull TextView day6, @NonNull TextView day7, @NonNull ImageView editInfo,
      @NonNull TextView fans, @NonNull LinearLayout fansBt, @NonNull ImageView finsh1,
      @NonNull ImageView finsh2, @NonNull ImageView finsh3, @NonNull ImageView finsh4,
      @NonNull ImageView finsh5, @NonNull ImageView finsh6, @NonNull ImageView finsh7,
      @NonNull TextView follow, @NonNull LinearLayout followBt, @NonNull TextView friend,
      @NonNull LinearLayout friendBt, @NonNull ImageView headImg, @NonNull LinearLayout helloSet,
      @NonNull LinearLayout income, @NonNull LinearLayout invitation, @NonNull LinearLayout lookMine,
      @NonNull TextView lookMineDot, @NonNull TextView mCoin, @NonNull LinearLayout mCommentary,
      @NonNull LinearLayout mineTop, @NonNull TextView name, @NonNull LinearLayout openVip,
      @NonNull LinearLayout recharge, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout set, @NonNull TextView sginBt, @NonNull LinearLayout sginLabel1,
      @NonNull LinearLayout sginLabel2, @NonNull LinearLayout sginLabel3,
      @NonNull LinearLayout sginLabel4, @NonNull LinearLayout sginLabel5,
      @NonNull LinearLayout sginLabel6, @NonNull LinearLayout sginLabel7,
      @NonNull TextView sginLabelTxt1, @NonNull TextView sginLabelTxt2,
      @NonNull TextView sginLabelTxt3, @NonNull TextView sginLabelTxt4,
      @NonNull TextView sginLabelTxt5, @NonNull TextView sginLabelTxt6,
      @NonNull TextView sginLabelTxt7, @NonNull TextView signDay, @NonNull LinearLayout signL1,
      @NonNull LinearLayout signL2, @NonNull LinearLayout signL3, @NonNull LinearLayout signL4,
      @NonNull LinearLayout signL5, @NonNull LinearLayout signL6, @NonNull LinearLayout signL7,
      @NonNull LinearLayout signLl, @NonNull LinearLayout task, @NonNull TextView userId,
      @NonNull ImageView vipLabel, @NonNull TextView vipTime, @NonNull TextView xian) {
    // No argument is checked or copied here. The guarantee that each one is non-null comes
    // entirely from bind, the only caller.
    this.rootView = rootView;
    this.beautySet = beautySet;
    this.certification = certification;
    this.chargeSet = chargeSet;
    this.classicsHeader = classicsHeader;
    this.content1 = content1;
    this.content2 = content2;
    this.content3 = content3;
    this.content4 = content4;
    this.content5 = content5;
    this.content6 = content6;
    this.content7 = content7;
    this.customer = customer;
    this.cutomerDot = cutomerDot;
    this.day1 = day1;
    this.day3 = day3;
    this.day4 = day4;
    this.day5 = day5;
    this.day6 = day6;
    this.day7 = day7;
    this.editInfo = editInfo;
    this.fans = fans;
    this.fansBt = fansBt;
    this.finsh1 = finsh1;
    this.finsh2 = finsh2;
    this.finsh3 = finsh3;
    this.finsh4 = finsh4;
    this.finsh5 = finsh5;
    this.finsh6 = finsh6;
    this.finsh7 = finsh7;
    this.follow = follow;
    this.followBt = followBt;
    this.friend = friend;
    this.friendBt = friendBt;
    this.headImg = headImg;
    this.helloSet = helloSet;
    this.income = income;
    this.invitation = invitation;
    this.lookMine = lookMine;
    this.lookMineDot = lookMineDot;
    this.mCoin = mCoin;
    this.mCommentary = mCommentary;
    this.mineTop = mineTop;
    this.name = name;
    this.openVip = openVip;
    this.recharge = recharge;
    this.refreshLayout = refreshLayout;
    this.set = set;
    this.sginBt = sginBt;
    this.sginLabel1 = sginLabel1;
    this.sginLabel2 = sginLabel2;
    this.sginLabel3 = sginLabel3;
    this.sginLabel4 = sginLabel4;
    this.sginLabel5 = sginLabel5;
    this.sginLabel6 = sginLabel6;
    this.sginLabel7 = sginLabel7;
    this.sginLabelTxt1 = sginLabelTxt1;
    this.sginLabelTxt2 = sginLabelTxt2;
    this.sginLabelTxt3 = sginLabelTxt3;
    this.sginLabelTxt4 = sginLabelTxt4;
    this.sginLabelTxt5 = sginLabelTxt5;
    this.sginLabelTxt6 = sginLabelTxt6;
    this.sginLabelTxt7 = sginLabelTxt7;
    this.signDay = signDay;
    this.signL1 = signL1;
    this.signL2 = signL2;
    this.signL3 = signL3;
    this.signL4 = signL4;
    this.signL5 = signL5;
    this.signL6 = signL6;
    this.signL7 = signL7;
    this.signLl = signLl;
    this.task = task;
    this.userId = userId;
    this.vipLabel = vipLabel;
    this.vipTime = vipTime;
    this.xian = xian;
  }

  /**
   * Returns the same root on each call. ViewBinding declares a View return type, and this narrower
   * CoordinatorLayout return is a covariant override, so callers get the coordinator without a
   * cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching. With a null parent, LayoutInflater does not build
   * layout params for the root from a container, so the caller must add getRoot() to a hierarchy
   * and supply suitable params itself.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater so the root's layout params are created for that container,
   * but always with attach false; attaching, when asked for, is done afterwards with addView. With
   * attachToParent true, parent must therefore be non-null, because addView is called on it.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns the layout's own root rather than parent. bind needs
    // exactly that view, because it searches under it and casts it to CoordinatorLayout.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // This runs before bind. If bind then throws for a missing id, the root has already been
      // added to parent.
      parent.addView(root);
    }
    // Works the same whether or not root was attached, because bind searches only the views below
    // root, never its parent.
    return bind(root);
  }

  /**
   * Accepts any View but succeeds only for a CoordinatorLayout that holds each expected id among
   * its descendants. It inflates nothing, so it suits a root that was inflated elsewhere. If
   * rootView is not a ViewGroup, the first lookup already returns null and the error names
   * beauty_set.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported after the block.
    int id;
    // The labeled block lets each failed check skip past the constructor call with a single break,
    // instead of repeating the throw after every lookup. The label shares its name with the String
    // declared after the block, which Java allows because labels and local variables live in
    // separate namespaces.
    missingId: {
      id = R.id.beauty_set;
      // ViewBindings.findChildViewById searches rootView's children and their descendants, not
      // rootView itself, and returns the first match in child order or null if none is found. With
      // duplicate ids the earlier match in that order wins.
      LinearLayout beautySet = ViewBindings.findChildViewById(rootView, id);
      if (beautySet == null) {
        break missingId;
      }

      // Lookups run in the same order as the fields. When several ids are absent, the message
      // names the first in this order: with both certification and xian absent, it names
      // certification and xian is never checked.
      id = R.id.certification;
      LinearLayout certification = ViewBindings.findChildViewById(rootView, id);
      if (certification == null) {
        break missingId;
      }

      id = R.id.charge_set;
      LinearLayout chargeSet = ViewBindings.findChildViewById(rootView, id);
      if (chargeSet == null) {
        break missingId;
      }

      id = R.id.classicsHeader;
      ClassicsHeader classicsHeader = ViewBindings.findChildViewById(rootView, id);
      if (classicsHeader == null) {
        break missingId;
      }

      id = R.id.content1;
      TextView content1 = ViewBindings.findChildViewById(rootView, id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.content3;
      TextView content3 = ViewBindings.findChildViewById(rootView, id);
      if (content3 == null) {
        break missingId;
      }

      id = R.id.content4;
      TextView content4 = ViewBindings.findChildViewById(rootView, id);
      if (content4 == null) {
        break missingId;
      }

      id = R.id.content5;
      TextView content5 = ViewBindings.findChildViewById(rootView, id);
      if (content5 == null) {
        break missingId;
      }

      id = R.id.content6;
      TextView content6 = ViewBindings.findChildViewById(rootView, id);
      if (content6 == null) {
        break missingId;
      }

      id = R.id.content7;
      TextView content7 = ViewBindings.findChildViewById(rootView, id);
      if (content7 == null) {
        break missingId;
      }

      id = R.id.customer;
      LinearLayout customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.cutomerDot;
      TextView cutomerDot = ViewBindings.findChildViewById(rootView, id);
      if (cutomerDot == null) {
        break missingId;
      }

      id = R.id.day1;
      TextView day1 = ViewBindings.findChildViewById(rootView, id);
      if (day1 == null) {
        break missingId;
      }

      id = R.id.day3;
      TextView day3 = ViewBindings.findChildViewById(rootView, id);
      if (day3 == null) {
        break missingId;
      }

      id = R.id.day4;
      TextView day4 = ViewBindings.findChildViewById(rootView, id);
      if (day4 == null) {
        break missingId;
      }

      id = R.id.day5;
      TextView day5 = ViewBindings.findChildViewById(rootView, id);
      if (day5 == null) {
        break missingId;
      }

      id = R.id.day6;
      TextView day6 = ViewBindings.findChildViewById(rootView, id);
      if (day6 == null) {
        break missingId;
      }

      id = R.id.day7;
      TextView day7 = ViewBindings.findChildViewById(rootView, id);
      if (day7 == null) {
        break missingId;
      }

      id = R.id.editInfo;
      ImageView editInfo = ViewBindings.findChildViewById(rootView, id);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.fans;
      TextView fans = ViewBindings.findChildViewById(rootView, id);
      if (fans == null) {
        break missingId;
      }

      id = R.id.fansBt;
      LinearLayout fansBt = ViewBindings.findChildViewById(rootView, id);
      if (fansBt == null) {
        break missingId;
      }

      id = R.id.finsh1;
      ImageView finsh1 = ViewBindings.findChildViewById(rootView, id);
      if (finsh1 == null) {
        break missingId;
      }

      id = R.id.finsh2;
      ImageView finsh2 = ViewBindings.findChildViewById(rootView, id);
      if (finsh2 == null) {
        break missingId;
      }

      id = R.id.finsh3;
      ImageView finsh3 = ViewBindings.findChildViewById(rootView, id);
      if (finsh3 == null) {
        break missingId;
      }

      id = R.id.finsh4;
      ImageView finsh4 = ViewBindings.findChildViewById(rootView, id);
      if (finsh4 == null) {
        break missingId;
      }

      id = R.id.finsh5;
      ImageView finsh5 = ViewBindings.findChildViewById(rootView, id);
      if (finsh5 == null) {
        break missingId;
      }

      id = R.id.finsh6;
      ImageView finsh6 = ViewBindings.findChildViewById(rootView, id);
      if (finsh6 == null) {
        break missingId;
      }

      id = R.id.finsh7;
      ImageView finsh7 = ViewBindings.findChildViewById(rootView, id);
      if (finsh7 == null) {
        break missingId;
      }

      id = R.id.follow;
      TextView follow = ViewBindings.findChildViewById(rootView, id);
      if (follow == null) {
        break missingId;
      }

      id = R.id.followBt;
      LinearLayout followBt = ViewBindings.findChildViewById(rootView, id);
      if (followBt == null) {
        break missingId;
      }

      id = R.id.friend;
      TextView friend = ViewBindings.findChildViewById(rootView, id);
      if (friend == null) {
        break missingId;
      }

      id = R.id.friendBt;
      LinearLayout friendBt = ViewBindings.findChildViewById(rootView, id);
      if (friendBt == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.hello_set;
      LinearLayout helloSet = ViewBindings.findChildViewById(rootView, id);
      if (helloSet == null) {
        break missingId;
      }

      id = R.id.income;
      LinearLayout income = ViewBindings.findChildViewById(rootView, id);
      if (income == null) {
        break missingId;
      }

      id = R.id.invitation;
      LinearLayout invitation = ViewBindings.findChildViewById(rootView, id);
      if (invitation == null) {
        break missingId;
      }

      id = R.id.lookMine;
      LinearLayout lookMine = ViewBindings.findChildViewById(rootView, id);
      if (lookMine == null) {
        break missingId;
      }

      id = R.id.lookMineDot;
      TextView lookMineDot = ViewBindings.findChildViewById(rootView, id);
      if (lookMineDot == null) {
        break missingId;
      }

      id = R.id.mCoin;
      TextView mCoin = ViewBindings.findChildViewById(rootView, id);
      if (mCoin == null) {
        break missingId;
      }

      id = R.id.mCommentary;
      LinearLayout mCommentary = ViewBindings.findChildViewById(rootView, id);
      if (mCommentary == null) {
        break missingId;
      }

      id = R.id.mine_top;
      LinearLayout mineTop = ViewBindings.findChildViewById(rootView, id);
      if (mineTop == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.open_vip;
      LinearLayout openVip = ViewBindings.findChildViewById(rootView, id);
      if (openVip == null) {
        break missingId;
      }

      id = R.id.recharge;
      LinearLayout recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.set;
      LinearLayout set = ViewBindings.findChildViewById(rootView, id);
      if (set == null) {
        break missingId;
      }

      id = R.id.sginBt;
      TextView sginBt = ViewBindings.findChildViewById(rootView, id);
      if (sginBt == null) {
        break missingId;
      }

      id = R.id.sginLabel1;
      LinearLayout sginLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel1 == null) {
        break missingId;
      }

      id = R.id.sginLabel2;
      LinearLayout sginLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel2 == null) {
        break missingId;
      }

      id = R.id.sginLabel3;
      LinearLayout sginLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel3 == null) {
        break missingId;
      }

      id = R.id.sginLabel4;
      LinearLayout sginLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel4 == null) {
        break missingId;
      }

      id = R.id.sginLabel5;
      LinearLayout sginLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel5 == null) {
        break missingId;
      }

      id = R.id.sginLabel6;
      LinearLayout sginLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel6 == null) {
        break missingId;
      }

      id = R.id.sginLabel7;
      LinearLayout sginLabel7 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabel7 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt1;
      TextView sginLabelTxt1 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt1 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt2;
      TextView sginLabelTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt2 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt3;
      TextView sginLabelTxt3 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt3 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt4;
      TextView sginLabelTxt4 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt4 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt5;
      TextView sginLabelTxt5 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt5 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt6;
      TextView sginLabelTxt6 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt6 == null) {
        break missingId;
      }

      id = R.id.sginLabelTxt7;
      TextView sginLabelTxt7 = ViewBindings.findChildViewById(rootView, id);
      if (sginLabelTxt7 == null) {
        break missingId;
      }

      id = R.id.signDay;
      TextView signDay = ViewBindings.findChildViewById(rootView, id);
      if (signDay == null) {
        break missingId;
      }

      id = R.id.signL1;
      LinearLayout signL1 = ViewBindings.findChildViewById(rootView, id);
      if (signL1 == null) {
        break missingId;
      }

      id = R.id.signL2;
      LinearLayout signL2 = ViewBindings.findChildViewById(rootView, id);
      if (signL2 == null) {
        break missingId;
      }

      id = R.id.signL3;
      LinearLayout signL3 = ViewBindings.findChildViewById(rootView, id);
      if (signL3 == null) {
        break missingId;
      }

      id = R.id.signL4;
      LinearLayout signL4 = ViewBindings.findChildViewById(rootView, id);
      if (signL4 == null) {
        break missingId;
      }

      id = R.id.signL5;
      LinearLayout signL5 = ViewBindings.findChildViewById(rootView, id);
      if (signL5 == null) {
        break missingId;
      }

      id = R.id.signL6;
      LinearLayout signL6 = ViewBindings.findChildViewById(rootView, id);
      if (signL6 == null) {
        break missingId;
      }

      id = R.id.signL7;
      LinearLayout signL7 = ViewBindings.findChildViewById(rootView, id);
      if (signL7 == null) {
        break missingId;
      }

      id = R.id.sign_ll;
      LinearLayout signLl = ViewBindings.findChildViewById(rootView, id);
      if (signLl == null) {
        break missingId;
      }

      id = R.id.task;
      LinearLayout task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.vipLabel;
      ImageView vipLabel = ViewBindings.findChildViewById(rootView, id);
      if (vipLabel == null) {
        break missingId;
      }

      id = R.id.vipTime;
      TextView vipTime = ViewBindings.findChildViewById(rootView, id);
      if (vipTime == null) {
        break missingId;
      }

      // Last lookup. If the exception names xian, every lookup before it succeeded.
      id = R.id.xian;
      TextView xian = ViewBindings.findChildViewById(rootView, id);
      if (xian == null) {
        break missingId;
      }

      // Reached only when no lookup hit a break. The CoordinatorLayout cast is done last, so a
      // root of another ViewGroup type that holds every id fails here with ClassCastException
      // rather than with the missing-view message.
      return new FragmentMineBinding((CoordinatorLayout) rootView, beautySet, certification,
          chargeSet, classicsHeader, content1, content2, content3, content4, content5, content6,
          content7, customer, cutomerDot, day1, day3, day4, day5, day6, day7, editInfo, fans,
          fansBt, finsh1, finsh2, finsh3, finsh4, finsh5, finsh6, finsh7, follow, followBt, friend,
          friendBt, headImg, helloSet, income, invitation, lookMine, lookMineDot, mCoin,
          mCommentary, mineTop, name, openVip, recharge, refreshLayout, set, sginBt, sginLabel1,
          sginLabel2, sginLabel3, sginLabel4, sginLabel5, sginLabel6, sginLabel7, sginLabelTxt1,
          sginLabelTxt2, sginLabelTxt3, sginLabelTxt4, sginLabelTxt5, sginLabelTxt6, sginLabelTxt7,
          signDay, signL1, signL2, signL3, signL4, signL5, signL6, signL7, signLl, task, userId,
          vipLabel, vipTime, xian);
    }
    // This point is reached only through a break. id therefore still holds the lookup that
    // returned null. getResourceName turns it into the full resource name, for example
    // "com.galdavex.jwly:id/beauty_set".
    String missingId = rootView.getResources().getResourceName(id);
    // With beauty_set missing, the message reads "Missing required view with ID:
    // com.galdavex.jwly:id/beauty_set".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
