/*
 * Hosts the "more" settings menu. Each row tap goes through onViewClicked, which closes the
 * screen, opens the change-password or map screen, or opens IntroduceActivity with a "type" extra
 * of PROBLEM, INTRODUCE or FUNCTION. Between init, where it registers, and onDestroy, where it
 * unregisters, it listens on the default EventBus for NotifyDataChangedEvent. Its presenter is a
 * new SettingPresentImpl.
 */
package cn.dranoro.ebike.module.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.ach.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.event.NotifyDataChangedEvent;
import cn.dranoro.ebike.module.fsetting.MapActivity;
import cn.dranoro.ebike.module.setting.mvp.contract.SettingContract;
import cn.dranoro.ebike.module.setting.mvp.present.SettingPresentImpl;
import cn.dranoro.ebike.tool.BleControlTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BaseActivity<SettingPresentImpl> implements SettingContract.View {


    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(cn.dranoro.ebike.R.id.tvTitle)
    TextView tvTitle;

    /**
     * These values are the contract with IntroduceActivity, which switches on them to pick a page;
     * changing one here changes which page that screen shows.
     */
    public static final int PROBLEM =0;
    public static final int INTRODUCE =1;
    public static final int FUNCTION =2;


    @Override
    protected SettingPresentImpl initPresenter() {
        return new SettingPresentImpl();
    }

    @Override
    protected void init() {
        super.init();
        // Must stay paired with the unregister in onDestroy: registering the same object twice
        // makes EventBus throw, and an object left registered keeps receiving events after it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(cn.dranoro.ebike.R.string.more);
        ivLeftIcon.setImageResource(cn.dranoro.ebike.R.mipmap.back);
    }

    @OnClick({R.id.ivLeftIcon, cn.dranoro.ebike.R.id.rlProblem, cn.dranoro.ebike.R.id.rlIntroduce, cn.dranoro.ebike.R.id.rlFunction, cn.dranoro.ebike.R.id.rlGiveMoney, cn.dranoro.ebike.R.id.rlChangePassword, cn.dranoro.ebike.R.id.rlMap})
    public void onViewClicked(View view) {
        // Built before the switch but sent only by the three help-page cases; the other cases
        // ignore it.
        Intent intent=new Intent(this, IntroduceActivity.class);
        switch (view.getId()) {
            case R.id.ivLeftIcon:
                finish();
                break;
            case cn.dranoro.ebike.R.id.rlChangePassword:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case cn.dranoro.ebike.R.id.rlMap:
                startActivity(new Intent(this, MapActivity.class));
                break;
            case cn.dranoro.ebike.R.id.rlProblem:
                intent.putExtra("type", PROBLEM);
                startActivity(intent);
                break;
            case cn.dranoro.ebike.R.id.rlIntroduce:
                intent.putExtra("type", INTRODUCE);
                startActivity(intent);
                break;
            case cn.dranoro.ebike.R.id.rlFunction:
                intent.putExtra("type", FUNCTION);
                startActivity(intent);
                break;
            case cn.dranoro.ebike.R.id.rlGiveMoney:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean isCodeChanged = false;

    /**
     * EventBus calls this only while the activity is registered, that is, between init and
     * onDestroy.
     */
    @Subscribe
    public void onEventMainThread(NotifyDataChangedEvent event) {
        if(!BleControlTool.INSTANCE.isDontNotify()){
            isCodeChanged = true;
            isCodeChanged = false;
        }
    }

    @Override
    public int getLayoutId() {
        return cn.dranoro.ebike.R.layout.activity_setting;
    }

    @Override
    public void setAllMileageText(float milage) {

    }
}
