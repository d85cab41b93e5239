// Stand-in for LabelsView: a wrapping row of TextView labels; a tap toggles its selection (when a select type is set), then reports the click.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LabelsView extends ViewGroup {

    /**
     * Only NONE and MULTI exist in this stub, while the library's LabelsView also offers
     * single-selection types.
     */
    public enum SelectType {NONE, MULTI}

    public interface OnLabelClickListener {
        void onLabelClick(TextView label, Object data, int position);
    }

    private final List<String> labels = new ArrayList<>();
    private final int gap;
    private SelectType selectType = SelectType.NONE;
    private OnLabelClickListener clickListener;

    public LabelsView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches the superclass. The library reads label colors, text size,
     * padding and spacing from it; this stub fixes them in style, setLabels and the 8 dp gap.
     */
    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
    }

    public void setLabels(List<String> data) {
        labels.clear();
        removeAllViews();
        if (data == null) {
            return;
        }
        labels.addAll(data);
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            label.setPadding(dp(12), dp(5), dp(12), dp(5));
            int position = i;
            label.setOnClickListener(v -> onLabel(label, position));
            style(label);
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        clickListener = listener;
    }

    /** How labels are selected by a tap; changing it clears the selection. */
    public void setSelectType(SelectType type) {
        selectType = type;
        clearAllSelect();
    }

    public void setSelects(List<Integer> positions) {
        for (Integer p : positions) {
            if (p >= 0 && p < getChildCount()) {
                select(p, true);
            }
        }
    }

    public List<Integer> getSelectLabels() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                list.add(i);
            }
        }
        return list;
    }

    public List<String> getSelectLabelDatas() {
        List<String> list = new ArrayList<>();
        for (int i : getSelectLabels()) {
            list.add(labels.get(i));
        }
        return list;
    }

    public void clearAllSelect() {
        for (int i = 0; i < getChildCount(); i++) {
            select(i, false);
        }
    }

    private void onLabel(TextView label, int position) {
        if (selectType == SelectType.MULTI) {
            select(position, !label.isSelected());
        }
        if (clickListener != null) {
            clickListener.onLabelClick(label, labels.get(position), position);
        }
    }

    private void select(int position, boolean selected) {
        TextView label = (TextView) getChildAt(position);
        label.setSelected(selected);
        style(label);
    }

    private void style(TextView label) {
        boolean on = label.isSelected();
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(14));
        bg.setColor(on ? Color.parseColor("#FF6A8C") : Color.parseColor("#F2F2F2"));
        label.setBackground(bg);
        label.setTextColor(on ? Color.WHITE : Color.parseColor("#333333"));
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int w = child.getMeasuredWidth();
            if (bounded && x > 0 && x + w > max) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += w + gap;
            widest = Math.max(widest, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > max) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
