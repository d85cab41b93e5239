/*
 * Builds a report from three things: the chosen reason, which is an index into a fixed list of six
 * labels; the text of the content field; and the image addresses the server returns as each picked
 * photo is uploaded. Picking goes through a permission check, then the album picker, then one
 * compressed upload per file. Each upload callback appends the returned address while fewer than
 * nine are held. The submit button sends everything through presenter.report, and its callback
 * shows a toast and closes the screen.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.adapter.commentary.AddPicturedAdapter;
import com.galdavex.jwly.ui.adapter.commentary.ReportAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.PicUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Report of the user in the "userId" extra (bare id): a reason, a description and up to nine
 * screenshots, each uploaded when picked.
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RecyclerView recyclerView2;
    private EditText content;
    private TextView button;
    private ReportAdapter reportAdapter;
    private AddPicturedAdapter addPicturedAdapter;
    /**
     * The label text, not its index, is what gets sent. ReportAdapter shows this same list, so the
     * tapped position indexes it directly.
     */
    private List<String> reasons = Arrays.asList("色情低俗", "政治敏感", "诈骗", "广告骚扰", "侮辱谩骂", "其他");
    /**
     * Starts at 0, so a report sent without tapping any reason uses the first label.
     */
    private int reason = 0;
    /**
     * The same list object is handed to AddPicturedAdapter. Adds and removes made here therefore
     * show up after notifyDataSetChanged without calling setList again.
     */
    private List<String> images = new ArrayList<>();

    @Override
    public int setLayout() {
        return R.layout.activity_report;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView2 = findViewById(R.id.recyclerView2);
        content = findViewById(R.id.content);
        button = findViewById(R.id.button);
    }

    @Override
    public void initAttr() {
        setTitle("举报");
        reportAdapter = new ReportAdapter(this);
        reportAdapter.setList(reasons);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(reportAdapter);
        addPicturedAdapter = new AddPicturedAdapter(this);
        addPicturedAdapter.setList(images);
        recyclerView2.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView2.setAdapter(addPicturedAdapter);
    }

    @Override
    public void initAction() {
        button.setOnClickListener(this);
        reportAdapter.setOnItemClickListener(new ReportAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                reason = position;
            }
        });
        addPicturedAdapter.setOnItemClickListener(new AddPicturedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only the trailing add slot picks; a picked image is left as it is.
                if (position == images.size()) {
                    // With two images held, the add slot is position 2. Without album permission
                    // only the request is made, and onRequestPermissionsResult opens the picker
                    // once the permission is present.
                    if (PermissionUtils.hasAlbumPermission(ReportActivity.this)) {
                        openMediaSelectorImg();
                    } else {
                        PermissionUtils.requestAlbumPermission(ReportActivity.this);
                    }
                }
            }

            @Override
            public void onItemClose(View v, int position) {
                // The adapter shares this list, so its positions match the indexes in images.
                images.remove(position);
                addPicturedAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            DialogShow();
            // The loading dialog opened here is dismissed in report's callback. The description is
            // trimmed of leading and trailing whitespace before it is sent.
            presenter.report(getIntent().getStringExtra("userId"), content.getText().toString().trim(), reasons.get(reason), images);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the album request code is handled, and the permission is checked again instead of
        // reading grantResults.
        if (requestCode == PermissionUtils.ALBUM) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                openMediaSelectorImg();
            } else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    private void openMediaSelectorImg() {
        // The picker allows only the slots left under nine. For example, with 4 images held, up to
        // 5 more can be picked, and the camera is offered inside the picker.
        Album.image(this).multipleChoice().columnCount(3).selectCount(9 - images.size()).camera(true).afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        for (int i = 0; i < result.size(); i++) {
                            // One loading dialog call and one upload are made per picked file, and
                            // each upload callback dismisses. The index i counts within this pick,
                            // not within images.
                            DialogShow();
                            presenter.uploadImg(PicUtils.compressImage(ReportActivity.this, result.get(i).getPath()), i);
                        }
                    }
                }).start();
    }

    @Override
    public void uploadImg(ResultBean bean, int position) {
        super.uploadImg(bean, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Addresses are appended in the order the replies arrive. A reply that comes when
                // nine are already held is discarded.
                if (images.size() < 9) {
                    images.add(bean.getData());
                    addPicturedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void report(ResultBean bean) {
        super.report(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("举报成功");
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
