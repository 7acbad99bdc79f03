/*
 * First-run guide screen that shows three guide images in an auto-scrolling banner with a
 * fade-slide transition. Tapping the banner's jump control saves the guide key, which
 * SplashActivity checks on later starts. It then opens MainActivity and finishes itself.
 */
package cn.com.zalvavia.splash;

import android.content.Intent;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.MainActivity;

import com.flyco.banner.transform.FadeSlideTransformer;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.activity.BaseActivity;
import com.module.tools.util.SharedPreferenceUtil;

import java.util.Arrays;

public class GuideActivity extends BaseActivity {

  private GuideBanner guideBanner;
  private Integer[]   images = { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };

  @Override public void doSetContentView() {
    setContentView(R.layout.activity_guide);
  }

  @Override protected void setStatusBar() {
    StatusBarUtil.setTranslucentForImageView(this, 0, null);
  }

  @Override public void doRegisterSubViews() {

  }

  @Override public void doSetPresenter() {

  }

  @Override public void doInitViews() {
    guideBanner = findViewById(R.id.sgb);
    guideBanner.setTransformerClass(FadeSlideTransformer.class)
        .barPadding(0f, 10f, 0f, 10f)
        .setSource(Arrays.asList(images))
        .startScroll();
    guideBanner.setOnJumpClickL(new GuideBanner.OnJumpClickL() {
      @Override public void onJumpClick() {
        // SplashActivity checks only that this key exists, so saving it before leaving keeps the
        // guide from showing again.
        SharedPreferenceUtil.saveBoolean("guide", true);
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses a MainActivity already on the stack instead of
        // stacking a new one above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
      }
    });
  }
}
