/*
 * Shop screen listing dress-up goods in a three-column grid and previewing the chosen item.
 * Checking a radio tab asks the presenter for one category, whose list comes back through
 * showDressUp into the adapter. showButtons plays an item's animation, remembers it in goods and
 * reveals its price and the action buttons; buy and gift clicks then hand that remembered item to
 * the presenter. The uid extra decides whether the buy button appears.
 */
package cn.com.zalvavia.activity.view.impl;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.adapter.DressUpAdapter;
import cn.com.zalvavia.activity.presenter.IPresenterShop;
import cn.com.zalvavia.activity.presenter.impl.ShopPresenter;
import cn.com.zalvavia.activity.view.IViewShop;
import cn.com.zalvavia.dialog.ShopAnimDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.dress_up.Goods;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.tools.UserCache;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

/**
 * 商城
 */
public class ShopActivity extends ProgressActivity<IPresenterShop> implements IViewShop, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Top spacer sized to the status bar, because setStatusBar makes the status bar transparent
     * over the image.
     */
    private View state;
    public RecyclerView list;
    public DressUpAdapter adapter;
    public ImageView avatar;
    public ImageView gender;
    public TextView price;
    public View buttons;
    public RadioGroup dressUpType;
    /**
     * Last item passed to showButtons; buy and gave clicks send this value.
     */
    public Goods goods;
    private String uid;
    private TextView gaveText;
    private TextView buyText;
    /**
     * Created on the first preview and reused for later ones.
     */
    public ShopAnimDialog animDialog;

    /**
     * The uid extra names whose shop is shown; doInitViews reads it back.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent(context, ShopActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.shop_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparentForImageView(this, null);
    }

    @Override
    public void doInitViews() {
        uid = getIntent().getStringExtra("uid");
        state = find_view(R.id.view_statue);
        // From API 19 the spacer takes the status bar height so content starts below the
        // transparent bar; on older versions it has zero height.
        if (Build.VERSION.SDK_INT >= 19) {
            state.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ScreenUtils.getStatusHeight(this)));
        } else {
            state.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 0));
        }
        gender = (ImageView) find_view(R.id.gender);
        price = (TextView) find_view(R.id.price);
        buttons = find_view(R.id.buttons);
        avatar = (ImageView) find_view(R.id.avatar);
        list = (RecyclerView) find_view(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setItemAnimator(new DefaultItemAnimator());
        adapter = new DressUpAdapter(this);
        list.setAdapter(adapter);
        dressUpType = (RadioGroup) find_view(R.id.dress_up_type);
        dressUpType.setOnCheckedChangeListener(this);
        gaveText = (TextView) find_view(R.id.gave);
        buyText = (TextView) find_view(R.id.buy);
        // Buy is shown when no uid was passed or the uid equals the current user id; for example
        // uid "42" with UserCache.userId 42 shows it, while "7" hides it.
        if (!TextUtils.isEmpty(uid)) {
            if (uid.equals(String.valueOf(UserCache.userId))) {
                buyText.setVisibility(View.VISIBLE);
            } else {
                buyText.setVisibility(View.GONE);
            }
        }else{
            buyText.setVisibility(View.VISIBLE);
        }
        find_view(R.id.my_dress_up).setOnClickListener(this);
        find_view(R.id.gave).setOnClickListener(this);
        find_view(R.id.buy).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new ShopPresenter(this, this));
    }

    @Override
    public void showProfile(UserInfo profile) {
        if (profile != null) {
            ImageLoad.loadImageCircle(this, profile.ico, avatar);
            // 0 selects the male icon and 1 the female icon; any other value leaves the image
            // unchanged.
            switch (profile.sex) {
                case 0://男
                    gender.setImageResource(R.drawable.gender_male_white_cycle);

                    break;
                case 1://女
                    gender.setImageResource(R.drawable.gender_female_white_cycle);

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_dress_up:
                getPresenter().jumpToMineShop();
                break;
            case R.id.buy:
                // Buys for the current user's id with the item showButtons stored last.
                getPresenter().buyDressUp(String.valueOf(UserCache.userInfo.id), goods);
                break;
            case R.id.gave:
                getPresenter().checkGave(goods);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Headwear asks for category 3 and cars for category 2, the same codes ShopMineActivity
        // gives its tabs; other ids are ignored.
        switch (id) {
            case R.id.headwear:
                getPresenter().getDressUpList(3);
                break;
            case R.id.cars:
                getPresenter().getDressUpList(2);
                break;
            default:
                break;
        }
    }

    public void showButtons(Goods goods) {
        // A null item hides the price and action buttons but leaves the previous goods value in
        // place.
        if (goods == null) {
            buttons.setVisibility(View.GONE);
        } else {
            if (animDialog == null) {
                animDialog = new ShopAnimDialog(this);
            }
            animDialog.show(goods.androidAnime,goods.category);
            this.goods = goods;
            buttons.setVisibility(View.VISIBLE);
            // Shows price and days joined by a slash plus 天; a diamondPrice of 100 and validDay of
            // 7 give "100/7天".
            price.setText(goods.diamondPrice + "/" + goods.validDay + "天");
        }
    }

    @Override
    public void showDressUp(List<Goods> data) {
        // Replaces the grid contents with the list for the selected category.
        adapter.setDatas(data);
    }


}
