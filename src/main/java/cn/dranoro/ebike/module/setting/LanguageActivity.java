/*
 * Lists four language names in a RecyclerView through a selection adapter and closes on a
 * back-icon tap. initView fills languageList and passes it to RecyclerViewSelectAdapter, with this
 * activity as the selection listener.
 */
package cn.dranoro.ebike.module.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.ach.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.module.setting.adapter.OnLanguageSelectListener;
import cn.dranoro.ebike.module.setting.adapter.RecyclerViewSelectAdapter;

import java.util.ArrayList;
import java.util.List;

public class LanguageActivity extends BaseActivity implements OnLanguageSelectListener {

    @BindView(cn.dranoro.ebike.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(cn.dranoro.ebike.R.id.rvLanguage)
    RecyclerView rvLanguage;

    /**
     * Names are literal display strings in their own scripts rather than string resources, so they
     * don't change with the app's locale.
     */
    List<String> languageList = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(getString(cn.dranoro.ebike.R.string.language));
        ivLeftIcon.setImageResource(cn.dranoro.ebike.R.mipmap.back);
        languageList.add("简体中文");
        languageList.add("English");
        languageList.add("한국어");
        languageList.add("日本語");
        rvLanguage.setAdapter(new RecyclerViewSelectAdapter(languageList, 0, this));
    }

    @Override
    public int getLayoutId() {
        return cn.dranoro.ebike.R.layout.activity_language;
    }

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @OnClick(R.id.ivLeftIcon)
    public void onViewClicked(View view) {
        // Only the back icon has a case, matching the single id in the OnClick annotation; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.ivLeftIcon:
                finish();
                break;
        }
    }

    @Override
    public void onLanguageSelect() {

    }
}
