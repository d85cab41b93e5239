package com.galdavex.jwly.ui.activity.mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.base.BaseFragment;
import com.galdavex.jwly.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One label group of UserLabelActivity. Tapping a label selects or deselects it; the group's
 * selection goes back through ClickListener. At most UserLabelActivity.MAX_LABEL_NUM labels may be
 * chosen over all groups.
 */
public class LabelsFragment extends BaseFragment {

    private int page;
    private List<String> labels = new ArrayList<>();
    private ClickListener clickListener;
    private LabelsView labelsView;

    public LabelsFragment() {
    }

    public LabelsFragment(int page, List<String> labels, ClickListener clickListener) {
        this.page = page;
        if (labels != null) this.labels = labels;
        this.clickListener = clickListener;
    }

    @Override
    protected View initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_labels, container, false);
    }

    @Override
    public void initView(View rootView) {
        labelsView = findViewById(R.id.labelsView);
    }

    @Override
    public void loadData() {
        labelsView.setSelectType(LabelsView.SelectType.MULTI);
        labelsView.setLabels(labels);
    }

    @Override
    public void initListener() {
        labelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The tap has already toggled the label; a new selection over the limit is undone.
                if (label.isSelected() && ((UserLabelActivity) getActivity()).getCount() >= UserLabelActivity.MAX_LABEL_NUM) {
                    unselect(position);
                    ToastUtil.showMessage("最多选择" + UserLabelActivity.MAX_LABEL_NUM + "个标签");
                    return;
                }
                if (clickListener != null) {
                    clickListener.click(page, labelsView.getSelectLabelDatas());
                }
            }
        });
    }

    /**
     * Deselects a label removed in UserLabelActivity's chosen list, and reports the new selection.
     */
    public void setLabelData(String label) {
        if (labelsView == null) return;
        unselect(labels.indexOf(label));
        if (clickListener != null) {
            clickListener.click(page, labelsView.getSelectLabelDatas());
        }
    }

    private void unselect(int position) {
        List<Integer> selects = labelsView.getSelectLabels();
        selects.remove(Integer.valueOf(position));
        labelsView.clearAllSelect();
        labelsView.setSelects(selects);
    }

    public interface ClickListener {
        void click(int page, List<String> labels);
    }
}
