/*
 * Password change screen. It requires the new password to match its confirmation and to be exactly
 * six characters. It then calls HttpModelManager.modifyPsw with the phone number saved at login,
 * the old and new passwords, and this activity's Handler. handleMessage treats a Message with what
 * 996 as the reply and reads the first comma field of its body as a code: 0 shows an error toast,
 * and 1 closes the screen with a success toast. The back icon only finishes the activity.
 */
package cn.dranoro.ebike.module.welcome;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.manager.HttpModelManager;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Response;

public class ModifyActivity extends BaseActivity implements Handler.Callback {


    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(cn.dranoro.ebike.ach.R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(R.id.etOldPsw)
    EditText etOldPsw;
    @BindView(R.id.etNewPsw)
    EditText etNewPsw;
    @BindView(R.id.etAgainPsw)
    EditText etAgainPsw;

    private Handler handler;
    /**
     * Parsed from the reply body. If parsing throws, the previous value (0 at first) decides the
     * outcome.
     */
    private int registerCode;

    @Override
    protected void init() {
        super.init();
        ToastUtil.init(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Replies posted to this handler run handleMessage on this activity.
        handler = new Handler(this);
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(R.string.more);
        ivLeftIcon.setImageResource(R.mipmap.back);
    }

    @OnClick({R.id.tvDoRegister, cn.dranoro.ebike.ach.R.id.ivLeftIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDoRegister:
                String oldPsw = etOldPsw.getText().toString();
                String newPsw = etNewPsw.getText().toString();
                String againPsw = etAgainPsw.getText().toString();
                // The match check runs first, so input that both mismatches and has the wrong
                // length gets only the mismatch toast.
                if (!newPsw.equals(againPsw)) {
                    ToastUtil.show(getString(R.string.modify_pswErr));
                    return;
                }
                // Only againPsw is length-checked. After the equality check above it has the same
                // text as newPsw, so newPsw is also six characters.
                if (againPsw.length() != 6) {
                    ToastUtil.show(getString(R.string.psw_formatErr));
                    return;
                }
                // The phone number comes from preferences, not the form, so it is whatever login
                // last stored under "phoneNumber".
                String phone = SPreferenceUtils.getString("phoneNumber");
                HttpModelManager.getInstance().modifyPsw(phone,oldPsw,newPsw,handler);
                break;
            case cn.dranoro.ebike.ach.R.id.ivLeftIcon:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Response response;
        switch (msg.what) {
            case 996:
                response = (Response) msg.obj;
                try {
                    String data = response.body().string();
                    String[] dataInfo = data.split(",");
                    // Example: a body of "1" or "1,x" parses to 1, and any fields after the first
                    // are ignored.
                    registerCode = Integer.parseInt(dataInfo[0]);
                } catch (IOException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // A code other than 0 or 1 leaves the screen unchanged and shows no message.
                switch (registerCode) {
                    case 0:
                        ToastUtil.show(getString(R.string.modify_err));
                        break;
                    case 1:
                        finish();
                        ToastUtil.show(getString(R.string.modify_ok));
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
