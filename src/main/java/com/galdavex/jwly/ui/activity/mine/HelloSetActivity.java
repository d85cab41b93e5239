/*
 * Manages the user's greeting lines: loads them, adds text ones through an input dialog, records
 * voice ones by press-and-hold, and deletes one after confirmation. A voice greeting needs two
 * requests in order. The recorded file is uploaded first, and the data of that reply is sent as
 * the voice argument of chatPickupSettingsAdd together with the recorded length. Every successful
 * add or delete re-fetches the whole list, and chatPickupSettings rebuilds all rows from its
 * reply. The recorder, its on-screen dialog and the player are created in initAttr and released in
 * onDestroy.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.PickupListBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.manage.AudioPlayManager;
import com.galdavex.jwly.manage.AudioRecorderManager;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.message.AudioPutDialog;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 打招呼设置: my greetings (chatPickupSettings), added as text or as a recorded voice (uploadAudio,
 * then chatPickupSettingsAdd) and deleted (chatPickupSettingsBatch). A voice row plays on tap.
 */
public class HelloSetActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayout empty_bg;
    private TextView addText, addVoice;
    private MineListAdapter adapter;
    private AudioRecorderManager audioRecorderManager;
    private AudioPutDialog audioPutDialog;
    private AudioPlayManager audioPlayManager;
    /**
     * Gesture result read on finger-up. A press sets it to 1, which keeps the recording, and each
     * move replaces it with the value returned by audioPutDialog.setMotionEvent. A value of 0
     * discards the recording.
     */
    private int voiceSend;

    @Override
    public int setLayout() {
        return R.layout.activity_hello_set;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        empty_bg = findViewById(R.id.empty_bg);
        addText = findViewById(R.id.addText);
        addVoice = findViewById(R.id.addVoice);
    }

    @Override
    public void initAttr() {
        setTitle("打招呼设置");
        adapter = new MineListAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        audioRecorderManager = new AudioRecorderManager(60 * 1000);
        audioPutDialog = new AudioPutDialog(this);
        audioPlayManager = new AudioPlayManager(this);
        // First load of the greeting list; its rows are applied in chatPickupSettings.
        presenter.chatPickupSettings();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initAction() {
        addText.setOnClickListener(this);
        adapter.setOnItemClickListener(new MineListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, MineListAdapter.Row row) {
                // Only voice rows carry a url, so tapping a text greeting does nothing; the row
                // position goes to the player along with the url.
                if (!StringUtils.isEmpty(row.url)) {
                    audioPlayManager.initNetworkPlayer(row.url, position);
                }
            }

            @Override
            public void onAction(View view, int position, MineListAdapter.Row row) {
                TipDialog tipDialog = new TipDialog(HelloSetActivity.this, "提示", "确定删除这条招呼？", "确定", "取消");
                tipDialog.setTipListener(new TipDialog.TipListener() {
                    @Override
                    public void sure() {
                        DialogShow();
                        // Deletes a single greeting through the batch call by wrapping its id in a
                        // one-element list; the reply reloads the list.
                        presenter.chatPickupSettingsBatch(Collections.singletonList(row.id));
                    }

                    @Override
                    public void close() {
                    }
                });
                tipDialog.show();
            }
        });
        // Press and hold records; sliding up before letting go cancels, as in the chat screen.
        addVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Without audio permission, the request is made and false is returned, so
                    // neither recording nor the dialog starts; the user has to press again once
                    // permission is granted.
                    if (!PermissionUtils.hasAudioPermission(HelloSetActivity.this)) {
                        PermissionUtils.requestAudioPermission(HelloSetActivity.this);
                        return false;
                    }
                    // Starts as keep, so a press released without any move still sends.
                    voiceSend = 1;
                    audioRecorderManager.startRecording(HelloSetActivity.this);
                    audioPutDialog.show();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    voiceSend = audioPutDialog.setMotionEvent(event);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For 0, recording stops with argument 0 and the dialog is closed here.
                    // Otherwise recording stops with argument 1, and recordEnd closes the dialog.
                    if (voiceSend == 0) {
                        audioRecorderManager.stopRecording(0);
                        if (audioPutDialog.isShowing())
                            audioPutDialog.dismiss();
                    } else {
                        audioRecorderManager.stopRecording(1);
                    }
                }
                // Returning true claims the gesture, so the later move and up events keep arriving
                // at this listener.
                return true;
            }
        });
        audioRecorderManager.setAudioRecordListener(new AudioRecorderManager.AudioRecordListener() {
            @Override
            public void recordEnd() {
                if (audioPutDialog.isShowing())
                    audioPutDialog.dismiss();
                // Uploads only when the recorder reports a file. The loading dialog opened here
                // stays up through the upload and the add, until the reloaded list arrives.
                if (audioRecorderManager.getAudioUri() != null) {
                    DialogShow();
                    // The uri's path becomes the File to upload, and the upload reply continues
                    // the add in uploadAudio.
                    presenter.uploadAudio(new File(audioRecorderManager.getAudioUri().getPath()));
                }
            }

            @Override
            public void duration(long duration) {
                // Forwards the recorder's reported duration to the dialog's time display.
                audioPutDialog.setTime(duration);
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addText) {
            EditDialog dialog = new EditDialog(this, "添加招呼语", "请输入招呼语");
            dialog.setTipListener(new EditDialog.TipListener() {
                @Override
                public void sure(String content) {
                    // Empty input sends nothing. A text greeting is added with only the first
                    // argument set and the voice fields null.
                    if (!StringUtils.isEmpty(content)) {
                        DialogShow();
                        presenter.chatPickupSettingsAdd(content, null, null, null);
                    }
                }

                @Override
                public void close() {
                }
            });
            dialog.show();
        }
    }

    @Override
    public void chatPickupSettings(PickupListBean bean) {
        super.chatPickupSettings(bean);
        // Rows are built on the thread that delivers the reply and applied only on the UI thread.
        List<MineListAdapter.Row> rows = new ArrayList<>();
        for (PickupListBean.DataBean item : bean.getData()) {
            MineListAdapter.Row row = new MineListAdapter.Row();
            row.id = item.getId();
            // A greeting with no voice url shows its text. Otherwise it shows a voice label with
            // its length followed by a double-quote mark (a length of 5 reads 5"), plus a play
            // hint, and its url enables playback.
            if (StringUtils.isEmpty(item.getVoiceUrl())) {
                row.title = item.getPickupLine();
            } else {
                row.title = "语音招呼 " + item.getLength() + "\"";
                row.sub = "点击播放";
                row.url = item.getVoiceUrl();
            }
            // Every row offers delete, which reaches onAction in the item listener.
            row.action = "删除";
            rows.add(row);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the loading dialog opened for an add or delete, because those replies
                // chain into this reload.
                DialogDismiss();
                adapter.setList(rows);
                adapter.notifyDataSetChanged();
                empty_bg.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void uploadAudio(ResultBean bean) {
        super.uploadAudio(bean);
        // The length is read from the recorder when the upload reply arrives and sent as a string;
        // the voice argument is the upload reply's data.
        int length = audioRecorderManager.getDuration();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.chatPickupSettingsAdd(null, bean.getData(), null, String.valueOf(length));
            }
        });
    }

    @Override
    public void chatPickupSettingsAdd(ResultBean bean) {
        super.chatPickupSettingsAdd(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("添加成功");
                // Re-fetches the whole list instead of inserting the new row locally.
                presenter.chatPickupSettings();
            }
        });
    }

    @Override
    public void chatPickupSettingsBatch(ResultBean bean) {
        super.chatPickupSettingsBatch(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("删除成功");
                presenter.chatPickupSettings();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the recorder and the player when the screen is destroyed.
        audioRecorderManager.destroy();
        audioPlayManager.destroy();
    }
}
