/*
 * A background loader that also acts as its own LoaderManager callbacks. It stores the args bundle
 * from onCreateLoader and hands it to the subclass's loadInBackground(Bundle), and it passes the
 * result to the one-argument onLoadFinished hook. Unless the constructor disables it, the loader
 * then asks its presenter to destroy it by id once the result has been delivered.
 */
package com.module.mvpframe.model.loader;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import com.module.mvpframe.presenter.IPresenterBase;

/**
 * 抽象 非数据库查询 加载器
 */
public abstract class BaseLoader<DATATYPE, P extends IPresenterBase> extends AsyncTaskLoader<DATATYPE> implements LoaderManager.LoaderCallbacks<DATATYPE> {

    //variables
    private Bundle mArgs;

    /** loadFinish 以后 是否自动destory loader */
    private boolean mDeleteSelfAfterLoadFinish = true;

    /** Presenter */
    private P mPresenter;

    public BaseLoader(Context context, P presenter) {
        super(context);
        mPresenter = presenter;
    }

    public BaseLoader(Context context, P presenter, boolean deleteSelfAfterLoadFinish) {
        super(context);
        mPresenter = presenter;
        this.mDeleteSelfAfterLoadFinish = deleteSelfAfterLoadFinish;
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();
        // The load is forced because no cached result is kept here, so every start, including the
        // one after a restart, runs a new background load.
        forceLoad();
    }

    @Override
    public Loader<DATATYPE> onCreateLoader(int id, Bundle args) {
        // The bundle is saved here for the worker thread, because the framework's
        // loadInBackground() takes no arguments.
        mArgs = args;
        return this;
    }

    @Override
    public DATATYPE loadInBackground() {
        return loadInBackground(mArgs);
    }

    @Override
    public void onLoadFinished(Loader<DATATYPE> loader, DATATYPE data) {
        onLoadFinished(data);

        //自动销毁自己
        if (mDeleteSelfAfterLoadFinish) {
            // With no presenter, the self-destroy step is skipped and the loader stays registered
            // under its id.
            if (mPresenter != null) {
                mPresenter.destoryLoader(loader.getId());
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<DATATYPE> loader) {

    }

    public P getPresenter() {
        return mPresenter;
    }


    /*-----------------------------------------------------------------------------------------------------------*/
    //abstract
    public abstract DATATYPE loadInBackground(Bundle args);

    public abstract void onLoadFinished(DATATYPE data);


}
