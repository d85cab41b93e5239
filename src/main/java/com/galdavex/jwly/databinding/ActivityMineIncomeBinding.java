/*
 * Binds the activity_mine_income layout to its root CoordinatorLayout and eight child views, among
 * them a material TabLayout and a ViewPager2. inflate creates the tree without letting the
 * inflater attach it, adds it to the parent on request, then calls bind. bind checks the eight ids
 * in a fixed order and builds the binding only when all are present. The first absent id is turned
 * into a NullPointerException carrying its resource name, so a returned binding never has missing
 * views.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.galdavex.jwly.R;

public final class ActivityMineIncomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView exchangeRecord;

  @NonNull
  public final TextView money;

  @NonNull
  public final TextView points;

  @NonNull
  public final TextView record;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView todayData;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Reached only from bind, with all eight views already found; the parameter order must stay
   * aligned with the call in bind.
   */
  private ActivityMineIncomeBinding(@NonNull CoordinatorLayout rootView, @NonNull ImageView back,
      @NonNull TextView exchangeRecord, @NonNull TextView money, @NonNull TextView points,
      @NonNull TextView record, @NonNull TabLayout tabLayout, @NonNull TextView todayData,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.exchangeRecord = exchangeRecord;
    this.money = money;
    this.points = points;
    this.record = record;
    this.tabLayout = tabLayout;
    this.todayData = todayData;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so the result is always the inflated root; a supplied
    // parent only decides the root's layout params.
    View root = inflater.inflate(R.layout.activity_mine_income, parent, false);
    // A true attachToParent with a null parent would fail at addView, so callers pass a parent
    // whenever they request attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineIncomeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // id is assigned before every lookup, so the break leaves the failing id in place. With back,
    // exchange_record and money present but points absent, id is R.id.points when the error is
    // built.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // This id uses underscores while the field is exchangeRecord; tabLayout and viewPager keep
      // the same spelling in both, so each id reference must match the layout exactly.
      id = R.id.exchange_record;
      TextView exchangeRecord = ViewBindings.findChildViewById(rootView, id);
      if (exchangeRecord == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.todayData;
      TextView todayData = ViewBindings.findChildViewById(rootView, id);
      if (todayData == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ActivityMineIncomeBinding((CoordinatorLayout) rootView, back, exchangeRecord,
          money, points, record, tabLayout, todayData, viewPager);
    }
    // Converts the id left by the failing step into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null return, so code using the binding can
    // read the fields without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
