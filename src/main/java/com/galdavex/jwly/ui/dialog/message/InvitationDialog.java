/*
 * Shows an invite card with a QR image built from userInviteCodeUrl and the code text, and lets
 * the user share or save that card. onCreate binds every view first and only then calls init,
 * which fills the views and wires the clicks, so init relies on all the findViewById calls having
 * run. Both share buttons render picView to a bitmap and pass it to ShareUtils.shareImageToWeChat.
 * The save button writes picView to the album on a new thread and reports the resulting Uri
 * through pictrueListener.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.QRCodeGenerator;
import com.galdavex.jwly.utils.ShareUtils;
import com.galdavex.jwly.utils.ViewToAlbumUtils;

/**
 * 邀请好友
 */
public class InvitationDialog extends BaseDialog {
    
    private Context context;
    private String code;
    private String userInviteCodeUrl;
    private ImageView erweima;
    private LinearLayout back;
    private TextView yaoqingma;
    private LinearLayout pengyou;
    private LinearLayout weixin;
    private LinearLayout baocun;
    private RelativeLayout picView;
    
    public InvitationDialog(Context context, String code, String userInviteCodeUrl) {
        super(context);
        this.context = context;
        this.code = code;
        this.userInviteCodeUrl = userInviteCodeUrl;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invitation);
        back = findViewById(R.id.back);
        yaoqingma = findViewById(R.id.yaoqingma);
        erweima = findViewById(R.id.erweima);
        pengyou =  findViewById(R.id.pengyou);
        weixin = findViewById(R.id.weixin);
        baocun = findViewById(R.id.baocun);
        picView = findViewById(R.id.picView);
        init();
    }
    
    private void init() {
        // The QR bitmap is generated at 90 by 90 from userInviteCodeUrl and set here, before any
        // click can happen, so every later capture of picView already contains it.
        erweima.setImageBitmap(QRCodeGenerator.generateQRCode(userInviteCodeUrl, 90, 90));
        yaoqingma.setText("邀请码：" + code);
        // pengyou and weixin run identical handlers, so both share the same freshly rendered image
        // of picView at the moment of the click.
        pengyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareImageToWeChat(context, ViewToAlbumUtils.convertLinearLayoutToBitmap(picView));
            }
        });
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareImageToWeChat(context, ViewToAlbumUtils.convertLinearLayoutToBitmap(picView));
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save runs on its own thread, so baocun is called on that worker thread and
                // not on the main thread; a listener that updates views has to post back to the UI
                // thread itself.
                new Thread(() -> {
                    Uri uri = ViewToAlbumUtils.saveLinearLayoutToAlbum(context, picView);
                    // The field is read only after saving finishes, so a listener set after the
                    // click started is still told the Uri.
                    if (pictrueListener != null) pictrueListener.baocun(uri);
                }).start();
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    /**
     * Optional; when it is null the picture is still saved but no one is told its Uri.
     */
    private PictrueListener pictrueListener;
    
    public void setPictrueListener(PictrueListener tipListener) {
        this.pictrueListener = tipListener;
    }
    
    public interface PictrueListener {
        
        void baocun(Uri uri);
    }
}
