/*
 * Edits the signed-in user's profile one field at a time. Each row opens a text dialog, the date
 * or job picker, or the album. Text results go straight to save, while media are uploaded first
 * and the upload callback then calls save or saveAlbum with the returned value. Every save ends in
 * updateUserAllInfo, which shows a toast and reloads userInfo, and setUserInfo then repaints each
 * field and rebuilds the photo list from the server. The pick field carries the chosen media kind
 * across the permission request, so the right picker opens after permission is granted.
 */
package com.galdavex.jwly.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.OccupationBean;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.bean.UriBean;
import com.galdavex.jwly.bean.UserInfoBean;
import com.galdavex.jwly.ui.adapter.commentary.AddPicturedAdapter;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.dialog.EditDialog;
import com.galdavex.jwly.ui.dialog.mine.OccupationDialog;
import com.galdavex.jwly.ui.dialog.mine.SelectDateDialog;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.PicUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.google.gson.Gson;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑资料: each field is saved on its own as soon as it changes, with updateUserAllInfo and the
 * field's argument index as position (0 avatar, 1 signature, 2 video, 3 birthday, 4 nick, 7 job,
 * 12 photos); labels go through UserLabelActivity (11).
 */
public class EditorialMaterialActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout headL, videoL, nickL, signatureL, birthdayL, jobL, labelL;
    private ImageView headImg, videoImg;
    private TextView nick, signature, birthday, job, label;
    private RecyclerView recyclerView;
    private AddPicturedAdapter addPicturedAdapter;
    /**
     * Photo URLs shown in the grid. setUserInfo rebuilds them from the server, and uploadImg adds
     * one only while fewer than 9 are held.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * What the album picker is for: 0 avatar, 1 photos, 2 video.
     */
    private int pick;

    @Override
    public int setLayout() {
        return R.layout.activity_editorial_material;
    }

    @Override
    public void initVar() {

    }

    @Override
    public void initView() {
        headL = findViewById(R.id.headL);
        videoL = findViewById(R.id.videoL);
        nickL = findViewById(R.id.nickL);
        signatureL = findViewById(R.id.signatureL);
        birthdayL = findViewById(R.id.birthdayL);
        jobL = findViewById(R.id.jobL);
        labelL = findViewById(R.id.labelL);
        headImg = findViewById(R.id.headImg);
        videoImg = findViewById(R.id.videoImg);
        nick = findViewById(R.id.nick);
        signature = findViewById(R.id.signature);
        birthday = findViewById(R.id.birthday);
        job = findViewById(R.id.job);
        label = findViewById(R.id.label);
        recyclerView = findViewById(R.id.recyclerView);
    }

    @Override
    public void initAttr() {
        setTitle("编辑资料");
        addPicturedAdapter = new AddPicturedAdapter(this);
        addPicturedAdapter.setList(urls);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(addPicturedAdapter);
    }

    @Override
    public void initAction() {
        headL.setOnClickListener(this);
        videoL.setOnClickListener(this);
        nickL.setOnClickListener(this);
        signatureL.setOnClickListener(this);
        birthdayL.setOnClickListener(this);
        jobL.setOnClickListener(this);
        labelL.setOnClickListener(this);
        addPicturedAdapter.setOnItemClickListener(new AddPicturedAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A position equal to urls.size(), one past the last photo, opens the album for
                // more photos.
                if (position == urls.size()) {
                    openAlbum(1);
                }
            }

            @Override
            public void onItemClose(View v, int position) {
                // Removes the photo locally, then saves the whole remaining list so the server's
                // album matches the grid.
                urls.remove(position);
                addPicturedAdapter.notifyDataSetChanged();
                saveAlbum();
            }
        });
    }

    @Override
    public void reloadData() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.headL) {
            openAlbum(0);
        } else if (view.getId() == R.id.videoL) {
            // Set before the permission check so onRequestPermissionsResult knows to reopen the
            // video picker.
            pick = 2;
            if (PermissionUtils.hasAlbumPermission(this)) {
                openVideo();
            } else {
                PermissionUtils.requestAlbumPermission(this);
            }
        } else if (view.getId() == R.id.nickL) {
            // The third argument is the save position: 4 for the nick, 1 for the signature.
            edit("修改昵称", "请输入昵称", 4);
        } else if (view.getId() == R.id.signatureL) {
            edit("个性签名", "请输入个性签名", 1);
        } else if (view.getId() == R.id.birthdayL) {
            SelectDateDialog dialog = new SelectDateDialog(this);
            dialog.setSelectListener(new SelectDateDialog.SelectListener() {
                @Override
                public void select(String date) {
                    save(3, date);
                }
            });
            dialog.show();
        } else if (view.getId() == R.id.jobL) {
            try {
                // Job options come from the bundled occupation.json asset. If reading or parsing
                // fails, the stack trace is printed and no dialog opens.
                OccupationBean bean = new Gson().fromJson(new InputStreamReader(getAssets().open("occupation.json"), "UTF-8"), OccupationBean.class);
                OccupationDialog dialog = new OccupationDialog(this, bean);
                dialog.setSelectListener(new OccupationDialog.OnSelectListener() {
                    @Override
                    public void select(String occupation) {
                        save(7, occupation);
                    }
                });
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.labelL) {
            // Labels are saved in that screen; onResume reloads the profile when the user returns.
            goActivity(UserLabelActivity.class);
        }
    }

    private void edit(String title, String hint, int position) {
        EditDialog dialog = new EditDialog(this, title, hint);
        dialog.setTipListener(new EditDialog.TipListener() {
            @Override
            public void sure(String content) {
                // EditDialog has already told the user about an empty entry.
                if (!StringUtils.isEmpty(content)) {
                    save(position, content);
                }
            }

            @Override
            public void close() {

            }
        });
        dialog.show();
    }

    /**
     * Sends one text field; every other argument is null and so left out of the request.
     */
    private void save(int position, String value) {
        // position indexes this 12-slot array, so it must be 0 to 11. For example, save(3, date)
        // fills args[3] and sends the birthday. The same position also goes as the last argument
        // and comes back in updateUserAllInfo.
        String[] args = new String[12];
        args[position] = value;
        // The dialog stays up until updateUserAllInfo answers.
        DialogShow();
        presenter.updateUserAllInfo(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args[8], args[9], args[10], args[11], null, null, null, position);
    }

    private void saveAlbum() {
        List<UriBean> list = new ArrayList<>();
        for (String url : urls) {
            // Every current URL is sent, so the request carries the full album rather than only
            // the change.
            list.add(new UriBean(url, "1", 0, 0));
        }
        DialogShow();
        // The photo list goes in the thirteenth argument, with 12 as the position.
        presenter.updateUserAllInfo(null, null, null, null, null, null, null, null, null, null, null, null, list, null, null, 12);
    }

    private void openAlbum(int type) {
        // Stored so a permission grant can call openAlbum again with the same kind.
        pick = type;
        if (!PermissionUtils.hasAlbumPermission(this)) {
            PermissionUtils.requestAlbumPermission(this);
            return;
        }
        // The avatar takes one image; photos take what is left of 9. Example: with 4 photos held,
        // up to 5 more can be picked.
        int count = type == 0 ? 1 : 9 - urls.size();
        Album.image(this).multipleChoice().columnCount(3).selectCount(count).camera(true).afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        for (int i = 0; i < result.size(); i++) {
                            // Each picked image is compressed and uploaded on its own. Photos
                            // carry their index i, and every uploadImg reply triggers its own
                            // saveAlbum.
                            File file = PicUtils.compressImage(EditorialMaterialActivity.this, result.get(i).getPath());
                            DialogShow();
                            if (type == 0) {
                                presenter.uploadAvatar(file);
                            } else {
                                presenter.uploadImg(file, i);
                            }
                        }
                    }
                }).start();
    }

    private void openVideo() {
        Album.video(this).multipleChoice().columnCount(3).selectCount(1).camera(true).afterFilterVisibility(false)
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // Uploads the chosen video file without compression; the reply goes to
                        // uploadVideo, which saves its URL at position 2.
                        if (result.size() == 1) {
                            DialogShow();
                            presenter.uploadVideo(new File(result.get(0).getPath()));
                        }
                    }
                }).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.ALBUM) {
            if (PermissionUtils.hasAlbumPermission(this)) {
                // Resumes whichever picker was asked for: pick 2 opens the video picker, any other
                // value the image picker for the stored kind.
                if (pick == 2) openVideo();
                else openAlbum(pick);
            } else {
                ToastUtil.showMessage("获取权限被拒绝");
            }
        }
    }

    private void setUserInfo(UserInfoBean bean) {
        UserInfoBean.DataBean data = bean.getData();
        ImageUtils.setImage(this, data.getUserAvatar(), headImg);
        // The video thumbnail is set only when a video URL exists; otherwise the view keeps its
        // current image.
        if (!StringUtils.isEmpty(data.getUserVideo())) {
            ImageUtils.setImage(this, data.getUserVideo(), videoImg);
        }
        nick.setText(data.getUserNick());
        // An empty signature, birthday, job or tag list shows "未填写".
        signature.setText(StringUtils.isEmpty(data.getUserSignature()) ? "未填写" : data.getUserSignature());
        birthday.setText(StringUtils.isEmpty(data.getUserBirthday()) ? "未填写" : data.getUserBirthday());
        job.setText(StringUtils.isEmpty(data.getUserJob()) ? "未填写" : data.getUserJob());
        label.setText(StringUtils.isEmpty(data.getUserTags()) ? "未填写" : data.getUserTags());
        // Cleared and refilled so the grid mirrors the server; a null album list leaves it empty.
        urls.clear();
        if (data.getAppUsersAlbumsDOList() != null) {
            for (int i = 0; i < data.getAppUsersAlbumsDOList().size(); i++) {
                urls.add(data.getAppUsersAlbumsDOList().get(i).getImageUrl());
            }
        }
        addPicturedAdapter.notifyDataSetChanged();
    }

    @Override
    public void userInfo(UserInfoBean bean) {
        super.userInfo(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                setUserInfo(bean);
            }
        });
    }

    @Override
    public void uploadAvatar(ResultBean bean) {
        super.uploadAvatar(bean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Saves the uploaded avatar URL from getData at position 0; save shows the dialog
                // again.
                save(0, bean.getData());
            }
        });
    }

    @Override
    public void uploadImg(ResultBean bean, int position) {
        super.uploadImg(bean, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply that would make a tenth photo is not added or saved.
                if (urls.size() < 9) {
                    urls.add(bean.getData());
                    addPicturedAdapter.notifyDataSetChanged();
                    saveAlbum();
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
                save(2, bean.getData());
            }
        });
    }

    @Override
    public void updateUserAllInfo(ResultBean bean, int position) {
        super.updateUserAllInfo(bean, position);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogDismiss();
                ToastUtil.showMessage("保存成功");
                // Reloads the profile so the screen shows what the server now holds.
                presenter.userInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        DialogDismiss();
        // Also brings back the labels saved in UserLabelActivity.
        presenter.userInfo();
    }
}
