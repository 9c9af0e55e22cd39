package cn.dranoro.ebike.base.manager;

import android.os.Handler;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.utils.SPreferenceUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Account requests to the server at R.string.server_url. Each reply is posted to the caller's
 * Handler as a Message (what = the screen's code, obj = the Response with its body in memory).
 * A failed call posts nothing.
 */
public class HttpModelManager {

    private static HttpModelManager instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized HttpModelManager getInstance() {
        if (instance == null) {
            instance = new HttpModelManager();
        }
        return instance;
    }

    public void login(String phone, String password, Handler handler) {
        send("login", new FormBody.Builder().add("phone", phone).add("password", password).build(), handler, 998);
    }

    public void register(String phone, String psw, String manufacturer, Handler handler) {
        send("register", new FormBody.Builder().add("phone", phone).add("password", psw)
                .add("manufacturer", manufacturer).build(), handler, 999);
    }

    //厂家列表
    public void getChangjia(Handler handler) {
        send("manufacturers", null, handler, 997);
    }

    public void modifyPsw(String phone, String oldPsw, String newPsw, Handler handler) {
        send("modify", new FormBody.Builder().add("phone", phone).add("oldPassword", oldPsw)
                .add("newPassword", newPsw).build(), handler, 996);
    }

    public void getFeedback(Handler handler, String phone, String text) {
        send("feedback", new FormBody.Builder().add("phone", phone).add("text", text).build(), handler, 993);
    }

    /**
     * POSTs the form (or GETs when it is null) off the UI thread. The body is read here, so the
     * screen can read it again on the UI thread.
     */
    private void send(String path, FormBody form, final Handler handler, final int what) {
        String url = SPreferenceUtils.getContext().getString(R.string.server_url) + path;
        Request.Builder builder = new Request.Builder().url(url);
        if (form != null) {
            builder.post(form);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                Response copy = response.newBuilder()
                        .body(ResponseBody.create(body.contentType(), body.bytes())).build();
                handler.obtainMessage(what, copy).sendToTarget();
            }
        });
    }
}
