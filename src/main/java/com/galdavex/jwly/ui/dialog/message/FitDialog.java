/*
 * Shows one question from a FitBean and lists its option strings in a vertical
 * ConversationItemAdapter. onCreate wires the adapter and the clicks before calling setData,
 * because setData writes to the question view and the adapter. A tapped option's text is reported
 * together with the fitBean field. Because setData replaces that field, the bean reported is the
 * question shown last. The close icon dismisses without any callback.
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
import com.galdavex.jwly.bean.FitBean;
import com.galdavex.jwly.ui.adapter.message.ConversationItemAdapter;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * 默契测试: one question with its options. Picking an option closes the dialog and reports the
 * option with the question bean, which the chat sends to the peer.
 */
public class FitDialog extends BaseDialog {
    private Context context;
    private TextView question;
    private RecyclerView recyclerView;
    private ImageView close;
    private ConversationItemAdapter adapter;
    /**
     * The question currently shown; replaced by every setData call and read when an option is
     * tapped.
     */
    private FitBean fitBean;

    public FitDialog(Context context, FitBean fitBean) {
        super(context);
        this.context = context;
        this.fitBean = fitBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fit);
        question = findViewById(R.id.question);
        recyclerView = findViewById(R.id.recyclerView);
        close = findViewById(R.id.close);
        adapter = new ConversationItemAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ConversationItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String bean) {
                // Dismisses before reporting, so the listener runs with the dialog already closed.
                dismiss();
                if (onClickListener != null) onClickListener.click(bean, fitBean);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fills the first question only after the listeners exist, so a tap can never find them
        // unset by onCreate.
        setData(fitBean);
    }

    /**
     * Shows another question; valid once the dialog is created.
     */
    public void setData(FitBean fitBean) {
        // Stored first so a later tap reports this question, not the one shown before.
        this.fitBean = fitBean;
        question.setText(fitBean.getData().getQuestion());
        adapter.setList(fitBean.getData().getOptions());
        // The whole option list is replaced, so a full refresh is used.
        adapter.notifyDataSetChanged();
    }

    /**
     * OnClickListener here is the dialog's own nested interface; the view listeners above use the
     * qualified View.OnClickListener.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void click(String value, FitBean fitBean);
    }
}
