/*
 * Reads the intimacy score from privilegeBean and shows it in the header. The same score and the
 * privilege levels from intimacyListBean go to IntimacyAdapter in a vertical list. Everything is
 * filled once in onCreate; only the close icon reacts, and it only dismisses.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.IntimacyListBean;
import com.galdavex.jwly.bean.PrivilegeBean;
import com.galdavex.jwly.ui.adapter.message.IntimacyAdapter;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * The current intimacy with the peer and the privilege levels.
 */
public class IntimacyDialog extends BaseDialog {
    private Context context;
    private TextView score;
    private RecyclerView recyclerView;
    private ImageView close;
    private IntimacyListBean intimacyListBean;
    private PrivilegeBean privilegeBean;

    public IntimacyDialog(Context context, IntimacyListBean intimacyListBean, PrivilegeBean privilegeBean) {
        super(context);
        this.context = context;
        this.intimacyListBean = intimacyListBean;
        this.privilegeBean = privilegeBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_intimacy);
        score = findViewById(R.id.score);
        recyclerView = findViewById(R.id.recyclerView);
        close = findViewById(R.id.close);
        // Both beans are read here, so each must carry data when the dialog is created.
        score.setText("当前亲密度：" + privilegeBean.getData().getIntimacyScore() + "℃");
        IntimacyAdapter adapter = new IntimacyAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The score is set before the list and the refresh, so each row is bound with the score
        // already known.
        adapter.setScore(privilegeBean.getData().getIntimacyScore());
        // The list is handed over once; later changes to the beans are not shown until a new
        // dialog is built.
        adapter.setList(intimacyListBean.getData());
        adapter.notifyDataSetChanged();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
