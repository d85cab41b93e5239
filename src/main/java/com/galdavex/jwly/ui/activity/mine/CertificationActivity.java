/*
 * Shows and runs the two identity checks. presenter.userInfo fills in both statuses and hides the
 * controls for a check that has passed. For the real-person check, an album-permission gate leads
 * to a one-image picker with a camera entry; the picked image is compressed and uploaded, and the
 * returned data string is sent to realPersonAuthentication. The real-name check trims and
 * validates the two inputs before calling realNameAuthentication. Each success shows a toast and
 * reloads userInfo, which refreshes the statuses.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.PicUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * 认证中心: real-person check (a photo of oneself, uploaded, its address sent as metaInfo; no
 * face SDK is in the build) and real-name check (name + ID card number).
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The status labels and the two buttons are updated only in the userInfo callback.
     */
    private TextView faceStatus, realStatus, faceBt, realBt;
    private LinearLayout realL;
    private EditText name_et, idCard_et;

    @Override
    public int setLayout() {
        return R.layout.activity_certification;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        faceStatus = findViewById(R.id.faceStatus);
        realStatus = findViewById(R.id.realStatus);
        faceBt = findViewById(R.id.faceBt);
        realBt = findViewById(R.id.realBt);
        realL = findViewById(R.id.realL);
        name_et = findViewById(R.id.name_et);
        idCard_et = findViewById(R.id.idCard_et);
    }

    @Override
    public void initAttr() {
        setTitle("认证中心");
        presenter.userInfo();
    }

    @Override
    public void initAction() {
        faceBt.setOnClickListener(this);
        realBt.setOnClickListener(this);
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.faceBt) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                // With the permission already granted the picker opens at once; otherwise the
                // request's answer comes back to onRequestPermissionsResult, which opens the
                // picker on a grant.
                openCamera();
            } else {
                PermissionUtils.requestAlbumPermission(this);
            }
        } else if (view.getId() == R.id.realBt) {
            String name = name_et.getText().toString().trim();
            String idCard = idCard_et.getText().toString().trim();
            // The name is checked first, so with both fields blank only the name prompt appears
            // and no request is sent.
            if (StringUtils.isEmpty(name)) {
                ToastUtil.showMessage("请输入真实姓名");
                return;
            }
            if (StringUtils.isEmpty(idCard)) {
                ToastUtil.showMessage("请输入身份证号");
                return;
            }
            // The loading dialog stays up until a callback dismisses it; no dismiss appears in the
            // real-name success path here, so it stays open until the reloaded userInfo arrives.
            DialogShow();
            presenter.realNameAuthentication(name, idCard);
        }
    }

    private void openCamera() {
        // multipleChoice with selectCount(1) allows at most one image; camera(true) also lets the
        // user take the photo in the picker.
        Album.image(this).multipleChoice().columnCount(3).selectCount(1).camera(true).afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Only an exactly one-item result starts an upload; an empty result
                        // changes nothing.
                        if (result.size() == 1) {
                            DialogShow();
                            // The loading dialog shown here stays up through the upload and
                            // realPersonAuthentication, and is dismissed only by the
                            // upload-failure branch or the userInfo reply that follows success.
                            presenter.uploadImg(PicUtils.compressImage(CertificationActivity.this, result.get(0).getPath()));
                        }
                    }
                }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the ALBUM request code is handled. The permission is checked again rather than read
        // from grantResults.
        if (requestCode == PermissionUtils.ALBUM) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                openCamera();
            } else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Closes the loading dialog left open by either authentication path, since both
                // end by calling userInfo again.
                DialogDismiss();
                boolean face = bean.getData().isFace();
                boolean real = bean.getData().isReal();
                faceStatus.setText(face ? "已认证" : "未认证");
                // A passed check hides its controls, so it cannot be submitted twice from this
                // page.
                faceBt.setVisibility(face ? View.GONE : View.VISIBLE);
                realStatus.setText(real ? "已认证" : "未认证");
                realL.setVisibility(real ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void uploadImg(ResultBean bean) {
        super.uploadImg(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty data string counts as a failed upload. The dialog is closed here
                // because no further request will close it.
                if (StringUtils.isEmpty(bean.getData())) {
                    DialogDismiss();
                    ToastUtil.showMessage("照片上传失败");
                    return;
                }
                // Sends the returned data string, the uploaded photo's address, as the second
                // step, with the loading dialog still showing.
                presenter.realPersonAuthentication(bean.getData());
            }
        });
    }

    @Override
    public void realPersonAuthentication(ResultBean bean) {
        super.realPersonAuthentication(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("真人认证成功");
                presenter.userInfo();
            }
        });
    }

    @Override
    public void realNameAuthentication(ResultBean bean) {
        super.realNameAuthentication(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showMessage("实名认证成功");
                presenter.userInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }
}
