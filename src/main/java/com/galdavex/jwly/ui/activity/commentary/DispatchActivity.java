/*
 * Composes a new moment from text plus either up to nine uploaded images or a single uploaded
 * video. Picking media in the album starts the upload at once. The upload callbacks append the
 * returned address to urls, which the grid adapter shows, and a matching UriBean to medias, which
 * sendMoments posts together with the text. isVideo locks the grid to one video. It is cleared
 * when an item is removed, or when an upload fails while urls is still empty. The screen closes
 * once the post succeeds.
 */
package com.galdavex.jwly.ui.activity.commentary;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UriBean;
import com.galdavex.jwly.ui.adapter.commentary.AddPicturedAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.PicUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态: text with up to nine images or one video. Media is uploaded when picked; the post
 * carries the uploaded addresses.
 */
public class DispatchActivity extends BaseActivity implements View.OnClickListener {

    private EditText send_et;
    private RecyclerView recyclerView;
    private TextView send;
    private AddPicturedAdapter addPicturedAdapter;
    /**
     * Uploaded addresses shown by the adapter, and the media descriptors sent with the post.
     */
    private List<String> urls = new ArrayList<>();
    private List<UriBean> medias = new ArrayList<>();
    /**
     * Set as soon as a video is picked, before its upload returns. While set, it blocks further
     * picks and discards image results.
     */
    private boolean isVideo;
    /**
     * Whole seconds taken from the album's milliseconds (12,345 ms gives 12), kept until the video
     * upload answers.
     */
    private int videoDuration;
    /**
     * Size as reported by the album, kept with the duration for the video's UriBean.
     */
    private long videoSize;

    @Override
    public int setLayout() {
        return R.layout.activity_dispatch;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        send_et = findViewById(R.id.send_et);
        recyclerView = findViewById(R.id.recyclerView);
        send = findViewById(R.id.send);
    }

    @Override
    public void initAttr() {
        setTitle("发布动态");
        addPicturedAdapter = new AddPicturedAdapter(this);
        addPicturedAdapter.setList(urls);
        // Three columns of uploaded media, as in the picker.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(addPicturedAdapter);
    }

    @Override
    public void initAction() {
        send.setOnClickListener(this);
        addPicturedAdapter.setOnItemClickListener(new AddPicturedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Only a tap at index urls.size(), one past the last uploaded item, opens the
                // picker; taps on existing media do nothing.
                if (position != urls.size()) {
                    return;
                }
                if (isVideo) {
                    ToastUtil.showMessage("只能上传一个视频");
                } else if (PermissionUtils.hasAlbumPermission(DispatchActivity.this)) {
                    openMediaSelector();
                } else {
                    PermissionUtils.requestAlbumPermission(DispatchActivity.this);
                }
            }

            @Override
            public void onItemClose(View v, int position) {
                // urls and medias stay index-aligned, so the same index is removed from both.
                urls.remove(position);
                medias.remove(position);
                // Removing any item clears isVideo. A video is always the only item, so removing
                // it empties the grid.
                isVideo = false;
                addPicturedAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.send) {
            String content = send_et.getText().toString().trim();
            // A post needs text or at least one uploaded item; text of only whitespace counts as
            // empty.
            if (StringUtils.isEmpty(content) && medias.isEmpty()) {
                ToastUtil.showMessage("内容不能为空");
                return;
            }
            DialogShow();
            // The dialog is dismissed in sendMoments once the post succeeds.
            presenter.sendMoments(content, medias);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the album permission is granted, the picker opens straight away.
        if (requestCode == PermissionUtils.ALBUM) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                openMediaSelector();
            } else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    /**
     * With nothing picked yet a video may be chosen (the first one picked wins); otherwise only
     * images are taken, up to nine in all.
     */
    private void openMediaSelector() {
        // selectCount limits the pick to the remaining slots; with 4 uploaded, up to 5 more can be
        // chosen.
        Album.album(this).multipleChoice().columnCount(3).selectCount(9 - urls.size()).camera(true).afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        for (AlbumFile file : result) {
                            if (file.getMediaType() == AlbumFile.TYPE_VIDEO) {
                                // A video is taken only when nothing is uploaded and no video is
                                // pending. The method then returns, so any images in the same pick
                                // are dropped.
                                if (urls.isEmpty() && !isVideo) {
                                    isVideo = true;
                                    videoDuration = (int) (file.getDuration() / 1000);
                                    videoSize = file.getSize();
                                    DialogShow();
                                    presenter.uploadVideo(new File(file.getPath()));
                                    return;
                                }
                            }
                        }
                        // Each image is compressed and uploaded on its own, with its index in the
                        // pick passed along.
                        for (int i = 0; i < result.size(); i++) {
                            if (result.get(i).getMediaType() == AlbumFile.TYPE_IMAGE) {
                                DialogShow();
                                presenter.uploadMomentsImg(PicUtils.compressImage(DispatchActivity.this, result.get(i).getPath()), i);
                            }
                        }
                    }
                }).start();
    }

    @Override
    public void uploadMoments(ResultBean bean, int position) {
        super.uploadMoments(bean, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                // Results are discarded once nine are held or a video has been chosen. The "1"
                // type marks an image, with zero duration and size.
                if (urls.size() < 9 && !isVideo) {
                    urls.add(bean.getData());
                    medias.add(new UriBean(bean.getData(), "1", 0, 0));
                    addPicturedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void uploadVideo(ResultBean bean) {
        super.uploadVideo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                urls.add(bean.getData());
                // The "2" type marks a video, carrying the duration and size saved at pick time.
                medias.add(new UriBean(bean.getData(), "2", videoDuration, videoSize));
                addPicturedAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void sendMoments(ResultBean bean) {
        super.sendMoments(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("发布成功");
                // Closes the composer after a successful post.
                finish();
            }
        });
    }

    @Override
    public void fail(int code, String message) {
        super.fail(code, message);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed video upload frees the slot for another pick.
                if (isVideo && urls.isEmpty()) {
                    isVideo = false;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog still showing when this screen comes back to the front.
        DialogDismiss();
    }

    @Override
    public void reloadData() {

    }
}
