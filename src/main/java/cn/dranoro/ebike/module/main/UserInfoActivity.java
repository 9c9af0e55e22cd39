/*
 * Shows the user profile screen: the title, a back icon, the phone number and any saved avatar,
 * with the number and avatar read from preferences in initView. Tapping the avatar opens the
 * gallery through EasyImage, and the result comes back through onActivityResult. onPhotosReturned
 * then stores the picked path under "photo" and shows the image. The back icon closes the screen
 * and the change-password row opens ModifyActivity, while UserInfoActivity_ViewBinding fills the
 * view fields.
 */
package cn.dranoro.ebike.module.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.ach.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.module.welcome.ModifyActivity;
import cn.dranoro.ebike.utils.FileUtils;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.TextUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class UserInfoActivity extends BaseActivity {

    @BindView(cn.dranoro.ebike.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(cn.dranoro.ebike.R.id.ivUserHead)
    ImageView ivUserHead;
    @BindView(cn.dranoro.ebike.R.id.tvUserPhoneNumer)
    TextView tvUserPhoneNumer;


    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return cn.dranoro.ebike.R.layout.activity_user;
    }


    /**
     * Each case must use the same R class as the annotation: ivLeftIcon comes from
     * cn.dranoro.ebike.ach.R and the other ids from cn.dranoro.ebike.R.
     */
    @OnClick({R.id.ivLeftIcon, cn.dranoro.ebike.R.id.ivUserHead, cn.dranoro.ebike.R.id.rlChangePassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeftIcon:
                finish();
                break;
            case cn.dranoro.ebike.R.id.ivUserHead:
                // The request code 2924 goes to EasyImage.openGallery, but onActivityResult does
                // not check it and hands every result to EasyImage.
                modifyPicture(UserInfoActivity.this, 2924);
                break;
            case cn.dranoro.ebike.R.id.rlChangePassword:
                startActivity(new Intent(UserInfoActivity.this, ModifyActivity.class));
                break;
        }
    }


    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(cn.dranoro.ebike.R.string.userInfo);
        ivLeftIcon.setImageResource(cn.dranoro.ebike.R.mipmap.back);
        // The value is shown exactly as stored under the "phoneNumber" key.
        String userName = SPreferenceUtils.getString("phoneNumber");
        tvUserPhoneNumer.setText(userName);
        String photo = SPreferenceUtils.getString("photo");
        // Without a saved path, the avatar image from the layout stays in place.
        if (!TextUtils.isEmpty(photo)) {
            Glide.with(this).load(photo).into(ivUserHead);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage works out from the result whether an image was picked, then calls one of the
        // two callbacks below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                ToastUtil.show(getString(cn.dranoro.ebike.R.string.pic_selectErr));
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                onPhotosReturned(imageFiles);
            }
        });
    }

    public void modifyPicture(Activity activity, int requestCode) {
        EasyImage.openGallery(activity, requestCode);
    }

    public void onPhotosReturned(List<File> imageFiles) {
        // Only the first picked file is used, and String.valueOf on a File gives its path.
        String path = String.valueOf(imageFiles.get(0));
        FileUtils.copyFileToCache(this, path);
        // The saved path is the picked file's own path, not a cache copy, and initView loads it on
        // the next visit.
        SPreferenceUtils.put("photo", path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        Glide.with(this).load(bitmap).into(ivUserHead);
    }


}
