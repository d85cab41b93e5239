/*
 * Shows one fetched bottle in a dialog and passes its three buttons on to a TipListener. The
 * constructor only stores the context and the first FetchBean. onCreate inflates the layout, finds
 * the views, wires the clicks and then calls setContent, which fills the views from the bean. Each
 * later setContent call replaces the stored bean, so the buttons always act on the bottle now on
 * screen. The listener is read at click time, so it may be set before or after the dialog is
 * shown; with no listener, the buttons do nothing beyond dismissing.
 */
package com.galdavex.jwly.ui.dialog.treehole;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.FetchBean;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.StringUtils;

/**
 * A fetched drift bottle: the sender, the text and an optional image. "换一个" asks for the next
 * bottle (the caller swaps it in with setContent), "回复" answers the sender.
 */
public class TreeReceiveDialog extends BaseDialog {
    private Context context;
    /**
     * Replaced by every setContent call. The click handlers read this field when tapped instead of
     * capturing a bean, so the ids sent to the listener match the displayed bottle.
     */
    private FetchBean fetchBean;
    private ImageView headImg;
    private TextView name;
    private TextView content;
    private ImageView img;
    private TextView refresh;
    private TextView sure;
    private ImageView close;

    public TreeReceiveDialog(Context context, FetchBean fetchBean) {
        super(context);
        this.context = context;
        this.fetchBean = fetchBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tree_receive);
        headImg = findViewById(R.id.headImg);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        img = findViewById(R.id.img);
        refresh = findViewById(R.id.refresh);
        sure = findViewById(R.id.sure);
        close = findViewById(R.id.close);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other two buttons, this one does not dismiss, so the next bottle can
                // be swapped into the same dialog through setContent. The current bottle's id goes
                // along with the request.
                if (tipListener != null) tipListener.refresh(fetchBean.getData().getId());
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so anything the listener opens appears after this
                // dialog is gone.
                dismiss();
                FetchBean.DataBean data = fetchBean.getData();
                if (tipListener != null)
                    tipListener.sure(data.getId(), data.getUserId(), data.getUserNick(), data.getContent());
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (tipListener != null) tipListener.close();
            }
        });
        // Must come after every findViewById above, because setContent writes straight into these
        // views.
        setContent(fetchBean);
    }

    /**
     * Shows another bottle; valid once the dialog is created.
     */
    public void setContent(FetchBean fetchBean) {
        this.fetchBean = fetchBean;
        FetchBean.DataBean data = fetchBean.getData();
        ImageUtils.setImage(context, data.getUserAvatar(), headImg);
        name.setText(data.getUserNick());
        content.setText(data.getContent());
        // Both branches set visibility because the same view is reused across bottles. An empty or
        // null URL uses GONE so the picture takes no space in the layout.
        if (StringUtils.isEmpty(data.getImgUrl())) {
            img.setVisibility(View.GONE);
        } else {
            img.setVisibility(View.VISIBLE);
            ImageUtils.setImage(context, data.getImgUrl(), img);
        }
    }

    private TipListener tipListener;

    public void setTipListener(TipListener tipListener) {
        this.tipListener = tipListener;
    }

    public interface TipListener {
        /**
         * @param id       the bottle id
         * @param userId   the sender's user id
         * @param name     the sender's nickname
         * @param content  the bottle's text
         */
        void sure(String id, String userId, String name, String content);

        void refresh(String id);

        void close();
    }
}
