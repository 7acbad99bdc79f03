/*
 * Searches rooms by a user-entered id and opens the home page of a chosen result. Nothing loads on
 * start: searchRoom packs the id into a bundle for SearchLoader, which receives this presenter and
 * returns its list through setSearchRoom to the view.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterSearch;
import cn.com.zalvavia.activity.view.IViewSearch;
import cn.com.zalvavia.activity.view.impl.UserHomePageActivity;
import cn.com.zalvavia.model.bean.discover.Search;
import cn.com.zalvavia.model.loader.SearchLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

public class SearchPresenter extends ProgressPresenter<IViewSearch> implements IPresenterSearch {
    public SearchPresenter(AppCompatActivity context, IViewSearch view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void searchRoom(String id) {
        Bundle bundle = new Bundle();
        // Each search sends its query under the key "id", and reuses the R.id.dress_up loader id.
        bundle.putString("id", id);
        restartLoader(R.id.dress_up, bundle, new SearchLoader(getContext(), this));
    }

    @Override
    public void setSearchRoom(List<Search> data) {
        getView().setRoomList(data);
    }

    @Override
    public void jumpToRoom(String roomId) {
        // The room id goes unchanged to the home page screen.
        UserHomePageActivity.start(getContext(), roomId);
    }
}
