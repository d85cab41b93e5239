/*
 * Plays a looping SVGA animation from the app assets in a dialog that back or an outside touch
 * cannot cancel, and closes it after 30 seconds or on a tap. The handler holds the timeout, and a
 * tap clears it before dismissing so the timer cannot dismiss the dialog again later. Only a tap
 * reaches the listener; the timeout closes silently.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.galdavex.jwly.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.util.List;

public class RedRainDialog extends BaseDialog {

    private Context context;
    private TipListener tipListener;
    private SVGAImageView hongbaoyu;

    public RedRainDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_red_rain);
        hongbaoyu = findViewById(R.id.hongbaoyu);
        // With cancelling turned off, the timer and a tap are the only ways to close.
        setCancelable(false);
        init();
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * dialog, and the timeout runs there.
     */
    private final Handler handler = new Handler();

    private void init() {
        showSVGA("hongbaoyu.svga");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 30000);
        hongbaoyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap drops the timer and closes the dialog first, then reports click to the
                // listener.
                handler.removeCallbacksAndMessages(null);
                dismiss();
                if (tipListener != null)
                    tipListener.click();
            }
        });
    }

    /**
     * The animation starts only in onComplete, so the view stays blank until the asset is decoded,
     * and stays blank if parsing fails.
     */
    private void showSVGA(String names) {
        hongbaoyu = findViewById(R.id.hongbaoyu);
        SVGAParser parser = new SVGAParser(context);
        parser.decodeFromAssets(names, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                hongbaoyu.setVideoItem(videoItem);
                hongbaoyu.setLoops(-1);//无限循环
                hongbaoyu.startAnimation();//开始
            }

            @Override
            public void onError() {

            }
        }, new SVGAParser.PlayCallback() {
            @Override
            public void onPlay(List<? extends File> files) {

            }
        });
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        void click();
    }
}
