/*
 * Shows the user's income and diamond balance and a list of diamond exchange offers, with a switch
 * that blocks or allows exchanging. The presenter fills the screen through showIncome,
 * showDiamondExchangeInfo and updateExchangeStatus. The disable flag set by updateExchangeStatus
 * is shared by the adapter and the switch dialog's text. Each exchange or switch goes through a
 * lazily created ConfirmDialog whose ok callback calls the presenter. Results appear as a success
 * or failure banner that a Handler message hides one second later.
 */
package cn.com.zalvavia.activity.view.impl;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.ExchangeDiamondAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterExchangeDiamond;
import cn.com.zalvavia.activity.presenter.impl.ExchangeDiamondPresenter;
import cn.com.zalvavia.activity.view.IViewExchangeDiamond;
import cn.com.zalvavia.dialog.ConfirmDialog;
import cn.com.zalvavia.model.bean.diamond.DiamondExchangeInfo;
import cn.com.zalvavia.model.bean.income.Income;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

public class ExchangeDiamondActivity extends ProgressActivity<IPresenterExchangeDiamond> implements IViewExchangeDiamond, BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {


    public TextView income;
    public TextView diamond;
    public RecyclerView list;
    private ExchangeDiamondAdapter adapter;
    public TextView disableExchange;
    /**
     * Last status from updateExchangeStatus; true means exchange is currently blocked, so the
     * switch offers to unblock.
     */
    private boolean disable;
    private TextView toasSuccessText;
    private TextView toasFailText;
    private static final int TOAST = 100;
    public ConfirmDialog exchangeDialog;
    public ConfirmDialog confirmDialog;
    /**
     * Any message hides both banners, whichever one toastStatue showed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            toasSuccessText.setVisibility(View.GONE);
            toasFailText.setVisibility(View.GONE);
        }
    };

    @Override
    public void doSetContentView() {
        setContentView(R.layout.exchange_diamond);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        income = (TextView) find_view(R.id.income);
        diamond = (TextView) find_view(R.id.diamond);
        list = (RecyclerView) find_view(R.id.list);
        disableExchange = (TextView) find_view(R.id.disable_exchange);
        toasSuccessText = (TextView) find_view(R.id.toast_success);
        toasFailText = (TextView) find_view(R.id.toast_fail);
        disableExchange.setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new ExchangeDiamondPresenter(this, this));
    }


    @Override
    public void showIncome(Income info) {
        income.setText(String.valueOf(info.money / 100D));
        diamond.setText(info.diamond);
    }

    @Override
    public void showDiamondExchangeInfo(List<DiamondExchangeInfo> data) {
        // On the first call the adapter is built with the current disable flag; later calls only
        // replace its data and keep the listener and layout manager.
        if (adapter == null) {
            adapter = new ExchangeDiamondAdapter(R.layout.exchange_diamond_item, data);
            adapter.setDisable(disable);
            adapter.setOnItemChildClickListener(this);
            list.setAdapter(adapter);
            list.setLayoutManager(new LinearLayoutManager(this));
        } else {
            adapter.setNewData(data);
        }
    }


    @Override
    public void updateExchangeStatus(boolean disable) {
        this.disable = disable;
        if (disable) {//解禁兑换
            disableExchange.setText("我要解禁兑换功能");
            // If the list has not arrived yet, the flag is kept in disable and applied when
            // showDiamondExchangeInfo creates the adapter.
            if (adapter != null) {
                adapter.setDisable(true);
            }
        } else {//封禁兑换
            disableExchange.setText("我要封禁兑换功能");
            if (adapter != null) {
                adapter.setDisable(false);
            }
        }
    }

    @Override
    public void setExchangeStatues() {
    }

    @Override
    public void toastStatue(boolean statue) {
        toasSuccessText.setVisibility(statue ? View.VISIBLE : View.GONE);
        toasFailText.setVisibility(statue ? View.GONE : View.VISIBLE);
        // Hides the banner after 1000 ms; a second call within that second queues another hide
        // message.
        handler.sendEmptyMessageDelayed(TOAST, 1000);
    }

    @Override
    public void onDestroy() {
        // Drops a pending hide so the handler does not touch views after the activity is
        // destroyed.
        handler.removeMessages(TOAST);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.disable_exchange://封禁/解禁兑换功能
                String filterContent = "";
                if (disable) {//解除兑换功能禁用
                    filterContent = "确定解禁兑换功能";
                } else {//禁用兑换功能
                    filterContent = "确定封禁兑换功能";
                }
                // The dialog and its callback are created once and reused. The ok callback asks
                // the presenter to toggle the status, and the disable flag only picks the message
                // and button text.
                if (exchangeDialog == null) {
                    exchangeDialog = new ConfirmDialog(this);
                    exchangeDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                        @Override
                        public void ok(int key, Object value) {
                            getPresenter().switchDisableExchange();
                        }

                        @Override
                        public void cancel(int key, Object value) {

                        }
                    });
                }
                exchangeDialog.show(R.id.diamond_exchange, null, filterContent, null, disable ? "解禁" : "封禁", null);
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter passed in, not from the field, by the clicked
        // position.
        DiamondExchangeInfo dataBean = (DiamondExchangeInfo) adapter.getData().get(position);
        if (dataBean != null) {
            switch (view.getId()) {
                case R.id.ll_exchange://点击兑换
                    // Amounts are shown in yuan as money/100 as a double, so 500 gives "5.0".
                    String filterContent = "确认使用" + (dataBean.money / 100D) + "元兑换" + dataBean.diamond + "钻石吗？";
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(this);
                        confirmDialog.setCallback(new ConfirmDialog.ConfirmDialogCallback() {
                            @Override
                            public void ok(int key, Object value) {
                                getPresenter().exchange((DiamondExchangeInfo) value);
                            }

                            @Override
                            public void cancel(int key, Object value) {

                            }
                        });
                    }
                    // The clicked item is passed as the dialog value and returned to ok, which is
                    // how one shared dialog exchanges the right offer.
                    confirmDialog.show(R.id.diamond_exchange, null, filterContent, null, "立即兑换", dataBean);
                    break;
            }
        }
    }
}
