/*
 * Hosts the three friend-list tabs in a ViewPager2, one FriendListFragment per tab index, and
 * links their titles to a TabLayout. The launching intent's "page" string picks the tab shown
 * first.
 */
package com.galdavex.jwly.ui.activity.mine;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.adapter.ViewPagerAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友 / 关注 / 粉丝 tabs; the extra "page" (0, 1, 2) picks the tab shown first.
 */
public class FriendActivity extends BaseActivity {

    private static final String[] TABS = {"好友", "关注", "粉丝"};
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_friend;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initAttr() {
        for (int i = 0; i < TABS.length; i++) {
            // The index i becomes the list type, so the fragment types follow the order of TABS.
            fragments.add(new FriendListFragment(i));
        }
        viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments));
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(TABS[position]);
            }
        }).attach();
        String page = getIntent().getStringExtra("page");
        // A missing extra opens the first tab, and "2" opens 粉丝, without animation in both cases.
        // A non-numeric value makes Integer.valueOf throw.
        viewPager.setCurrentItem(page == null ? 0 : Integer.valueOf(page), false);
    }

    @Override
    public void initAction() {

    }

    @Override
    public void reloadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
