/*
 * Renders an HTML message in a WebView with JavaScript off, labels the button with the WeiXin
 * value and reports the user's choice to a listener. The overridden dismiss reports close for
 * every dismissal made through it. The close icon calls the base dismiss and reports close itself.
 * A sure click goes through the overridden dismiss, so the listener hears close first and then
 * sure.
 */
package com.galdavex.jwly.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;

public class LinghongbaoDialog extends BaseDialog {

    private Context context;
    private String mContent;
    private String WeiXin;//微信

    private WebView content;
    private Button sure;
    private ImageView close;
    private TipListener tipListener;

    public LinghongbaoDialog(@NonNull Context context, String content, String wx) {
        super(context);
        this.context = context;
        this.mContent = content;
        this.WeiXin = wx;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_linghongbao);
        content = findViewById(R.id.content);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        init();
    }

    private void init() {

        WebSettings settings = content.getSettings();
        settings.setDomStorageEnabled(true);  //开启DOM
        settings.setJavaScriptEnabled(false);   //关闭JS
        // Uses a null base URL and a null history URL, and renders the constructor's HTML string
        // as UTF-8 text/html.
        content.loadDataWithBaseURL(null, mContent, "text/html", "UTF-8", null);

        // Only the label carries the value; the button's click handler just dismisses and reports
        // sure.
        sure.setText("复制客服微信号：" + WeiXin);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without dismiss()'s own report, so the listener hears close once, below.
                LinghongbaoDialog.super.dismiss();
                if (tipListener != null) {
                    tipListener.close();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (tipListener != null) {
                    tipListener.sure();
                }
            }
        });
    }


    /**
     * Covers the sure button and any outside caller: the dialog closes first, then the listener
     * hears close.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (tipListener != null) {
            tipListener.close();
        }
    }

    public interface TipListener {
        void sure();

        void close();
    }

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }


}
