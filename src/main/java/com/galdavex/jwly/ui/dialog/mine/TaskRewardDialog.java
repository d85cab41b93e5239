/*
 * Offers two constructors: the four-argument one leaves taskId and taskType null, while the
 * six-argument one sets them. onCreate puts the three strings into the views and fixes the mode
 * once from taskId. A non-empty id gives the claim label and a click that reports the id and type;
 * otherwise the button reads "开心收下". In both modes the button dismisses first, and the listener is
 * called only in claim mode.
 */
package com.galdavex.jwly.ui.dialog.mine;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.StringUtils;

/**
 * Reward notice: label, title and reward text. Built with a task id (a task just completed) its
 * button claims the reward through ClickListener; otherwise the reward is already credited and the
 * button only closes.
 */
public class TaskRewardDialog extends BaseDialog {
    private Context context;
    private TextView label;
    private TextView title;
    private TextView content;
    private TextView button;
    /**
     * taskId and taskType stay null unless the six-argument constructor is used.
     */
    private String mTitle, mContent, mLabel, taskId, taskType;

    public TaskRewardDialog(Context context, String title, String content, String label) {
        super(context);
        this.context = context;
        this.mTitle = title;
        this.mContent = content;
        this.mLabel = label;
    }

    public TaskRewardDialog(Context context, String title, String content, String label, String taskId, String taskType) {
        // Delegates so the texts are stored the same way in both forms.
        this(context, title, content, label);
        this.taskId = taskId;
        this.taskType = taskType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_reward);
        label = findViewById(R.id.label);
        title = findViewById(R.id.title);
        content = findViewById(R.id.content);
        button = findViewById(R.id.button);
        label.setText(mLabel);
        title.setText(mTitle);
        content.setText(mContent);
        // Worked out once at creation and captured by the click handler, so changing taskId
        // afterwards does not change the mode.
        boolean claim = !StringUtils.isEmpty(taskId);
        button.setText(claim ? "立即领取" : "开心收下");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is read at click time, so it may be set after show; without it a
                // claim click just closes.
                if (claim && clickListener != null) clickListener.click(taskId, taskType);
            }
        });
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void click(String taskId, String taskType);
    }
}
