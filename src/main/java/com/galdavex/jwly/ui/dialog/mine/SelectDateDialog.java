/*
 * Lets the user pick a date no later than now and reports it as year, month and day joined by "-".
 * The picker starts at today when the constructor gets true, and otherwise at the same day 30
 * years back. Confirm passes the date to the listener, if one is set, and then dismisses; close
 * only dismisses.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.utils.TimeUtils;

import java.util.Calendar;

public class SelectDateDialog extends Dialog {
    private DatePicker datePicker;
    private TextView sure;
    private TextView close;
    private SelectListener selectListener;
    /**
     * Stays false with the one-argument constructor, so that constructor opens the picker 30 years
     * back.
     */
    private boolean today;

    public SelectDateDialog(Context context) {
        super(context, R.style.FullScreenDialog);
    }

    public SelectDateDialog(Context context, boolean today) {
        super(context, R.style.FullScreenDialog);
        this.today = today;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_date);
        initViews();

        Calendar calendar = Calendar.getInstance();
        if (!today){
            // Only the year changes, so year Y becomes Y-30 with the same month and day; Calendar
            // moves February 29 to February 28 when the target year has no leap day.
            calendar.add(Calendar.YEAR, -30);
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, which is what DatePicker.init expects, so it is passed
        // through without adjustment.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            }
        });

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    // getMonth() counts from 0, so 1 is added; month and day are each passed
                    // through TimeUtils.getStringTime before joining.
                    selectListener.select(datePicker.getYear() + "-" + TimeUtils.getStringTime(datePicker.getMonth() + 1) + "-" + TimeUtils.getStringTime(datePicker.getDayOfMonth()));
                }
                dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initViews() {
        datePicker = findViewById(R.id.datePicker);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);

        Calendar current = Calendar.getInstance();
        // The maximum date is set in initViews, before datePicker.init, so no date after the
        // moment the dialog opens can be picked.
        datePicker.setMaxDate(current.getTimeInMillis());
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void select(String time);
    }
}
