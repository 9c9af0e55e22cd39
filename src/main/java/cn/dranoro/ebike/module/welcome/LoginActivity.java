/*
 * Login screen that skips straight to MainActivity when a phone number and password are already
 * stored, and otherwise takes them from the form. The form input is format-checked, a progress
 * dialog is shown, and HttpModelManager.login is called with this activity's Handler. Replies
 * arrive in handleMessage: a Message with what 998 carries an okhttp Response whose body is read
 * as comma-separated "code,factory". Code 2 saves the phone, a password digest and the factory,
 * then opens MainActivity. Codes 0 and 1 dismiss the dialog and show an error toast unless
 * isAutoLogin is set.
 */
package cn.dranoro.ebike.module.welcome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.manager.HttpModelManager;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.module.main.MainActivity;
import cn.dranoro.ebike.utils.SPreferenceUtils;
import cn.dranoro.ebike.utils.TextUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Response;
import okio.ByteString;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements Handler.Callback {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etLoginPhone)
    EditText etLoginPhone;
    @BindView(R.id.etLoginPsw)
    EditText etLoginPsw;
    private String phone;
    private String factory;
    private String password;
    /**
     * Parsed from the first comma field of the login reply. Because it is a field, the switch sees
     * the value left by an earlier reply (0 at first) when parsing throws.
     */
    private int registerCode;
    /**
     * Set to true only in initEvent when stored credentials are found. While it is true, codes 0
     * and 1 dismiss the dialog without a toast, and handling either code resets it to false.
     */
    private boolean isAutoLogin;
    private ProgressDialog progressDialog;

    private Handler handler;
    Response response;

    @Override
    protected void init() {
        super.init();
        ToastUtil.init(this);
    }

    @Override
    protected void initView() {
        super.initView();
        // Created once here and reused for every login attempt; touching outside it does not
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // Built with this activity as its Callback, so messages posted to it run handleMessage.
        handler = new Handler(this);
        phone  = SPreferenceUtils.getString("phoneNumber");
        password = SPreferenceUtils.getString("password");
        // Missing either value means there is no saved login, so the screen stays open. With both
        // present, no network login is made and MainActivity opens at once.
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            return;
        } else {
            isAutoLogin = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }


    }

    @OnClick({R.id.tvLogin, R.id.tvDoRegister})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDoRegister:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.tvLogin:

                /*
                    登陆
                 */
                phone = String.valueOf(etLoginPhone.getText());
                password = String.valueOf(etLoginPsw.getText());
                // Rejected input returns before the dialog is shown and before any request is
                // sent.
                if (!TextUtils.checkPhoneAndPsw(phone, password)) {
                    ToastUtil.show(R.string.phonePsw_formatErr);
                    return;
                }

                //弹出加载
                progressDialog.setMessage(getString(R.string.loarding));
                progressDialog.show();

                // The handler is passed so the reply is delivered back to handleMessage on this
                // activity.
                HttpModelManager.getInstance().login(phone, password, handler);

                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {

        switch (msg.what) {
            case 998:
                response = (Response) msg.obj;

                try {
                    String data = response.body().string();
                    // Example: a body of "2,abc" gives registerCode 2 and factory "abc".
                    String[] dataInfo = data.split(",");
                    registerCode = Integer.parseInt(dataInfo[0]);
                    factory = dataInfo[1];
                } catch (IOException | NumberFormatException e) {
                    e.printStackTrace();
                }

                // A code other than 0, 1 or 2 matches no case and leaves the dialog showing.
                switch (registerCode) {

                    case 0:
                        progressDialog.dismiss();
                        if (!isAutoLogin) {
                            ToastUtil.show(getString(R.string.phone_NullErr));
                        }
                        isAutoLogin = false;
                        break;
                    case 1:
                        progressDialog.dismiss();
                        if (!isAutoLogin) {
                            ToastUtil.show(getString(R.string.psw_nullErr));
                        }
                        isAutoLogin = false;
                        break;
                    case 2:
                        // These values are saved before MainActivity is started and this screen
                        // finishes.
                        SPreferenceUtils.put("phoneNumber", phone);
                        // Only a SHA-256 digest is kept; initEvent just checks that one is stored.
                        SPreferenceUtils.put("password", ByteString.encodeUtf8(password).sha256().hex());
                        SPreferenceUtils.put("factory", factory);
                        startActivity(new Intent(this, MainActivity.class));
                        progressDialog.dismiss();
                        finish();
                        break;
                }
                break;
        }

        // Returning false lets the plain Handler run its own handleMessage, which adds nothing
        // here.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }
}
