// Stand-in for FlycoBanner (com.flyco.banner): a page transformer that fades a page out as it
// slides away.
package com.flyco.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class FadeSlideTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
