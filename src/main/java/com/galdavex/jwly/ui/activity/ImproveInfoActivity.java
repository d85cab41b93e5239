/*
 * Collects a new user's profile (avatar, nickname, gender, birth date and an optional invitation
 * code) and submits it through the presenter. The screen opens in male mode, which asks the
 * presenter for a random avatar and nickname and fills in a birth date thirty years back. One
 * second later it checks the clipboard for an invitation code. The avatar is either a
 * server-supplied address kept in headImgStr or a picked picture cropped by a system crop activity
 * into mCropImageUri. On submit a cropped picture is uploaded first, and uploadAvatar's callback
 * then sends the profile with the returned address. Each presenter callback posts its work to the
 * UI thread, and a successful save updates the cached gender and opens the main screen.
 */
package com.galdavex.jwly.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.galdavex.jwly.R;
import com.galdavex.jwly.bean.ResultBean;
import com.galdavex.jwly.ui.base.BaseActivity;
import com.galdavex.jwly.ui.base.MyApp;
import com.galdavex.jwly.ui.dialog.TipDialog;
import com.galdavex.jwly.ui.dialog.mine.SelectDateDialog;
import com.galdavex.jwly.utils.ClipboardUtils;
import com.galdavex.jwly.utils.FileUtils;
import com.galdavex.jwly.utils.ImageUtils;
import com.galdavex.jwly.utils.PermissionUtils;
import com.galdavex.jwly.utils.SpUtils;
import com.galdavex.jwly.utils.StringUtils;
import com.galdavex.jwly.utils.ToastUtil;
import com.galdavex.jwly.view.UriFileUtils;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.ImageMultipleWrapper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ImproveInfoActivity extends BaseActivity implements View.OnClickListener
{
    private Button button, button2;
    private LinearLayout girl, boy;
    private TextView girl_tv, boy_tv;
    private ImageView headImg;
    /**
     * Address of the random avatar from randomAvatar. Submit uses it only when no cropped picture
     * is set, and setGirl clears it.
     */
    private String headImgStr;
    private EditText nick_et;
    private ImageView getNick;
    private TextView birthday;
    private EditText invitation_code;
    
    /**
     * Starts as "女", but initAttr calls setBoy at once, so the screen actually opens with "男". The
     * value is sent with the profile and written into the cached user info after success.
     */
    private String gender = "女";
    
    @Override
    public void initVar()
    {
    
    }
    
    @Override
    public int setLayout()
    {
        return R.layout.activity_improve_info;
    }
    
    @Override
    public void initView()
    {
        button = findViewById(R.id.button);
        button2 = findViewById(R.id.button2);
        girl = findViewById(R.id.girl);
        boy = findViewById(R.id.boy);
        girl_tv = findViewById(R.id.girl_tv);
        boy_tv = findViewById(R.id.boy_tv);
        headImg = findViewById(R.id.headImg);
        nick_et = findViewById(R.id.nick_et);
        getNick = findViewById(R.id.getNick);
        birthday = findViewById(R.id.birthday);
        invitation_code = findViewById(R.id.invitation_code);
    }
    
    @Override
    public void initAttr()
    {
        // setBoy already requests an avatar and a nickname and sets the birth date, so the next
        // two calls repeat those requests.
        setBoy();
        setBirthday();
        presenter.randomNick();
        // Message 1 makes the handler below read the clipboard for an invitation code.
        handler.sendEmptyMessageDelayed(1, 1000);
    }
    
    @Override
    public void initAction()
    {
        button.setOnClickListener(this);
        girl.setOnClickListener(this);
        boy.setOnClickListener(this);
        headImg.setOnClickListener(this);
        getNick.setOnClickListener(this);
        birthday.setOnClickListener(this);
        button2.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.button)
        {//完成
            // Either avatar source is enough: a cropped picture or a random avatar address.
            if (mCropImageUri == null && StringUtils.isEmpty(headImgStr))
            {
                ToastUtil.showMessage("头像不能为空");
                return;
            }
            if (StringUtils.isEmpty(nick_et.getText().toString().trim()))
            {
                ToastUtil.showMessage("昵称不能为空");
                return;
            }
            // setGirl empties this field, so in female mode the user must pick a date.
            if (StringUtils.isEmpty(birthday.getText().toString().trim()))
            {
                ToastUtil.showMessage("出生年月不能为空");
                return;
            }
            TipDialog dialog = new TipDialog(this, "温馨提示", "注册后性别不可更改，请确认性别是否正确。", "确认", "取消");
            dialog.setTipListener(new TipDialog.TipListener()
            {
                @Override
                public void sure()
                {
                    // The loading dialog is dismissed in the updateUserInfo callback or in
                    // onResume.
                    DialogShow();
                    // With no crop, the profile is sent at once with the random avatar address.
                    // Otherwise the cropped content is copied to a private file named with the
                    // current millis and uploaded, and the submit continues in uploadAvatar.
                    if (mCropImageUri == null)
                    {
                        presenter.updateUserInfo(headImgStr, nick_et.getText().toString().trim(), gender, birthday.getText().toString().trim(), invitation_code.getText().toString().trim());
                    }
                    else
                    {
                        Log.e("图片地址：", mCropImageUri.toString());
                        File file = UriFileUtils.copyUriToPrivateFile(ImproveInfoActivity.this, mCropImageUri, System.currentTimeMillis() + ".jpg");
                        presenter.uploadAvatar(file);
                    }
                }
                
                @Override
                public void close()
                {
                
                }
            });
            dialog.show();
        }
        else if (view.getId() == R.id.button2)
        {//跳过
            // Skipping submits nothing and removes this screen from the back stack.
            goActivity(LoginActivity.class);
            finish();
        }
        else if (view.getId() == R.id.girl)
        {//女
            setGirl();
        }
        else if (view.getId() == R.id.boy)
        {//男
            setBoy();
        }
        else if (view.getId() == R.id.headImg)
        {//选择头像
            // When the permission is missing, it is requested, and onRequestPermissionsResult
            // opens the picker once it is granted.
            if (PermissionUtils.hasAlbumPermission(this))
            {
                openMediaSelectorImg();
            }
            else
            {
                PermissionUtils.requestAlbumPermission(this);
            }
        }
        else if (view.getId() == R.id.getNick)
        {//获取昵称
            presenter.randomNick();
        }
        else if (view.getId() == R.id.birthday)
        {//选择生日
            SelectDateDialog dialog = new SelectDateDialog(this);
            dialog.setSelectListener(new SelectDateDialog.SelectListener()
            {
                @Override
                public void select(String date)
                {
                    Log.e("请求", date);
                    birthday.setText(date);
                }
            });
            dialog.show();
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the crop request is handled here, because the album picker reports through its own
        // callback.
        if (requestCode == REQUEST_CODE_CROP2)
        {
            // A crop that did not end with RESULT_OK is cancelled (a finished one may hand back no
            // intent). Clearing the uri lets submit fall back to headImgStr.
            if (resultCode != RESULT_OK)
            {
                mCropImageUri = null;
                return;
            }
            try
            {
                // On RESULT_OK the crop app has written into the file behind mCropImageUri, so the
                // preview loads from that uri. A load error is only printed and leaves the uri
                // set.
                headImg.setImageURI(mCropImageUri);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            // This code is the one used by requestAlbumPermission in the avatar click.
            case PermissionUtils.ALBUM:// 自定义的code
                if (PermissionUtils.hasAlbumPermission(this))
                {
                    openMediaSelectorImg();
                    ToastUtil.showMessage("获取权限成功");
                }
                else
                {
                    ToastUtil.showMessage("获取权限被拒绝");
                }
                break;
        }
    }
    
    @Override
    public void randomAvatar(ResultBean bean)
    {//获取随机头像
        super.randomAvatar(bean);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Setting the address does not clear mCropImageUri, so a cropped picture still
                // wins at submit.
                headImgStr = bean.getData();
                ImageUtils.setImage(ImproveInfoActivity.this, bean.getData(), headImg);
            }
        });
    }
    
    @Override
    public void randomNick(ResultBean bean)
    {//获取随机昵称
        super.randomNick(bean);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                nick_et.setText(bean.getData());
            }
        });
    }
    
    @Override
    public void uploadAvatar(ResultBean bean)
    {//上传头像
        super.uploadAvatar(bean);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                // bean.getData() is the uploaded avatar's address and takes the place of
                // headImgStr. The other fields are read again at this moment.
                presenter.updateUserInfo(bean.getData(), nick_et.getText().toString().trim(), gender, birthday.getText().toString().trim(), invitation_code.getText().toString().trim());
            }
        });
    }
    
    @Override
    public void updateUserInfo(ResultBean bean)
    {//上传用户信息
        super.updateUserInfo(bean);
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                DialogDismiss();
                // The gender is patched only when the app holds user info. It is saved under
                // "UserInfoBean" so the stored profile matches the gender just registered. This
                // activity is not finished here.
                if (MyApp.getInstance().isUserInfo())
                {
                    MyApp.userInfoBean.getData().setUserGender(gender);
                    SpUtils.putObject(ImproveInfoActivity.this, "UserInfoBean", MyApp.userInfoBean);
                }
                goActivity(MainActivity.class);
            }
        });
    }
    
    /**
     * Female mode hides the nickname generator and clears the avatar address, preview, nickname
     * and birth date, so the user fills them in. mCropImageUri is left as it is, so an earlier
     * crop still passes the avatar check.
     */
    private void setGirl()
    {
        gender = "女";
        girl.setBackgroundResource(R.drawable.radius_100_colorf7a_colorff4);
        girl_tv.setTextColor(getResources().getColor(R.color.white));
        boy.setBackgroundResource(R.drawable.radius_100_f7);
        boy_tv.setTextColor(getResources().getColor(R.color.blackaa));
        
        getNick.setVisibility(View.GONE);
        headImgStr = null;
        headImg.setImageResource(0);
        nick_et.setText("");
        birthday.setText("");
    }
    
    /**
     * Male mode restores the generated values: a random avatar (through randomAvatar), a random
     * nickname (through randomNick) and the default birth date.
     */
    public void setBoy()
    {
        gender = "男";
        girl.setBackgroundResource(R.drawable.radius_100_f7);
        girl_tv.setTextColor(getResources().getColor(R.color.blackaa));
        boy.setBackgroundResource(R.drawable.radius_100_colorf7a_colorff4);
        boy_tv.setTextColor(getResources().getColor(R.color.white));
        getNick.setVisibility(View.VISIBLE);
        presenter.randomAvatar();
        presenter.randomNick();
        setBirthday();
    }
    
    private void setBirthday()
    {
        Calendar calendar = Calendar.getInstance();
        // Today minus thirty years, formatted as yyyy-MM-dd. Calendar.add clamps the day, so 29
        // February becomes 28 February in a year that is not a leap year.
        calendar.add(Calendar.YEAR, -30); // 设置为30年前
        // 将日期格式化为指定的格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String date = sdf.format(calendar.getTime());
        birthday.setText(date);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Closes any loading dialog still showing when the screen comes back to the front.
        DialogDismiss();
    }
    
    /**
     * Created on the main thread, so messages run there. Message 1 puts clipboard text that
     * contains "invitationCode" into the code field, with the "tksy-invitationCode:" prefix
     * removed. For example, "tksy-invitationCode:AB12" becomes "AB12". Text without that prefix is
     * used whole.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(@NonNull Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
                String text = ClipboardUtils.getInstance(ImproveInfoActivity.this).getClipboardText();
                if (!StringUtils.isEmpty(text) && text.contains("invitationCode"))
                {
                    invitation_code.setText(text.replace("tksy-invitationCode:", ""));
                }
            }
        }
    };
    
    private void openMediaSelectorImg()
    {//选择单张图
        // The picker allows one picture (camera included), and only a result of exactly one file
        // goes on to cropping. Cancelling does nothing.
        Album.image(this).multipleChoice().columnCount(3).selectCount(1).camera(true).afterFilterVisibility(false)
          .onResult(new Action<ArrayList<AlbumFile>>()
          {
              @Override
              public void onAction(@NonNull ArrayList<AlbumFile> result)
              {
                  if (result.size() == 1)
                  {
                      // The crop app needs a content uri, not a file path.
                      Uri uri = FileUtils.getUriFromCachePath(ImproveInfoActivity.this, result.get(0).getPath());
                      startSystemCrop(uri);
                  }
              }
          }).onCancel(new Action<String>()
          {
              @Override
              public void onAction(@NonNull String result)
              {
              
              }
          }).start();
    }
    
    /**
     * onActivityResult matches this code to know the crop has returned.
     */
    private static final int REQUEST_CODE_CROP2 = 101;
    /**
     * Set before the crop starts and cleared on cancel or when no crop app exists. A non-null
     * value means submit uploads this picture.
     */
    private Uri mCropImageUri; // 裁剪后图片的 Uri
    
    public void startSystemCrop(Uri uri)
    {
        // 创建一个临时文件用于保存裁剪后的图片
        File cropFile = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        try
        {
            // 确保文件已创建
            if (!cropFile.exists())
            {
                cropFile.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return;
        }
        // 获取裁剪图片的保存路径
        mCropImageUri = FileUtils.getUriFromCachePath(this, cropFile);
        // Replaces the value just assigned with a FileProvider uri. Its authority has to match a
        // provider declared in the manifest, or getUriForFile throws.
        mCropImageUri = FileProvider.getUriForFile(this, "com.galdavex.jwly.fileprovider", cropFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 授予目标应用临时权限
        List<ResolveInfo> resInfoList = this.getPackageManager().queryIntentActivities(intent, 0);
        if (!resInfoList.isEmpty())
        {
            grantUriPermission(resInfoList.get(0).activityInfo.packageName, mCropImageUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Asks for a square 500×500 crop that is saved as JPEG to mCropImageUri rather than
        // returned as bitmap data.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // These flags give the crop app access to the input uri set as data.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try
        {
            startActivityForResult(intent, REQUEST_CODE_CROP2);
        }
        catch (ActivityNotFoundException e)
        {
            // No app on the device crops: the picture is not taken.
            mCropImageUri = null;
            ToastUtil.showMessage("没有可用的裁剪应用");
        }
    }
    
    @Override
    public void reloadData()
    {
    
    }
}
