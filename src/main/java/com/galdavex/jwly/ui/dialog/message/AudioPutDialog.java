package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.BaseDialog;

/**
 * Recording indicator shown while the voice button is held. The finger position decides whether
 * the clip is sent: sliding above the button cancels.
 */
public class AudioPutDialog extends BaseDialog {
    private Context context;
    private TextView time;
    private TextView tip;

    public AudioPutDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_put);
        time = findViewById(R.id.time);
        tip = findViewById(R.id.tip);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        time.setText("0\"");
        tip.setText("手指上滑，取消发送");
        tip.setTextColor(Color.WHITE);
    }

    /**
     * The event's y is relative to the held button. Returns 0 (cancel) once the finger is more than
     * 100 dp above the button, else 1 (send).
     */
    public int setMotionEvent(MotionEvent event) {
        boolean cancel = event.getY() < -100 * context.getResources().getDisplayMetrics().density;
        if (tip != null) {
            tip.setText(cancel ? "松开手指，取消发送" : "手指上滑，取消发送");
            tip.setTextColor(cancel ? 0xFFFF3D6E : Color.WHITE);
        }
        return cancel ? 0 : 1;
    }

    /**
     * duration is the recorded length in milliseconds.
     */
    public void setTime(long duration) {
        if (time != null)
            time.setText(duration / 1000 + "\"");
    }
}
