package com.galdavex.jwly.ui.adapter.mine;

import android.content.Context;

/**
 * Newbie task rows; same rows and listener (TaskAdapter2.OnItemClickListener) as TaskAdapter1.
 */
public class TaskAdapter2 extends TaskAdapter1 {

    public TaskAdapter2(Context context) {
        super(context);
    }
}
