/*
 * Shows a full-screen, swipeable gallery of background images with a row of dot indicators; start
 * packs the list and a start index into the Intent. doInitViews keeps only images with hrefType 0
 * and builds one page per remaining image, then one radio-button dot per page. The start page's
 * dot is checked, and the page-change listener re-checks the dot that matches each newly selected
 * page. Tapping any image closes the screen. No presenter is set.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.ViewAdapter;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;

import com.jaeger.library.StatusBarUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 图片展示
 */

public class ImageShowActivity extends ProgressActivity {
    private List<View> views = new ArrayList<>();
    private ViewPager viewPager;
    private List<BackgroundImage> imageList;
    private int position;
    private List<RadioButton> buttons = new ArrayList<>();
    private RadioGroup layout;


    @Override
    public void doSetContentView() {
        setContentView(R.layout.image_show_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    public void doInitViews() {
        // position defaults to 0 when missing. data must be present, since the loop below iterates
        // over it.
        position = getIntent().getIntExtra("position", 0);
        imageList = (List<BackgroundImage>) getIntent().getSerializableExtra("data");
        // Removal goes through the iterator so the list can shrink while it is walked. Only
        // hrefType 0 entries remain, and position then indexes this filtered list.
        for (Iterator<BackgroundImage> iterator = imageList.iterator(); iterator.hasNext(); ) {
            BackgroundImage bean = iterator.next();
            if (bean.hrefType != 0) {
                iterator.remove();
            }
        }
        // Pulls a start index that lies past the end back to the last image. For example, 5 images
        // filtered down to 3 with position 4 gives position 2.
        if (position > imageList.size()) {
            position = imageList.size() - 1;
        }
        for (BackgroundImage bean : imageList) {
            View view = LayoutInflater.from(ImageShowActivity.this).inflate(R.layout.image_show_view, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            String url = bean.bgImgUrl;
            // 去掉自有图片地址上的参数
            if (url.contains("img.example") && url.contains("?")) {
                // Cuts at the last '?', so "a.jpg?w=100" loads as "a.jpg". URLs without both
                // markers load unchanged.
                int lastIndex = url.lastIndexOf("?");
                url = url.substring(0, lastIndex);
            }
            ImageLoad.loadImage(ImageShowActivity.this, url, imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            views.add(view);
        }

        viewPager = (ViewPager) find_view(R.id.view_page);
        layout = (RadioGroup) find_view(R.id.ll_bottom);
        // One dot per page, so the indexes in buttons match the page indexes, which onPageSelected
        // relies on.
        for (int i = 0; i < views.size(); i++) {
            View view = LayoutInflater.from(ImageShowActivity.this).inflate(R.layout.image_show_dot, null);
            RadioButton radioButton = (RadioButton) view.findViewById(R.id.button);
            buttons.add(radioButton);
            if (i == position) {
                radioButton.setChecked(true);
            } else {
                radioButton.setChecked(false);
            }
            layout.addView(view);
        }

        ViewAdapter adapter = new ViewAdapter(views);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checks only the dot at the selected index and clears the rest, so exactly one
                // dot stays checked.
                for (int i = 0; i < buttons.size(); i++) {
                    if (position == i) {
                        buttons.get(i).setChecked(true);
                    } else {
                        buttons.get(i).setChecked(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void doRegisterSubViews() {
    }

    @Override
    public void doSetPresenter() {

    }

    /**
     * The list is stored as Serializable, so callers must pass a List implementation that is
     * serializable, such as ArrayList; doInitViews reads it back under the key "data".
     */
    public static void start(Context context, List<BackgroundImage> data, int position) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", (Serializable) data);
        context.startActivity(intent);
    }
}
