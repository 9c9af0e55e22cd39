/*
 * Gives every screen one creation sequence. onCreate sets the layout from getLayoutId, registers
 * the activity with AppManager, binds ButterKnife views, and creates and attaches the presenter.
 * It then fixes portrait orientation, initialises preferences and calls the hooks init, initView,
 * initData and initEvent in that order. onResume applies the keep-screen setting, and onDestroy
 * removes the activity from AppManager and detaches the presenter.
 */
package cn.dranoro.ebike.base.mvp;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.dranoro.ebike.base.manager.AppManager;
import cn.dranoro.ebike.remote.SettingContact;
import cn.dranoro.ebike.tool.ScreenTool;
import cn.dranoro.ebike.utils.SPreferenceUtils;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

  private T mPresenter;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The content view has to exist before ButterKnife.bind, because binding looks each view up in
    // it.
    setContentView(getLayoutId());

    AppManager.getAppManager().addActivity(this);
    ButterKnife.bind(this);
    mPresenter = initPresenter();
    // initPresenter may return null (ElapsedTimeActivity does), so attach here and detach in
    // onDestroy are both guarded.
    if (mPresenter != null) {
      mPresenter.attachView(this);
    }
    //禁止横屏
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    // Initialised before the hooks run, so subclasses can read and write preferences from init
    // onward.
    SPreferenceUtils.init(getApplicationContext());
    init();
    initView();
    initData();
    initEvent();
  }

  //创建Activity时调用
  protected void init() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    //按设置保持屏幕常亮
    if (SettingContact.userScreen == 1) {
      ScreenTool.keepScreen(this, true);
    } else {
      ScreenTool.keepScreen(this, false);
    }
  }

  //提供布局名称
  public abstract int getLayoutId();

  //初始化View
  protected void initView() {

  }

  //初始化数据
  protected void initData() {

  }

  //初始化Evnet
  protected void initEvent() {

  }

  //初始化Presenter
  @Nullable
  protected abstract T initPresenter();


  @Override
  protected void onDestroy() {
    super.onDestroy();
    AppManager.getAppManager().finishActivity(this);
    if (mPresenter != null) {
      mPresenter.detachView();
    }
  }

  public T getPresenter() {
    return mPresenter;
  }

  protected void initToolbar(@NonNull Toolbar toolbar, @Nullable TextView tvTitle, @StringRes final int titleRes, @DrawableRes final int icon) {
    if (tvTitle != null)
      tvTitle.setText(titleRes);
    // An empty title hides the action bar's own title; the visible text goes to tvTitle when one
    // is passed.
    toolbar.setTitle("");
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(icon);
  }

  protected int getFragmentContentId() {
    return 0;
  }
}
