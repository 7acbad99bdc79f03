/*
 * Cursor loader base that narrows its presenter to IPresenterProgress and hands context and
 * presenter straight to BaseCursorLoader.
 */
package com.module.uiframe.model.loader;

import android.content.Context;

import com.module.mvpframe.model.loader.BaseCursorLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 含进度控制的 Cursor 加载器
 */

public abstract class ProgressCursorLoader<P extends IPresenterProgress> extends BaseCursorLoader<P> {

    public ProgressCursorLoader(Context context, P presenter) {
        super(context, presenter);
    }
}
