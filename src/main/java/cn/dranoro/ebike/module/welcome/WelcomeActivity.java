/*
 * Welcome screen that opens MainActivity and finishes once the presenter's permissionBLE check
 * returns true. init runs that check immediately. After that, results carrying request code 333
 * decide what happens next. A permission result whose first entry is granted opens MainActivity,
 * while a denied or empty one calls permissionBLE again. An activity result with that code repeats
 * the whole check.
 */
package cn.dranoro.ebike.module.welcome;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.module.main.MainActivity;
import cn.dranoro.ebike.module.welcome.contract.WelcomeContract;
import cn.dranoro.ebike.module.welcome.present.WelcomePresentImpl;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity<WelcomePresentImpl> implements WelcomeContract.View {
    @Override
    protected WelcomePresentImpl initPresenter() {
        return new WelcomePresentImpl();
    }

    @Override
    protected void init() {
        super.init();
        permissionOrStartActivity();
    }

    @Override
    protected void initData() {
        super.initData();
        setWelcomeBackground("ebike ach/start.jpg");
    }

    @Override
    protected void initView() {
        super.initView();
    }


    @Override
    public void setWelcomeBackground(String url) {
    }

    /**
     * Request code matched in both onRequestPermissionsResult and onActivityResult; results with
     * any other code are not handled here.
     */
    public static final int MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION = 333;

    /**
     * 请求权限结果
     *
     * @param requestCode  请求码
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            //获得定位权限 跳转
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                // The returned boolean is not used, so this call never opens MainActivity on its
                // own.
                getPresenter().permissionBLE(this);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //重新请求
        if (requestCode == MY_PERMISSIONS_REQUEST_ACCESS_COARSE_LOCATION) {
            permissionOrStartActivity();
        }
    }

    /**
     * 申请权限或跳转
     * <p>
     * 权限已具备时跳转到下一个界面
     */
    private void permissionOrStartActivity() {
        // finish removes the welcome screen after MainActivity starts, so going back from
        // MainActivity does not return here.
        if (getPresenter().permissionBLE(this)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activty_welcome;
    }
}
