/*
 * MicView variant that keeps all of MicView's behaviour and only inflates big_head_mic_view
 * instead. That layout must supply every id that MicView.doInitViews looks up.
 */
package cn.com.zalvavia.customer_view.view.impl;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.zalvavia.R;

public class BigHeadMicView extends MicView {

    public BigHeadMicView(Context context) {
        super(context);
    }

    public BigHeadMicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigHeadMicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void doInflateContentView() {
        inflate(R.layout.big_head_mic_view);

    }


}
