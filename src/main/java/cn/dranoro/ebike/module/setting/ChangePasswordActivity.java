/*
 * Screen for changing the bike's device password over Bluetooth. Tapping OK checks that the new
 * password equals its confirmation and has exactly four characters, then writes a change-password
 * frame holding the old and new values. The device's answer reaches onEventMainThread as a
 * NotifyDataChangedEvent. isSend makes sure only a reply to a send from this screen is acted on.
 * The EventBus registration in init is matched by the unregister in onDestroy.
 */
package cn.dranoro.ebike.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.event.NotifyDataChangedEvent;
import cn.dranoro.ebike.module.main.mvp.model.MainActivityModelImpl;
import cn.dranoro.ebike.service.BluetoothService;
import cn.dranoro.ebike.tool.BleControlTool;
import cn.dranoro.ebike.tool.NotifyDataSetTool;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChangePasswordActivity extends BaseActivity {


    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(R.id.tvRightIcon)
    TextView tvRightIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etOldPsw)
    EditText etOldPsw;
    @BindView(R.id.etNewPsw)
    EditText etNewPsw;
    @BindView(R.id.etAgainPsw)
    EditText etAgainPsw;


    /**
     * Held between the send and the reply, so the success branch can persist the value the device
     * accepted.
     */
    String newPassword;
    /**
     * True from a send until the first success or failure reply. Replies that arrive while it is
     * false are ignored.
     */
    boolean isSend = false;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }


    @Override
    protected void init() {
        super.init();
        // Registers this activity so its @Subscribe method receives events until onDestroy.
        EventBus.getDefault().register(this);
        ToastUtil.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(R.string.changeToPassword);
        ivLeftIcon.setImageResource(R.mipmap.back);
        ivLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvRightIcon.setVisibility(View.VISIBLE);
        tvRightIcon.setText(R.string.ok);
        tvRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Equality is checked before length. So "12345" typed twice passes this check and
                // fails the next one, while "1234" with "1243" fails here.
                if (!(etNewPsw.getText().toString()).equals(etAgainPsw.getText().toString())) {
                    Toast.makeText(ChangePasswordActivity.this, getString(R.string.modify_pswErr), Toast.LENGTH_SHORT).show();
                    return;
                }

                String oldPsd = etOldPsw.getText().toString();
                newPassword = etAgainPsw.getText().toString();
                // The length is counted in chars; the content is not restricted to digits.
                if (newPassword.length() != 4) {
                    Toast.makeText(ChangePasswordActivity.this, getString(R.string.psw_formatErr), Toast.LENGTH_SHORT).show();
                    return;
                }

                // Without the service, the tap does nothing and isSend stays false.
                if (BluetoothService.Companion.getInstance() == null) return;
                //发送修改密码
                BleControlTool.INSTANCE.writeSetData(
                        BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                        NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getCHANGE_PSD_VALUE(), oldPsd, newPassword),
                        null
                );

                // Set after the write call, so the reply handler accepts the next success or
                // failure code.
                isSend = true;
            }
        });
    }

    @Subscribe
    public void onEventMainThread(NotifyDataChangedEvent event) {
        byte[] data = event.getData();
        switch (data[17]) {
            case MainActivityModelImpl.password_device_change_succese:
                if (isSend) {
                    Toast.makeText(this, R.string.Successfully_modified, Toast.LENGTH_SHORT).show();
                    // The password is saved under "DevicePassword" only after the device confirms
                    // the change.
                    SPreferenceUtils.put("DevicePassword", newPassword);
                    isSend = false;
                    // finish() only schedules the close; the writes below still run in this call.
                    finish();
                    if (BluetoothService.Companion.getInstance() == null) return;
                    // The NOSP frame is written twice with no callback, on both the success and
                    // the failure path.
                    BleControlTool.INSTANCE.writeSetData(
                            BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                            NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getNOSP_VALUE(), null, null),
                            null
                    );
                    BleControlTool.INSTANCE.writeSetData(
                            BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                            NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getNOSP_VALUE(), null, null),
                            null
                    );
                }
                break;
            case MainActivityModelImpl.password_device_change_failure:
                if (isSend) {
                    isSend = false;
                    Toast.makeText(this, R.string.fail_to_edit, Toast.LENGTH_SHORT).show();
                    // The failure toast is shown even if the service is gone and the NOSP writes
                    // are skipped.
                    if (BluetoothService.Companion.getInstance() == null) return;
                    BleControlTool.INSTANCE.writeSetData(
                            BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                            NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getNOSP_VALUE(), null, null),
                            null
                    );
                    BleControlTool.INSTANCE.writeSetData(
                            BluetoothService.Companion.getInstance().getBleUtils().getConnectedDevice(),
                            NotifyDataSetTool.INSTANCE.getValue(NotifyDataSetTool.INSTANCE.getNOSP_VALUE(), null, null),
                            null
                    );
                }
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activivty_password_change;
    }


}
