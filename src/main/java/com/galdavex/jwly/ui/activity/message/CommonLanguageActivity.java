/*
 * Loads the chat's common phrases from the presenter into a vertical list and returns the tapped
 * one to the caller. initAttr sets up the adapter before requesting the phrases, and
 * chatCommonPhrases fills the list on the main thread when the answer arrives.
 */
package com.galdavex.jwly.ui.activity.message;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.CommonListBean;
import com.galdavex.jwly.ui.adapter.message.ConversationItemAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;

/**
 * Common phrases of the chat. A tapped phrase goes back to ConversationActivity as the "common"
 * result, which sends it.
 */
public class CommonLanguageActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private ConversationItemAdapter conversationItemAdapter;

    @Override
    public int setLayout() {
        return R.layout.activity_common_language;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        conversationItemAdapter = new ConversationItemAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(conversationItemAdapter);
        // The answer arrives through chatCommonPhrases below, not as a return value.
        presenter.chatCommonPhrases();
    }

    @Override
    public void initAction() {
        conversationItemAdapter.setOnItemClickListener(new ConversationItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String bean) {
                // The result carries only the phrase text, and the screen closes at once, so each
                // opening returns at most one phrase.
                Intent intent = new Intent();
                intent.putExtra("common", bean);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void chatCommonPhrases(CommonListBean bean) {
        super.chatCommonPhrases(bean);
        // The list is filled on the main thread, because the thread this callback arrives on is
        // not fixed here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                conversationItemAdapter.setList(bean.getData());
                conversationItemAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any loading dialog left open is closed whenever the screen comes back to the foreground.
        DialogDismiss();
    }
}
