/*
 * Lists the user's presents by direction. getMyPresent puts the type under the "self" argument of
 * MyPresentLoader, and the loaded list goes straight to showMyPresent. onCreate asks for type 1
 * first, and showIncome only opens the income screen.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterMyPresent;
import cn.com.zalvavia.activity.view.IViewMyPresent;
import cn.com.zalvavia.activity.view.impl.IncomeActivity;
import cn.com.zalvavia.model.bean.present.Present;
import cn.com.zalvavia.model.loader.MyPresentLoader;

import com.module.uiframe.presenter.impl.ProgressPresenter;

import java.util.List;

/**
 * 我的礼物: type 1 the presents received (the tab checked at first), 2 those sent.
 */
public class MyPresentPresenter extends ProgressPresenter<IViewMyPresent> implements IPresenterMyPresent {

    public MyPresentPresenter(AppCompatActivity context, IViewMyPresent view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent intent) {
        super.onCreate(savedInstanceState, intent);
        getMyPresent(1);
    }

    @Override
    public void getMyPresent(int type) {
        Bundle args = new Bundle();
        args.putInt("self", type);
        // Each call reuses the id R.id.my_present, so asking for 2 after 1 reloads under the same
        // id with the new "self" value.
        restartLoader(R.id.my_present, args, new MyPresentLoader(getContext(), this));
    }

    @Override
    public void setMyPresent(List<Present> present) {
        getView().showMyPresent(present);
    }

    @Override
    public void showIncome() {
        jump_to(IncomeActivity.class);
    }
}
