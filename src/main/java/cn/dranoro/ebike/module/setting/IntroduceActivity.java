package cn.dranoro.ebike.module.setting;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dranoro.ebike.ach.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;

import java.util.Locale;

public class IntroduceActivity extends BaseActivity {


    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(cn.dranoro.ebike.R.id.tvTitle)
    TextView tvTitle;
    @BindView(cn.dranoro.ebike.R.id.wvBack)
    WebView wvBack;


    @Override
    public void initView() {
        super.initView();
        ivLeftIcon.setImageResource(cn.dranoro.ebike.R.mipmap.back);
        // This listener is set here rather than through the binding class, so it has no debounce.
        ivLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read once before the switch and holds only a language code: a German device gives "de",
        // and a French one gives "fr", which falls to the English page.
        String currentLan = Locale.getDefault().getLanguage();
        wvBack.getSettings().setJavaScriptEnabled(true);
        wvBack.getSettings().setDomStorageEnabled(true);
        // Together with overview mode, the page is laid out at its own viewport width and then
        // zoomed out to fit the screen.
        wvBack.getSettings().setUseWideViewPort(true);
        wvBack.getSettings().setLoadWithOverviewMode(true);
        // "type": 0 = common problems, 1 = introduction, 2 = special functions
        switch (getIntent().getIntExtra("type", 0)){
            // A missing extra reads as 0, so this page is the default. A value outside 0 to 2
            // matches no case and leaves both the title and the WebView unset.
            case SettingActivity.PROBLEM:
                tvTitle.setText(getString(cn.dranoro.ebike.R.string.common_problem));
                // Only "zh" and "de" have their own files; any other code, such as "ko" or "ja",
                // gets the English file.
                switch (currentLan){
                    case "zh":
                        wvBack.loadUrl("file:///android_asset/APP_CommonProblem.html");
                        break;
                    case "de":
                        wvBack.loadUrl("file:///android_asset/APP_CommonProblem_German.html");
                        break;
                    default:
                        wvBack.loadUrl("file:///android_asset/APP_CommonProblem_English.html");
                        break;
                }
                break;
            case SettingActivity.INTRODUCE:
                tvTitle.setText(getString(cn.dranoro.ebike.R.string.introduce));
                switch (currentLan){
                    case "zh":
                        wvBack.loadUrl("file:///android_asset/APP_Use.html");
                        break;
                    case "de":
                        wvBack.loadUrl("file:///android_asset/APP_Use_German.html");
                        break;
                    default:
                        wvBack.loadUrl("file:///android_asset/APP_Use_English.html");
                        break;
                }
                break;
            case SettingActivity.FUNCTION:
                tvTitle.setText(getString(cn.dranoro.ebike.R.string.function_more));
                switch (currentLan){
                    case "zh":
                        wvBack.loadUrl("file:///android_asset/APP_SpecialFunctions.html");
                        break;
                    case "de":
                        wvBack.loadUrl("file:///android_asset/APP_SpecialFunctions_German.html");
                        break;
                    default:
                        wvBack.loadUrl("file:///android_asset/APP_SpecialFunctions_English.html");
                        break;
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return cn.dranoro.ebike.R.layout.introduce_activity;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

}
