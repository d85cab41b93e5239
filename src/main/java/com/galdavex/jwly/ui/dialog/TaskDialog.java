/*
 * Lists the newbie tasks from a TaskListBean in a vertical RecyclerView and passes item taps and
 * the close button to a TipListener. onCreate binds the views, runs init, then sets the close
 * handler. setData swaps the bean and runs init again, building a fresh adapter each time.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.TaskListBean;
import com.galdavex.jwly.ui.adapter.mine.TaskAdapter2;

public class TaskDialog extends BaseDialog {

    private Context context;
    private RecyclerView recyclerView;
    private TaskAdapter2 taskAdapter2;
    private TipListener tipListener;
    private TaskListBean taskListBean;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout close;

    public TaskDialog(Context context, TaskListBean taskListBean) {
        super(context);
        this.context = context;
        this.taskListBean = taskListBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task);
        recyclerView = findViewById(R.id.recyclerView);
        close = findViewById(R.id.close);
        init();

        // Set after init and outside its null check, so close works even when no bean was given.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null)
                    tipListener.close();
            }
        });
    }

    private void init() {
        // A null bean leaves the list empty with no adapter; a later setData with a bean fills it.
        if (taskListBean != null) {
            // A new adapter and layout manager are made on every call, so each setData replaces
            // the previous list rather than adding to it.
            taskAdapter2 = new TaskAdapter2(context);
            linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(taskAdapter2);
            // Of the bean's data, only the newbie tasks are shown.
            taskAdapter2.setList(taskListBean.getData().getNewbieTasks());
            taskAdapter2.notifyDataSetChanged();
            taskAdapter2.setOnItemClickListener(new TaskAdapter2.OnItemClickListener() {
                @Override
                public void onItemClickGoTask(View view, int position, TaskListBean.DailyTasks dailyTasks) {
                    if (tipListener != null)
                        tipListener.onItemClickGoTask(view, position, dailyTasks.getJump());
                }

                @Override
                public void onItemClick(View view, int position, TaskListBean.DailyTasks dailyTasks) {
                    if (tipListener != null)
                        tipListener.onItemClick(view, position, dailyTasks);
                }
            });
        }
    }

    /**
     * Needs onCreate to have run, since init writes to the RecyclerView found there.
     */
    public void setData(TaskListBean taskListBean) {
        this.taskListBean = taskListBean;
        init();
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    /**
     * Neither item callback closes the dialog; close() is the only one that follows a dismiss.
     */
    public interface TipListener {
        void onItemClickGoTask(View view, int position, String jump);

        void onItemClick(View view, int position, TaskListBean.DailyTasks dailyTasks);

        void close();
    }
}
