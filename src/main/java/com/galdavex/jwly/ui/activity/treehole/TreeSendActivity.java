/*
 * Posts a secret made of text and at most one image. Picking an image, after the album permission
 * if needed, compresses and uploads it right away, and the URL that uploadImg receives is kept in
 * imageUrl; close clears it. Send needs non-empty text and passes the trimmed text with imageUrl,
 * which is null when no image is attached. A successful send closes the screen.
 */
package com.galdavex.jwly.ui.activity.treehole;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.PicUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;

/**
 * 发秘密：text plus an optional image. The image is uploaded when picked, and its address goes
 * out with the text.
 */
public class TreeSendActivity extends BaseActivity implements View.OnClickListener {

    private EditText send_et;
    private ImageView img;
    private ImageView close;
    private TextView send;
    /**
     * Server address of the uploaded image; null before an upload finishes or after the image is
     * removed.
     */
    private String imageUrl;

    @Override
    public int setLayout() {
        return R.layout.activity_tree_send;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        send_et = findViewById(R.id.send_et);
        img = findViewById(R.id.img);
        close = findViewById(R.id.close);
        send = findViewById(R.id.send);
    }

    @Override
    public void initAttr() {
        setTitle("发秘密");
    }

    @Override
    public void initAction() {
        img.setOnClickListener(this);
        close.setOnClickListener(this);
        send.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.img) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                openMediaSelectorImg();
            } else {
                // The picker opens from onRequestPermissionsResult once the answer comes back.
                PermissionUtils.requestAlbumPermission(this);
            }
        } else if (view.getId() == R.id.close) {
            // Only the local reference is dropped; no server call is made here.
            imageUrl = null;
            img.setImageResource(R.drawable.ic_camera);
            close.setVisibility(View.GONE);
        } else if (view.getId() == R.id.send) {
            // Whitespace-only text counts as empty, since both the check and the sent text are
            // trimmed.
            if (StringUtils.isEmpty(send_et.getText().toString().trim())) {
                ToastUtil.showMessage("内容不能为空");
                return;
            }
            DialogShow();
            presenter.send(send_et.getText().toString().trim(), imageUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ALBUM) {
            // Permission is checked again rather than taken from grantResults; a denial only shows
            // a toast.
            if (PermissionUtils.hasAlbumPermission(this)) {
                openMediaSelectorImg();
            } else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    private void openMediaSelectorImg() {
        // selectCount(1) limits the pick to one file even in multiple-choice mode, and the camera
        // tile lets a new photo be taken.
        Album.image(this).multipleChoice().columnCount(3).selectCount(1).camera(true).afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // An empty result, such as backing out of the picker, starts no upload.
                        if (result.size() > 0) {
                            DialogShow();
                            presenter.uploadImg(PicUtils.compressImage(TreeSendActivity.this, result.get(0).getPath()));
                        }
                    }
                }).start();
    }

    @Override
    public void uploadImg(ResultBean bean) {
        super.uploadImg(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // A new upload replaces any earlier image address, so only the last picked image
                // is sent.
                imageUrl = bean.getData();
                ImageUtils.setImage(TreeSendActivity.this, imageUrl, img);
                close.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void send(ResultBean bean) {
        super.send(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("发送成功");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
    }

    @Override
    public void reloadData() {

    }
}
