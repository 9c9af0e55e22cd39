/*
 * Shows a help screen as a carousel of pictures. init sets the title and back icon, then
 * initBanner fills a list with five image resource ids and hands it to the Banner, which loads
 * each page through GlideImageLoader. Tapping the back icon closes the screen.
 */
package cn.dranoro.ebike.module.setting;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dranoro.ebike.R;
import cn.dranoro.ebike.base.mvp.BaseActivity;
import cn.dranoro.ebike.base.mvp.BasePresenter;
import cn.dranoro.ebike.utils.banner.GlideImageLoader;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity {

    @BindView(cn.dranoro.ebike.ach.R.id.ivLeftIcon)
    ImageView ivLeftIcon;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.banner)
    Banner banner;

    /**
     * Holds drawable resource ids, not images; initBanner only appends to it, so running it twice
     * would show every page twice.
     */
    ArrayList<Integer> imageList = new ArrayList<>();

    @Override
    protected void init() {
        super.init();
        tvTitle.setText(R.string.help);
        ivLeftIcon.setImageResource(R.mipmap.back);
        initBanner();
    }

    private void initBanner() {
        // The order of these adds is the page order shown in the carousel.
        imageList.add(R.mipmap.about_intro_page_1);
        imageList.add(R.mipmap.about_intro_page_2);
        imageList.add(R.mipmap.about_intro_page_3);
        imageList.add(R.mipmap.about_intro_page_4);
        imageList.add(R.mipmap.about_intro_page_5);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imageList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //关闭自动轮播
        banner.isAutoPlay(false);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置banner样式
        banner.setBannerStyle(1);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    @OnClick(cn.dranoro.ebike.ach.R.id.ivLeftIcon)
    public void onViewClicked() {
        finish();
    }
}
