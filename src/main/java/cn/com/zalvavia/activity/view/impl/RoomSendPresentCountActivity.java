/*
 * Lets the user choose how many of a present to send and, in room mode, which mic seats receive
 * it. doInitViews reads the "isRoom" extra and sets up either a nine-column mic grid backed by
 * UserCache.waitToSendList or a single circular avatar. The presenter fills the goods and balance
 * areas through showGoods and showUserWealth. When PresentCountView reports a count through
 * setCount, the mic selection is written back to UserCache and the count is returned as the
 * activity result.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.MicListAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterRoomSendPresentCount;
import cn.com.zalvavia.activity.presenter.impl.RoomSendPresentCountPresenter;
import cn.com.zalvavia.activity.view.IViewRoomSendPresentCount;
import cn.com.zalvavia.customer_view.view.impl.PresentCountView;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.user.UserWealthInfo;
import cn.com.zalvavia.tools.UserCache;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.DensityUtils;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

public class RoomSendPresentCountActivity extends ProgressActivity<IPresenterRoomSendPresentCount> implements IViewRoomSendPresentCount, View.OnClickListener, PresentCountView.PresentCountSelectCallback {
    public RecyclerView micList;
    private LinearLayout roomLayout;
    private ImageView homeImage;
    public Button allMic;
    public ImageView image;
    public TextView name;
    public TextView price;
    /**
     * Picks the count and reports it back through the PresentCountSelectCallback, which ends this
     * screen.
     */
    public PresentCountView count;
    public TextView diamondCount;
    public TextView goldCount;
    /**
     * Created only in room mode, so it stays null when isRoom is false; every use is guarded by
     * isRoom.
     */
    public MicListAdapter micListAdapter;
    
    /**
     * Fixed once in doInitViews and read again in setCount to decide whether a mic selection
     * exists to save.
     */
    private boolean isRoom;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.room_send_present_count_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, Color.BLACK, 1);
    }

    @Override
    public void doInitViews() {
        
        homeImage = find_view(R.id.iv_home);
        roomLayout = find_view(R.id.ll_room);
        
        allMic = find_view(R.id.all_mic);
        image = find_view(R.id.image);
        name = find_view(R.id.name);
        price = find_view(R.id.price);
        diamondCount = find_view(R.id.diamond_count);
        goldCount = find_view(R.id.gold_count);
        count = find_view(R.id.count);
        micList = find_view(R.id.mic_list);
        
        // Defaults to true, so a launch without the extra shows the mic grid.
        isRoom = getIntent().getBooleanExtra("isRoom", true);
        if (isRoom) {
    
            // "all mic" button is sized like one cell of the mic grid
            int width = (ScreenUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 65)) / 10 - DensityUtils.dp2px(this, 2);
            allMic.setLayoutParams(new LinearLayout.LayoutParams(width, width));
            
            micList.setLayoutManager(new GridLayoutManager(this, 9));
            micList.setItemAnimator(new DefaultItemAnimator());
            
            // The adapter starts from the cached selection, so an earlier choice saved in setCount
            // reappears here; it also receives the button so it can update it.
            micListAdapter = new MicListAdapter(this, UserCache.waitToSendList, allMic);
            // The adapter handles its own item clicks.
            micListAdapter.setOnItemClickListener(micListAdapter);
            micList.setAdapter(micListAdapter);
    
            allMic.setOnClickListener(this);
            // Brings the all-mic button in line with the selection the adapter was just given.
            micListAdapter.refreshAllMic();
            roomLayout.setVisibility(View.VISIBLE);
            homeImage.setVisibility(View.GONE);
        } else {
            roomLayout.setVisibility(View.GONE);
            homeImage.setVisibility(View.VISIBLE);
    
            // In home mode there is no mic list; only the avatar from the "ico" extra is shown.
            String ico = getIntent().getStringExtra("ico");
            ImageLoad.loadImageCircle(this, ico, homeImage);
                    
        }
    
        find_view(R.id.recharge_diamond).setOnClickListener(this);

        count.setCallback(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomSendPresentCountPresenter(this, this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.all_mic:
                // The button's selected flag tracks whether everything is selected, so each tap
                // flips both the adapter selection and the flag.
                if (allMic.isSelected()) {
                    micListAdapter.unselectAll();
                    allMic.setSelected(false);
                } else {
                    micListAdapter.selectAll();
                    allMic.setSelected(true);
                }
                break;
            case R.id.recharge_diamond:
                getPresenter().jumpToRecharge();
                break;
        }
    }

    @Override
    public void showGoods(Goods goods) {
        ImageLoad.loadImage(this, goods.pic, image);
        name.setText(goods.name);
        String priceText = null;
        // Only payWay 1 and 2 have a price label; any other value leaves priceText null, which
        // TextView shows as empty.
        switch (goods.payWay) {
            case 1 :
                priceText =  goods.goldPrice + "金币";
                break;
            case 2:
                priceText =  goods.diamondPrice + "钻石";
                break;
        }
        price.setText(priceText);
    }

    @Override
    public void showUserWealth(UserWealthInfo userWealth) {
        diamondCount.setText(String.valueOf(userWealth.diCount));
        goldCount.setText(String.valueOf(userWealth.coCount));
    }

    @Override
    public void setCount(int count) {
        if (isRoom) {
            UserCache.waitToSendList = micListAdapter.getSelectedMicStatus();
        }
        
        Intent intent = new Intent();
        // The caller reads the chosen count from the "count" extra of the RESULT_OK intent.
        intent.putExtra("count", count);
        setResult(RESULT_OK, intent);
        finish();
    }
}
