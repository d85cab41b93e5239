/*
 * Collects an account handle and three screenshots, uploads each picked image, and submits
 * everything through the presenter. initAction asks for any existing submission of the signed-in
 * user. findWeChat then either locks the form and shows the stored handle and images (review
 * status "0" or "1"), or unlocks it for a new entry. Each picked image is compressed and uploaded,
 * and uploadImg stores the returned value in imgUri1, imgUri2 or imgUri3 by slot index. The submit
 * button needs the text field and all three values before calling addWeChat, which closes the
 * screen when the server answers "true".
 */
package com.galdavex.jwly.ui.activity.message;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.WechatBean;
import com.galdavex.jwly.ui.activity.commentary.ImageActivity2;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.message.LookWeChatDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PicUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;

public class AddWechatActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout lookImg;
    private EditText wechat_et;
    private TextView wechat_tv;
    /**
     * Click targets for the three image slots. findWeChat disables them while a submission is
     * locked.
     */
    private RelativeLayout img_l1, img_l2, img_l3;
    private ImageView img1, img2, img3;
    private Button button;
    /**
     * Values returned by the upload, or taken from an existing record. These, not local file
     * paths, are what gets submitted.
     */
    private String imgUri1, imgUri2, imgUri3;
    private TextView agreement;

    @Override
    public int setLayout() {
        return R.layout.activity_add_wechat;
    }

    @Override
    public void initView() {
        lookImg = findViewById(R.id.lookImg);
        wechat_et = findViewById(R.id.wechat_et);
        wechat_tv  = findViewById(R.id.wechat_tv);
        img_l1 = findViewById(R.id.img_l1);
        img_l2 = findViewById(R.id.img_l2);
        img_l3 = findViewById(R.id.img_l3);
        img1 = findViewById(R.id.img1);
        img2 = findViewById(R.id.img2);
        img3 = findViewById(R.id.img3);
        button = findViewById(R.id.button);
        agreement = findViewById(R.id.agreement);
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initAttr() {

    }

    @Override
    public void initAction() {
        lookImg.setOnClickListener(this);
        img_l1.setOnClickListener(this);
        img_l2.setOnClickListener(this);
        img_l3.setOnClickListener(this);
        button.setOnClickListener(this);
        agreement.setOnClickListener(this);
        // The query needs the user id from MyApp.userInfoBean, so it is skipped when no user info
        // is loaded.
        if (MyApp.getInstance().isUserInfo()) {
            // The dialog argument is null here, and findWeChat receives that same value back.
            presenter.findWeChat(MyApp.userInfoBean.getData().getUserId(), null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lookImg) {
            goActivity(ImageActivity2.class);
        } else if (v.getId() == R.id.img_l1) {//1
            openMediaSelectorPhoto(0);
        } else if (v.getId() == R.id.img_l2) {//2
            openMediaSelectorPhoto(1);
        } else if (v.getId() == R.id.img_l3) {//3
            openMediaSelectorPhoto(2);
        } else if (v.getId() == R.id.button) {
            // Checks run in order. The first missing field shows its own toast and returns, so
            // each tap reports only one problem.
            if (StringUtils.isEmpty(wechat_et.getText().toString().trim())) {
                ToastUtil.showMessage("微信号不能为空");
                return;
            }
            if (StringUtils.isEmpty(imgUri1)) {
                ToastUtil.showMessage("截图1不能为空");
                return;
            }
            if (StringUtils.isEmpty(imgUri2)) {
                ToastUtil.showMessage("截图2不能为空");
                return;
            }
            if (StringUtils.isEmpty(imgUri3)) {
                ToastUtil.showMessage("截图3不能为空");
                return;
            }
            // Sends the same trimmed text that was validated, along with the three uploaded
            // values.
            presenter.addWeChat(wechat_et.getText().toString().trim(), imgUri1, imgUri2, imgUri3);
        } else if (v.getId() == R.id.agreement) {//互换规则
            goActivity(UnlockWechatTipActivity.class);
        }
    }

    @Override
    public void findWeChat(WechatBean bean, LookWeChatDialog dialog) {
        super.findWeChat(bean, dialog);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                if (bean.getData() != null) {
                    // getReviewStatus must be non-null whenever data is present, since equals is
                    // called on it.
                    if (bean.getData().getReviewStatus().equals("0") || bean.getData().getReviewStatus().equals("1")) {
                        button.setEnabled(false);
                        img_l1.setEnabled(false);
                        img_l2.setEnabled(false);
                        img_l3.setEnabled(false);
                        wechat_et.setVisibility(View.GONE);
                        wechat_tv.setVisibility(View.VISIBLE);
                        button.setBackgroundResource(R.drawable.radius_100_colorf3);
                        button.setTextColor(getResources().getColor(R.color.black9));
                        wechat_tv.setText(bean.getData().getWeChat());
                        // The stored values are copied into imgUri, so the fields match the images
                        // shown even though submission is disabled.
                        imgUri1 = bean.getData().getImgMy();
                        ImageUtils.setImage(AddWechatActivity.this, imgUri1, img1);
                        imgUri2 = bean.getData().getImgInfo();
                        ImageUtils.setImage(AddWechatActivity.this, imgUri2, img2);
                        imgUri3 = bean.getData().getImgQr();
                        ImageUtils.setImage(AddWechatActivity.this, imgUri3, img3);
                        if (bean.getData().getReviewStatus().equals("0")) {
                            button.setText("待审核");
                        } else if (bean.getData().getReviewStatus().equals("1")) {
                            button.setText("已通过");
                        }
                    } else {
                        // Restores everything the locked branch changed, so a later reply can
                        // unlock a form that was locked earlier.
                        button.setEnabled(true);
                        img_l1.setEnabled(true);
                        img_l2.setEnabled(true);
                        img_l3.setEnabled(true);
                        wechat_et.setVisibility(View.VISIBLE);
                        wechat_tv.setVisibility(View.GONE);
                        button.setBackgroundResource(R.drawable.radius_100_colorff7_colorffd);
                        button.setTextColor(getResources().getColor(R.color.black));
                        button.setText("提交");
                    }
                } else {
                    button.setEnabled(true);
                    img_l1.setEnabled(true);
                    img_l2.setEnabled(true);
                    img_l3.setEnabled(true);
                    wechat_et.setVisibility(View.VISIBLE);
                    wechat_tv.setVisibility(View.GONE);
                    button.setBackgroundResource(R.drawable.radius_100_colorff7_colorffd);
                    button.setTextColor(getResources().getColor(R.color.black));
                    button.setText("提交");
                }
            }
        });
    }

    @Override
    public void addWeChat(ResultBean bean) {
        super.addWeChat(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("true".equals(bean.getData())) {
                    ToastUtil.showMessage("添加成功");
                    finish();
                }
            }
        });
    }

    @Override
    public void uploadImg(ResultBean bean, int index) {
        super.uploadImg(bean, index);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                if (index == 0) {
                    imgUri1 = bean.getData();
                    ImageUtils.setImage(AddWechatActivity.this, imgUri1, img1);
                } else if (index == 1) {
                    imgUri2 = bean.getData();
                    ImageUtils.setImage(AddWechatActivity.this, imgUri2, img2);
                } else if (index == 2) {
                    imgUri3 = bean.getData();
                    ImageUtils.setImage(AddWechatActivity.this, imgUri3, img3);
                }

            }
        });
    }

    @Override
    public void reloadData() {

    }

    /**
     * multipleChoice with selectCount(1) limits the picker to one file, and the camera is offered
     * as well. Cancelling does nothing, so the slot keeps its previous image.
     */
    private void openMediaSelectorPhoto(int index) {
        Album.image(AddWechatActivity.this) // Image selection.
                .multipleChoice()
                .columnCount(3)
                .selectCount(1)
                .camera(true)
                .afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(ArrayList<AlbumFile> result) {
                        if (result.size() > 0) {
                            // Only the first picked file is compressed and uploaded. index travels
                            // with the request so the reply fills the right slot.
                            DialogShow();
                            File file = PicUtils.compressImage(AddWechatActivity.this, result.get(0).getPath());
                            presenter.uploadImg(file, index);
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(String result) {
                    }
                })
                .start();
    }
}
