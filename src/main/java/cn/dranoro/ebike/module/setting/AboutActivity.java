/*
 * Static about screen: it sets the title and back icon once the views are bound, uses no
 * presenter, and closes when the back icon is tapped.
 */
package cn.dranoro.ebike.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;

import com.youth.banner.Banner;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ivLeftIcon)
    ImageView ivLeftIcon;


    @Override
    protected BasePresenter initPresenter() {
        // Returns no presenter, because this screen loads no data.
        return null;
    }


    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText(R.string.about);
        ivLeftIcon.setImageResource(R.mipmap.back);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    /**
     * The listener is attached by AboutActivity_ViewBinding, which forwards debounced clicks on
     * the back icon to this method.
     */
    @OnClick({R.id.ivLeftIcon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivLeftIcon:
                finish();
                break;
        }
    }
}
