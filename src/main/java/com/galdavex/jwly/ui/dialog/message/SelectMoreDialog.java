/*
 * Menu of five actions about another user, whose labels and reported codes depend on the isFollow
 * and isBlock flags given to the constructor. init sets the labels of view1 and view4, then each
 * of the five action items dismisses the menu and reports an int code to clickListener. Unfollow
 * from view1 and block from view4 first ask for confirmation through a TipDialog and report only
 * when sure() fires. The flags are never updated here, so after the follow or block state changes
 * the caller needs a new dialog to get the right labels and codes.
 */
package com.galdavex.jwly.ui.dialog.message;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.ui.dialog.BaseDialog;
import com.galdavex.jwly.ui.dialog.TipDialog;

/**
 * 更多
 */
public class SelectMoreDialog extends BaseDialog {
    
    private TextView view0;
    private TextView view1;
    private TextView view2;
    private TextView view3;
    private TextView view4;
    private TextView back;
    private TextView close;
    private Context context;
    private boolean isFollow;
    private boolean isBlock;
    
    public SelectMoreDialog(Context context, boolean isFollow, boolean isBlock) {
        super(context);
        this.context = context;
        this.isFollow = isFollow;
        this.isBlock = isBlock;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_more);
        view0 = findViewById(R.id.view0);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        back = findViewById(R.id.back);
        close = findViewById(R.id.close);
        init();
    }
    
    private void init() {
        // view1 switches between follow and unfollow wording and view4 between block and unblock;
        // their click handlers branch on the same flags, so the label shown and the code reported
        // stay consistent.
        if (isFollow) view1.setText("取消关注");
        else view1.setText("关注");
        if (isBlock) view4.setText("取消拉黑");
        else view4.setText("拉黑");
        
        view0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view0 reports 6, not 0: the codes follow the action, not the view's index.
                dismiss();
                if (clickListener != null) clickListener.click(6);
            }
        });
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is dismissed before the TipDialog is shown, so only the confirmation
                // stays on screen.
                dismiss();
                // With no listener set, no confirmation is shown at all and the click only closes
                // the menu.
                if (clickListener != null) {
                    // Example: isFollow true gives the label "取消关注", a confirmation prompt, and
                    // click(0) on sure(); isFollow false reports click(1) right away with no
                    // prompt.
                    if (isFollow) {
                        TipDialog tipDialog = new TipDialog(context, "提示", "是否取消关注？", "确定", "取消");
                        tipDialog.setTipListener(new TipDialog.TipListener() {
                            @Override
                            public void sure() {
                                // clickListener is read when sure() fires, so it uses whichever
                                // listener is set at that moment.
                                clickListener.click(0);
                            }
                            
                            @Override
                            public void close() {
                                
                            }
                        });
                        tipDialog.show();
                        
                    } else clickListener.click(1);
                }
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) clickListener.click(2);
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) clickListener.click(3);
            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (clickListener != null) {
                    // The prompt is the reverse of view1's case: it appears when the user is not
                    // yet blocked and leads to 4, while unblocking reports 5 at once.
                    if (!isBlock) {
                        TipDialog tipDialog = new TipDialog(context, "提示", "是否拉黑该用户？", "确定", "取消");
                        tipDialog.setTipListener(new TipDialog.TipListener() {
                            @Override
                            public void sure() {
                                clickListener.click(4);
                            }
                            
                            @Override
                            public void close() {
                                
                            }
                        });
                        tipDialog.show();
                    } else clickListener.click(5);
                }
            }
        });
        // back and close only dismiss the menu and never call the listener.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    
    private ClickListener clickListener;
    
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    public interface ClickListener {
        
        /**
         * 0，取消关注
         * 1，关注
         * 2，view2
         * 3，view3
         * 4，拉黑
         * 5，取消拉黑
         * 6，view0
         *
         * @param position 位置
         */
        void click(int position);
    }
    
}
