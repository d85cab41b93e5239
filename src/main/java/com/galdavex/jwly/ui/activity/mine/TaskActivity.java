/*
 * Shows the user's daily and newbie task lists and pays out their rewards. Each resume calls
 * presenter.tasksCompletionDetail, and its callback fills taskAdapter1 with the daily tasks and
 * taskAdapter2 with the newbie tasks. Tapping a task's go action routes on its jump code to
 * another screen or closes this one. Jump code "6" instead caches the task in fields and plays a
 * reward ad with entry "4"; lookAdsSuccess then passes the cached task to
 * presenter.receiveIncentives. A direct claim calls presenter.tasksClaimReward. Both reward
 * callbacks show a TaskRewardDialog and fetch the task list again so statuses refresh.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.TaskListBean;
import com.galdavex.jwly.ui.activity.MainActivity;
import com.galdavex.jwly.ui.activity.commentary.DispatchActivity;
import com.galdavex.jwly.ui.adapter.mine.TaskAdapter1;
import com.galdavex.jwly.ui.adapter.mine.TaskAdapter2;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.mine.TaskRewardDialog;
import com.galdavex.jwly.utils.StringUtils;

public class TaskActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int setLayout() {
        return R.layout.activity_task;
    }

    @Override
    public void initVar() {

    }

    private RecyclerView recyclerView1;
    private RecyclerView recyclerView2;

    @Override
    public void initView() {
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
    }

    private TaskAdapter1 taskAdapter1;
    private LinearLayoutManager linearLayoutManager;
    private TaskAdapter2 taskAdapter2;
    @Override
    public void initAttr() {
        taskAdapter1 = new TaskAdapter1(this);
        // A LayoutManager can be attached to only one RecyclerView, so each list gets a new
        // instance even though both are stored in the same field.
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView1.setLayoutManager(linearLayoutManager);
        recyclerView1.setAdapter(taskAdapter1);

        taskAdapter2 = new TaskAdapter2(this);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager);
        recyclerView2.setAdapter(taskAdapter2);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void initAction() {
        taskAdapter1.setOnItemClickListener(new TaskAdapter1.OnItemClickListener() {
            @Override
            public void onItemClickGoTask(View view, int position, TaskListBean.DailyTasks data) {
                // Jump codes "0" to "6" each pick an action, and a code with no branch does
                // nothing; "0" sets the static MainActivity.page to 2 before closing this screen.
                if (data.getJump().equals("0")) {
                    MainActivity.page = 2;
                    finish();
                } else if (data.getJump().equals("1")) {
                    goActivity(EditorialMaterialActivity.class);
                } else if (data.getJump().equals("2")) {
                    finish();
                } else if (data.getJump().equals("3")) {
                    goActivity(DispatchActivity.class);
                } else if (data.getJump().equals("4")) {
                    goActivity(CertificationActivity.class);
                } else if (data.getJump().equals("5")) {
                    goActivity(InvitationFriendActivity.class);
                } else if (data.getJump().equals("6")) {

                    // The task is cached in fields because the ad result comes back later through
                    // lookAdsSuccess, which receives only the entry code; "daily" records which
                    // list the task came from.
                    taskId = data.getTaskId();
                    taskType = "daily";
                    taskName = data.getTaskName();
                    rewardNumber = data.getRewardNumber();
                    reward = data.getReward();
                    //播放广告
                    showRewardAds("4");
                }
            }

            @Override
            public void onItemClick(View view, int position, TaskListBean.DailyTasks data) {
                //DailyTasks
                DialogShow();
                // The loading dialog opened here is not closed in tasksClaimReward; it closes when
                // the refreshed list reaches tasksCompletionDetail, which calls DialogDismiss.
                presenter.tasksClaimReward(data.getTaskId(), "daily", data.getTaskName(), data.getRewardNumber(), data.getReward());
            }
        });
        taskAdapter2.setOnItemClickListener(new TaskAdapter2.OnItemClickListener() {
            @Override
            public void onItemClickGoTask(View view, int position, TaskListBean.DailyTasks data) {
                if (data.getJump().equals("0")) {
                    MainActivity.page = 2;
                    finish();
                } else if (data.getJump().equals("1")) {
                    goActivity(EditorialMaterialActivity.class);
                } else if (data.getJump().equals("2")) {
                    finish();
                } else if (data.getJump().equals("3")) {
                    goActivity(DispatchActivity.class);
                } else if (data.getJump().equals("4")) {
                    goActivity(CertificationActivity.class);
                } else if (data.getJump().equals("5")) {
                    goActivity(InvitationFriendActivity.class);
                } else if (data.getJump().equals("6")) {

                    taskId = data.getTaskId();
                    // Same caching as the daily list, but tagged "newbie" so receiveIncentives
                    // credits the newbie task.
                    taskType = "newbie";
                    taskName = data.getTaskName();
                    rewardNumber = data.getRewardNumber();
                    reward = data.getReward();
                    //播放广告
                    showRewardAds("4");
                }
            }

            @Override
            public void onItemClick(View view, int position, TaskListBean.DailyTasks data) {
                //NewbieTasks
                DialogShow();
                presenter.tasksClaimReward(data.getTaskId(), "newbie", data.getTaskName(), data.getRewardNumber(), data.getReward());
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void tasksCompletionDetail(final TaskListBean bean) {
        super.tasksCompletionDetail(bean);

        // runOnUiThread makes the adapter and dialog updates run on the main thread, whichever
        // thread delivers the result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Each list is replaced whole, and notifyDataSetChanged redraws every row.
                taskAdapter1.setList(bean.getData().getDailyTasks());
                taskAdapter1.notifyDataSetChanged();
                taskAdapter2.setList(bean.getData().getNewbieTasks());
                taskAdapter2.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void tasksClaimReward(ResultBean bean, String taskName, String rewardNumber, String isCoin) {
        super.tasksClaimReward(bean, taskName, rewardNumber, isCoin);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String sj = "";
                // The isCoin code picks the unit label for the dialog, and any value other than
                // "1" to "4" leaves sj empty; with isCoin "2" and rewardNumber "10", the dialog
                // shows the code-2 label followed by "+10".
                if (isCoin.equals("1")) {
                    sj = "金币";
                } else if (isCoin.equals("2")) {
                    sj = "积分";
                } else if (isCoin.equals("3")) {
                    sj = "聊天卡";
                } else if (isCoin.equals("4")) {
                    sj = "视频卡";
                }
                new TaskRewardDialog(TaskActivity.this, "—— " + taskName + " ——", sj + "+" + rewardNumber, "任务奖励").show();
                // The list is fetched again so the claimed task shows its new status.
                presenter.tasksCompletionDetail();
            }
        });
    }

    /**
     * Task picked for a reward ad; set only in the jump "6" branches and read in lookAdsSuccess.
     */
    private String taskId, taskType, taskName, rewardNumber, reward;

    @Override
    public void receiveIncentives(ResultBean bean, String taskName, String rewardNumber, String reward) {
        super.receiveIncentives(bean, taskName, rewardNumber, reward);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String sj = "";
                // Same code-to-label mapping as tasksClaimReward, here driven by the reward
                // argument.
                if (reward.equals("1")) {
                    sj = "金币";
                } else if (reward.equals("2")) {
                    sj = "积分";
                } else if (reward.equals("3")) {
                    sj = "聊天卡";
                } else if (reward.equals("4")) {
                    sj = "视频卡";
                }
                new TaskRewardDialog(TaskActivity.this, "—— " + taskName + " ——", sj + "+" + rewardNumber, "任务奖励").show();
                presenter.tasksCompletionDetail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that coming back from a screen opened by a jump code
        // shows updated task progress.
        presenter.tasksCompletionDetail();
    }

    @Override
    public void lookAdsSuccess(String entry) {
        super.lookAdsSuccess(entry);
        // Only entry "4", the value passed to showRewardAds, is handled; the empty checks keep an
        // ad success with no cached task from sending a request.
        if (entry.equals("4")) {
            if (!StringUtils.isEmpty(taskId) && !StringUtils.isEmpty(taskType)) {
                presenter.receiveIncentives(taskId, taskType, taskName, rewardNumber, reward);
            }
        }
    }

}
