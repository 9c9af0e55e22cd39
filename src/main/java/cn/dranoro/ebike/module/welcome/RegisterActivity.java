/*
 * Registration screen. It lists manufacturers in a RecyclerView, starting from a built-in
 * two-entry array that is replaced when a manufacturer list arrives. On submit it sends the phone,
 * password and selected manufacturer name to HttpModelManager.register. Both requests share one
 * Handler. handleMessage tells the replies apart by what: 997 is the manufacturer list and 999 is
 * the registration result. It closes each Response after reading its body.
 */
package cn.dranoro.ebike.module.welcome;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.manager.HttpModelManager;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.module.welcome.adapter.ManufacturerRecyclerViewAdapter;
import cn.dranoro.ebike.utils.TextUtils;
import cn.dranoro.ebike.utils.ToastUtil;

import java.io.IOException;

import okhttp3.Response;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseActivity implements Handler.Callback {


    private static final String TAG = "RegisterActivity";
    @BindView(R.id.rvManufacturer)
    RecyclerView rvManufacturer;
    @BindView(R.id.etRegPhone)
    EditText etRegPhone;
    @BindView(R.id.etRegPsw)
    EditText etRegPsw;
    /**
     * Holds the defaults until a list reply replaces it. The adapter's selection is used as an
     * index into this array, so the array here and the adapter's data are kept in step in
     * handleMessage.
     */
    String[] changjiaInfo = {"czachdz", "other"};
    /**
     * Created in initRecyclerView; its getSelection picks the manufacturer sent on registration.
     */
    private ManufacturerRecyclerViewAdapter manufacturerRecyclerViewAdapter;
    private Handler handler;
    private int registerCode;

    @Override
    protected void initView() {
        super.initView();
        ToastUtil.init(this);
        // One handler serves the manufacturer request and the registration request, and replies
        // posted to it run handleMessage.
        handler = new Handler(this);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        super.initData();
        HttpModelManager.getInstance().getChangjia(handler);
    }

    @OnClick({R.id.tvDoRegister, cn.dranoro.ebike.ach.R.id.ivLeftIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvDoRegister:
                String phone = String.valueOf(etRegPhone.getText());
                String psw = etRegPsw.getText().toString();
                if (!TextUtils.checkPhoneAndPsw(phone, psw)) {
                    ToastUtil.show(R.string.phonePsw_formatErr);
                    return;
                }
                // Example: with the default array and selection 1, the manufacturer sent is
                // "other". The selection must be a valid index into changjiaInfo.
                String manufacturer = changjiaInfo[manufacturerRecyclerViewAdapter.getSelection()];
                HttpModelManager.getInstance().register(phone, psw, manufacturer, handler);
                break;
            case cn.dranoro.ebike.ach.R.id.ivLeftIcon:
                finish();
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The cast is done for every message before what is checked; only 999 and 997 are acted
        // on.
        Response response = (Response) msg.obj;
        if (msg.what == 999) {
            try {
                String data = response.body().string();
                String[] dataInfo = data.split(",");
                // Example: a body of "1,x" gives code 1, which finishes the screen. If parsing
                // throws, the previous code (0 at first) is used.
                registerCode = Integer.parseInt(dataInfo[0]);
            } catch (IOException | NumberFormatException e) {
                e.printStackTrace();
            }
            // The body has been read into a String, so the response is closed before the result is
            // acted on.
            response.close();
            switch (registerCode) {
                case 0:
                    ToastUtil.show(getString(R.string.reg_err));
                    break;
                case 1:
                    ToastUtil.show(getString(R.string.reg_ok));
                    finish();
                    break;
            }
            return false;
        }
        if (msg.what == 997) {
            try {
                String data = response.body().string();
                // Example: a body of "a,b,c" becomes three entries. The same array object is given
                // to the adapter, so later selections index the new list.
                changjiaInfo = data.split(",");
                manufacturerRecyclerViewAdapter.setManufacturer(changjiaInfo);
            } catch (IOException e) {
                e.printStackTrace();
            }
            response.close();
        }
        return false;
    }

    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置为垂直布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //为RecyclerView设置布局管理器
        rvManufacturer.setLayoutManager(linearLayoutManager);
        // The adapter starts with the default array, so the list shows entries before any reply
        // arrives.
        manufacturerRecyclerViewAdapter = new ManufacturerRecyclerViewAdapter(changjiaInfo);
        //为RecyclerView设置适配器
        rvManufacturer.setAdapter(manufacturerRecyclerViewAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_registered;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

}
