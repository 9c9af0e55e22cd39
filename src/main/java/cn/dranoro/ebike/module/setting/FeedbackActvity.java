/*
 * Feedback form that sends the typed text with the stored phone number through HttpModelManager,
 * showing a progress dialog until the result comes back. The result arrives as a Message on the
 * Handler created in initView, whose callback is this activity. Only messages with what 993 are
 * handled. The first comma-separated field of the reply body is taken as the status code.
 */
package cn.dranoro.ebike.module.setting;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import cn.dranoro.ebike.utils.TextUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Response;

public class FeedbackActvity extends BaseActivity implements Handler.Callback {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.etFeedback)
    EditText etFeedback;
    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;

    private Handler handler;
    private ProgressDialog progressDialog;

    private int registerCode;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        super.initView();
        progressDialog = new ProgressDialog(FeedbackActvity.this);
        progressDialog.setMessage(getString(R.string.feedbacking));
        progressDialog.setCanceledOnTouchOutside(false);
        // Handler(Callback) binds to the looper of the thread running initView, so handleMessage
        // runs on that thread.
        handler = new Handler(this);
        tvTitle.setText(R.string.feedback);
        ivLeftIcon.setImageResource(R.mipmap.back);
    }
    @OnClick({R.id.ivLeftIcon, R.id.tvOK})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeftIcon:
                finish();
                break;
            case R.id.tvOK:
                String feedback = etFeedback.getText().toString();
                // Empty input sends nothing and shows no dialog.
                if (TextUtils.isEmpty(feedback)) return;
                HttpModelManager.getInstance().getFeedback(handler, SPreferenceUtils.getString("phoneNumber"), feedback);
                // The dialog is shown after the request starts and is dismissed only in
                // handleMessage; touching outside it does not cancel it.
                progressDialog.show();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 993) {
            Response response = (Response) msg.obj;
            try {
                // OkHttp's body string() reads and closes the body, so the body can be read only
                // once.
                String result = response.body().string();
                Log.i("FeedbackActivity", "handleMessage: " + result);
                Log.i("FeedbackActivity", "handleMessage: " + response.code());
                String[] resultArr = result.split(",");
                // For example, a reply of "1,ok" gives 1.
                registerCode = Integer.parseInt(resultArr[0]);
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
                registerCode = 0;
            }
            // An unreadable reply, such as an error page, counts as 0. Codes other than 0 and 1
            // show no toast.
            switch (registerCode) {
                case 0:
                    ToastUtil.show(getString(R.string.netErr));
                    break;
                case 1:
                    etFeedback.setText("");
                    ToastUtil.show(getString(R.string.success));
                    break;
            }
            progressDialog.dismiss();
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }


}
