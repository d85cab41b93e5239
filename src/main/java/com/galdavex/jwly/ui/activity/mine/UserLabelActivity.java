/*
 * Lets the user pick profile labels grouped by type, with one LabelsFragment per group in a
 * ViewPager2 and a tab for each. presenter.groupedByTypes loads the groups; its callback builds
 * each fragment together with an empty selection list at the same index. When a fragment reports a
 * selection, its page's list is replaced and the combined labelList is rebuilt and shown in
 * labelsView. Tapping a label there removes it and tells the owning fragment. Saving joins
 * labelList with commas, sends it through updateUserAllInfo, and closes the screen when the
 * callback arrives.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.donkingliang.labels.LabelsView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.LabelListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.adapter.ViewPagerAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 限制最多选择几个标签
     */
    public static final int MAX_LABEL_NUM = 8;
    @Override
    public int setLayout() {
        return R.layout.activity_userlabel;
    }

    private LabelsView labelsView;
    private TextView button;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    /**
     * fragments and lists are parallel: lists.get(i) holds the labels selected in
     * fragments.get(i), and both grow together in groupedByTypes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<List<String>> lists = new ArrayList<>();
    private ViewPagerAdapter viewPagerAdapter;
    private int page;
    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        labelsView = findViewById(R.id.labelsView);
        button = findViewById(R.id.button);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initAttr() {
        presenter.groupedByTypes();
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
        // The adapter starts over the empty fragments list, which groupedByTypes fills before
        // calling notifyDataSetChanged.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), getLifecycle(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                page = position;
            }
        });

        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                //点击删除
                for (int i = 0; i < lists.size(); i++) {
                    List<String> groupLabels = lists.get(i);

                    for (int j = 0; j < groupLabels.size(); j++) {
                        if (label.getText().toString().equals(groupLabels.get(j))) {
                            ((LabelsFragment)fragments.get(i)).setLabelData(label.getText().toString());
                            // List.remove(Object) removes only the first equal element.
                            groupLabels.remove(label.getText().toString());
                            labelList.remove(label.getText().toString());
                            break;
                        }
                    }
                }

            }
        });
    }

    /**
     * Selected labels from all groups combined in page order; this list is what gets saved and
     * counted.
     */
    private List<String> labelList = new ArrayList<>();
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            if (labelList.size() == 0) {
                ToastUtil.showMessage("选择的标签为空");
                return;
            }
            Log.e("传入的图片：", labelList.toString());
            String labels = "";
            // Joins the labels with commas and no trailing separator; for example, ["a","b","c"]
            // becomes "a,b,c".
            for (int i = 0; i < labelList.size(); i++) {
                labels = i == 0 ? labelList.get(i) : labels + "," + labelList.get(i);
            }
            // Only the labels argument carries a value, every other argument is null, and 11 is
            // passed as the final int.
            presenter.updateUserAllInfo(null, null,
                    null, null, null, null, null, null,
                    null, null, null, labels, null,
                    null, null,11);
            // The dialog is dismissed in the updateUserAllInfo callback.
            DialogShow();

        }

    }

    @Override
    public void groupedByTypes(LabelListBean bean) {
        super.groupedByTypes(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                for (int i = 0; i < bean.getData().size(); i++) {
                    // Each fragment is given its index i, so its callback reports the page whose
                    // selection changed; adding to lists right after keeps the indexes aligned.
                    fragments.add(new LabelsFragment(i, bean.getData().get(i).getList(), new LabelsFragment.ClickListener() {
                        @Override
                        public void click(int page, List<String> labels) {

                            // The page's selection is replaced, then labelList is rebuilt from
                            // every page; with page 0 holding ["a"] and page 1 holding ["b","c"],
                            // labelList becomes ["a","b","c"].
                            lists.get(page).clear();
                            lists.get(page).addAll(labels);

                            labelList.clear();
                            for (int i = 0; i < lists.size(); i++) {
                                List<String> groupLabels = lists.get(i);
                                for (int j = 0; j < groupLabels.size(); j++) {
                                    labelList.add(groupLabels.get(j));
                                }
                            }
                            labelsView.setLabels(labelList);

                        }
                    }));
                    lists.add(new ArrayList<>());
                }

                // The mediator is attached only after the fragments exist, and each tab takes the
                // name of the group at its position.
                new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        tab.setText(bean.getData().get(position).getName());
                    }
                }).attach();

                viewPagerAdapter.notifyDataSetChanged();

            }
        });

    }

    @Override
    public void updateUserAllInfo(ResultBean bean, int type) {
        super.updateUserAllInfo(bean, type);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("保存成功");
                // User info is fetched again only when isUserInfo is true, and finish runs right
                // after in every case.
                if(MyApp.getInstance().isUserInfo()){
                    presenter.findUserInfo(MyApp.userInfoBean.getData().getUserId());
                }
                finish();
            }
        });

    }

    /**
     * Number of labels currently selected across all groups.
     */
    public int getCount(){
        return labelList.size();
    }

}
