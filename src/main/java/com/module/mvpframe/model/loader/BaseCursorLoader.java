/*
 * A CursorLoader that also acts as its own LoaderManager callbacks, so one subclass object both
 * describes a content query and receives the resulting cursor. When the loader manager asks for a
 * loader, it copies the URI, projection, selection, selection arguments and sort order from the
 * subclass hooks, then returns itself. Handling of results and resets is left to the subclass.
 */
package com.module.mvpframe.model.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * 数据库查询 加载器
 */
public abstract class BaseCursorLoader<P extends IPresenterBase> extends CursorLoader implements LoaderManager.LoaderCallbacks<Cursor> {


    private P mPresenter;

    public BaseCursorLoader(Context context, P presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Each hook receives the bundle passed to initLoader or restartLoader, so a restart with
        // new args reconfigures the query on this same instance.
        setUri(getLoaderUri(args));
        setProjection(getLoaderProjection(args));
        setSelection(getLoaderSelection(args));
        setSelectionArgs(getLoaderSelectionArgs(args));
        setSortOrder(getLoaderSortOrder(args));
        return this;
    }

    public P getPresenter() {
        return mPresenter;
    }

    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract
    @Override
    public abstract void onLoadFinished(Loader<Cursor> loader, Cursor data);

    @Override
    public abstract void onLoaderReset(Loader<Cursor> loader);

    public abstract Uri getLoaderUri(Bundle args);

    public abstract String[] getLoaderProjection(Bundle args);

    public abstract String getLoaderSelection(Bundle args);

    public abstract String[] getLoaderSelectionArgs(Bundle args);

    public abstract String getLoaderSortOrder(Bundle args);



}
