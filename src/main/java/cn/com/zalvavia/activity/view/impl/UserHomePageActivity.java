/*
 * Shows a user's profile page, laid out one way for the signed-in user and another for other
 * users. The UserHomePagePresenter, created with the entry flag, delivers data through
 * showUserHomePage, setFocusStatue and showPasswordDialog. Clicks go either to presenter calls or
 * to other screens. showUserHomePage stores uid, name, avatar, room id and gift target in fields,
 * and the click handlers read them later. The entry flag is read from the intent in setStatusBar;
 * the gallery and the presenter get whatever value it holds when doInitViews and doSetPresenter
 * run.
 */
package cn.com.zalvavia.activity.view.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.activity.presenter.impl.UserHomePagePresenter;
import cn.com.zalvavia.activity.view.IViewUserHomePage;
import cn.com.zalvavia.customer_view.view.impl.gallery.Gallery;
import cn.com.zalvavia.dialog.InputDialog;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.event.UpdateUserInfoEvent;
import cn.com.zalvavia.model.bean.home_page.EffectGoods;
import cn.com.zalvavia.model.bean.home_page.GainGoods;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.room.RoomInfo;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.tools.LevelManager;
import cn.com.zalvavia.tools.UserCache;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.DateUtil;
import com.module.tools.util.NoFastClickUtils;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * UserHomePageActivity 个人主页,区分自己与他人,统一显示不同内容
 * <p>
 * "个人房间":头像+房间名
 * "消息":私聊
 */
public class UserHomePageActivity extends ProgressActivity<IPresenterUserHomePage> implements IViewUserHomePage, View.OnClickListener, InputDialog.InputDialogCallback {
    /**
     * Entry flag compared against from in onClick: if the tapped room is the room the user is
     * already in and the page was opened with this value, the page just finishes instead of
     * entering the room again.
     */
    public static final int FROM_ROOM = 999;
    public static final String FROM = "from";
    /**
     * Comes from userInfo.curRoomId; empty or null means the user is not in a room. It is parsed
     * to an int only when the room area is clicked.
     */
    private String currentRoomId;//房间id,用来判断用户是否在房间,
    private Gallery gallery;//上面的相册
    private RadioGroup pageIndex;//页码指示器
    private TextView edit;//页面编辑
    private ImageView more;//其他按钮(举报拉黑)
    private TextView nickName;//昵称
    private TextView sign;//个性签名
    private TextView id;//id
    private TextView gender;//性别
    private TextView age;//年龄
    private TextView levelName;//等级名
    private ImageView levelIcon;//等级图标
    private TextView family;//家族名
    private TextView hobby;//喜好
    private LinearLayout autoEmptyLayout;//座驾为空时的提示文本显示
    private TextView autoEmpty;//座驾为空时的提示文本
    private ImageView autoImage;//有座驾时显示的座驾图片
    private Button buyBtn;//购买or赠送座驾按钮
    private RecyclerView presentRecyclerView;//礼物列表
    private LinearLayout bottomLayout;//底部布局,隐藏|显示
    private InputDialog passwordDialog;//房间密码输入框
    private ImageView focusImage;//关注按钮
    /**
     * Stays 0 when the intent has no FROM extra, so it never equals FROM_ROOM in that case.
     */
    private int from = 0;//上一个界面标记
    private ImageView roomAvatarImage;//房间头像
    private TextView roomNameText;//房间名称
    private LinearLayout roomLayout;//房间布局区域,点击进入(当前在房间)
    private View spaceView;//占位视图

    private View tipLayout;//提示布局

    /**
     * Passed to ShopActivity as the gift target. showUserHomePage sets it to "" for the user's own
     * page and to the uid as text for others.
     */
    private String sendUid = "";//赠送对象的id,自己时为空

    /**
     * Stays 0 until showUserHomePage gets a non-null userInfo, so tapping message before data
     * arrives sends "0".
     */
    private int uid;//用户id,非房间id
    private String name;//对方昵称
    private String avatar;//对方头像
    /**
     * Set once the edit screen is opened; onDestroy reads it to decide whether to post
     * UpdateUserInfoEvent.
     */
    private boolean isEdit;//是否进行过编辑
    private LinearLayout familyLayout;
    private View familyLine;


    /**
     * Puts no FROM extra, so from reads 0 and tapping the current room goes to the presenter
     * rather than finishing.
     */
    public static void start(Context context, String id) {
        Intent starter = new Intent(context, UserHomePageActivity.class);
        starter.putExtra("id", id);
        context.startActivity(starter);
    }

    /**
     * Use FROM_ROOM as from when opening from inside a room, so tapping that same room closes this
     * page.
     */
    public static void start(Context context, String id, int from) {
        Intent starter = new Intent(context, UserHomePageActivity.class);
        starter.putExtra("id", id);
        starter.putExtra(FROM, from);//from:999 从房间进入,用来判断是否需要重复进入
        context.startActivity(starter);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.user_home_page_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
        // Read here so the value is set before the gallery and presenter receive it, assuming this
        // step runs first.
        from = getIntent().getIntExtra(FROM, 0);//上一个界面标记
    }

    @Override
    public void doInitViews() {
        edit = (TextView) find_view(R.id.edit_user_home_page);
        more = (ImageView) find_view(R.id.iv_more);
        gallery = (Gallery) find_view(R.id.up_gallery);
        pageIndex = (RadioGroup) find_view(R.id.page_index);
        // The gallery is tied to its page indicator before any images are set.
        gallery.setPageIndexView(pageIndex);
        nickName = (TextView) find_view(R.id.nick_name);//昵称
        sign = (TextView) find_view(R.id.sign);//签名
        id = (TextView) find_view(R.id.id);//id
        gender = (TextView) find_view(R.id.gender);//性别
        age = (TextView) find_view(R.id.age);//年龄
        levelName = (TextView) find_view(R.id.level_name);//等级
        levelIcon = (ImageView) find_view(R.id.level_icon);
        family = (TextView) find_view(R.id.family);//家族
        hobby = (TextView) find_view(R.id.hobby);//爱好
        autoEmptyLayout = (LinearLayout) find_view(R.id.ll_empty);//座驾图标提示布局
        autoEmpty = (TextView) find_view(R.id.tv_auto_empty);//座驾为空提示文本
        buyBtn = (Button) find_view(R.id.btn_buy);
        autoImage = (ImageView) find_view(R.id.iv_auto);//座驾图标
        presentRecyclerView = (RecyclerView) find_view(R.id.recycler_present);//礼物展示区域
        bottomLayout = (LinearLayout) find_view(R.id.ll_bottom);//底部的区域,关注,房间,消息布局
        focusImage = (ImageView) find_view(R.id.iv_focus);//关注按钮
        roomAvatarImage = (ImageView) find_view(R.id.iv_room_avatar);//房间头像,显示用户头像
        roomNameText = (TextView) find_view(R.id.tv_room_name);//房间名称
        spaceView = find_view(R.id.ll_space);

        roomLayout = (LinearLayout) find_view(R.id.ll_room);//房间布局区域
        tipLayout = find_view(R.id.ll_tip);//提示布局
        familyLayout = (LinearLayout) find_view(R.id.ll_family);//家族布局
        familyLine = find_view(R.id.view_family);//家族分隔线

        find_view(R.id.ll_focus).setOnClickListener(this);//关注按钮
        find_view(R.id.ll_room).setOnClickListener(this);//房间展示区域
        find_view(R.id.ll_message).setOnClickListener(this);//消息按钮
        find_view(R.id.btn_buy).setOnClickListener(this);//购买或赠送座驾按钮
        find_view(R.id.edit_user_home_page).setOnClickListener(this);
        find_view(R.id.iv_more).setOnClickListener(this);
        gallery.setFrom(from);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
        registerSubView(gallery);
    }

    @Override
    public void doSetPresenter() {
        // The presenter gets the same entry flag as the gallery.
        setPresenter(new UserHomePagePresenter(this, this, from));
    }

    /**
     * 显示个人主页的数据
     */
    @Override
    public void showUserHomePage(UserHomePageData data, boolean isSelf) {
        // Null data leaves every view as it was.
        if (null == data) return;

        // The gallery is reset only when a non-empty image list arrives; a null or empty list
        // keeps the images already shown.
        if (null != data.bgImgs && !data.bgImgs.isEmpty()) {//相册
            gallery.reset();
            gallery.setData(data.bgImgs);
        }

        // Own page shows edit, family row and separator. Another user's page shows more, the
        // bottom bar, the tip and the spacer instead.
        edit.setVisibility(isSelf ? View.VISIBLE : View.GONE);//编辑
        more.setVisibility(isSelf ? View.GONE : View.VISIBLE);//更多
        familyLayout.setVisibility(isSelf ? View.VISIBLE : View.GONE);//家族布局
        familyLine.setVisibility(isSelf ? View.VISIBLE : View.GONE);//家族分隔线
        bottomLayout.setVisibility(isSelf ? View.GONE : View.VISIBLE);//底部关注等按钮
        tipLayout.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        spaceView.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        buyBtn.setText(isSelf ? "购买座驾" : "赠送座驾");
        UserInfo userInfo = data.userInfo;
        if (null != userInfo) {
            uid = userInfo.id;
            name = userInfo.nickName;
            avatar = userInfo.ico;
            currentRoomId = userInfo.curRoomId;
            // Own page gets "", so ShopActivity has no other user as target.
            this.sendUid = isSelf ? "" : String.valueOf(uid);
            nickName.setText(userInfo.nickName);//昵称
            sign.setText(userInfo.signName);//签名
            id.setText(userInfo.userNo);//id
            // Sex 0 shows male; any other value, including unknown codes, shows female.
            gender.setText(0 == userInfo.sex ? "男" : "女");//性别
            // Age is set only when birthDate is non-empty, so an empty birth date leaves the
            // previous age text.
            if (!TextUtils.isEmpty(userInfo.birthDate)) {
                age.setText(DateUtil.getAge(DateUtil.stringToDate(userInfo.birthDate)));//年龄
            }
            levelName.setText(userInfo.levelName);//等级
            levelIcon.setImageResource(LevelManager.getIcon(userInfo.levelName));
            family.setText(userInfo.familyName);//家族
            hobby.setText(userInfo.love);//爱好
            //判断用户是否在房间里

            if (!TextUtils.isEmpty(currentRoomId)) {//在房间里
                roomAvatarImage.setAlpha(1F);
                roomNameText.setAlpha(1F);
                roomLayout.setEnabled(true);
            } else {
                roomAvatarImage.setAlpha(0.7F);
                roomNameText.setAlpha(0.7F);
                roomLayout.setEnabled(false);
            }
            // The room card shows the user's own avatar, not a separate room image.
            ImageLoad.loadImageCircle(this, userInfo.ico, roomAvatarImage);//房间头像
            roomNameText.setText(userInfo.roomName);//房间名称
            // Car and gift list are refreshed only inside this userInfo block; data with a null
            // userInfo skips both.
            List<EffectGoods> effectGoods = data.effectGoods;//座驾
            setAuto(effectGoods, isSelf);//座驾
            //收到的礼物
            List<GainGoods> gainGoods = data.gainGoods;
            setGoodsRecyclerView(gainGoods);
        }
    }

    /**
     * 设置关注状态
     */
    @Override
    public void setFocusStatue(boolean focusStatue) {
        focusImage.setImageResource(focusStatue ? R.drawable.room_button_present : R.drawable.user_focus_un);
    }

    /**
     * 显示房间密码填写窗
     */
    @Override
    public void showPasswordDialog(RoomInfo roomInfo) {
        // Created once and reused for later locked rooms, with this activity as the callback for
        // ok and cancel.
        if (null == passwordDialog) {
            passwordDialog = new InputDialog(getActivity_());
            passwordDialog.setCallback(this);
        }
        // roomInfo goes in as the args object and comes back to ok, which reads its id.
        passwordDialog.show(R.id.password, "房间已上锁", "请输入房间密码", null, null, roomInfo);
    }

    /**
     * 添加座驾
     */
    private void setAuto(List<EffectGoods> effectGoods, boolean isSelf) {
        // Null or empty list shows the "no car" placeholder and hides the car image.
        if (null == effectGoods || effectGoods.isEmpty()) {
            //显示暂无座驾
            autoEmptyLayout.setVisibility(View.VISIBLE);
            autoImage.setVisibility(View.GONE);
        } else {
            autoEmptyLayout.setVisibility(View.GONE);
            autoImage.setVisibility(View.VISIBLE);
            //显示座驾
            EffectGoods autoGoods = null;
            // Keeps the last category 2 item. For example, in [A cat 2, B cat 1, C cat 2], C is
            // shown. With no category 2 item it falls back to the placeholder.
            for (EffectGoods goods : effectGoods) {
                if (goods.category == 2) {
                    autoGoods = goods;
                }
            }
            if (null == autoGoods) {
                autoEmptyLayout.setVisibility(View.VISIBLE);
                autoImage.setVisibility(View.GONE);
            } else {
                ImageLoad.loadImage(UserHomePageActivity.this, autoGoods.goodPic, autoImage);
            }
        }
        // The hint is set in every branch: buy for the own page, gift for others.
        autoEmpty.setText(isSelf ? "暂无座驾，点击购买" : "暂无座驾，点击赠送");
    }

    /**
     * 添加收到的礼物
     */
    private void setGoodsRecyclerView(List<GainGoods> gainGoods) {
        // Each call builds a new adapter and layout manager. The list is handed straight to the
        // adapter, and every cell shows the gift count and picture.
        BaseQuickAdapter adapter = new BaseQuickAdapter<GainGoods, BaseViewHolder>(R.layout.user_home_page_present_item, gainGoods) {
            @Override
            protected void convert(BaseViewHolder helper, GainGoods item) {
                helper.setText(R.id.tv_number, String.valueOf(item.num));
                ImageLoad.loadImage(mContext, item.goodsPic, (ImageView) helper.getView(R.id.iv_present));
            }
        };
        //创建并设置Adapter
        presentRecyclerView.setAdapter(adapter);
        //创建并设置GridLayoutManager
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 3);
        //平滑滚动条
        layoutManager.setSmoothScrollbarEnabled(true);
        presentRecyclerView.setLayoutManager(layoutManager);
        //如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        presentRecyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the grid does not join nested scrolls with a parent.
        presentRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message://消息按钮
                // Uses uid, name and avatar from the last showUserHomePage call.
                P2PChatActivity.start(this, String.valueOf(uid), name, avatar);
                break;
            case R.id.ll_room://查看房间
                if (!TextUtils.isEmpty(currentRoomId)) {
                    // -1 marks a failed parse. For example, "12a" throws, roomId stays -1 and the
                    // click does nothing.
                    int roomId = -1;
                    try {
                        roomId = Integer.parseInt(currentRoomId);
                    } catch (Exception ignored) {
                    }
                    // 判断房间id 是否合法 和 点击的速度
                    if (roomId != -1 && NoFastClickUtils.isFastClick()) {
                        // 该房间是否为当前所在房间
                        if (null != UserCache.curRoomInfo) {
                            // Finishes only when the room matches the cached current room and from
                            // is FROM_ROOM. The break then leaves the switch before the presenter
                            // call. Every other case falls through to checkRoomHasPass.
                            if (UserCache.curRoomInfo.id == roomId) {
                                // 是当前所在房间,且从房间中打开此界面,直接返回
                                if (from == FROM_ROOM) {
                                    finish();
                                    break;
                                }
                            }
                        }
                        // The room id goes to the presenter; showPasswordDialog is the view's
                        // entry for asking for a room password.
                        getPresenter().checkRoomHasPass(roomId);
                    }
                }
                break;
            case R.id.edit_user_home_page://编辑
                // Set before launching, so the event in onDestroy is posted even if the edit
                // screen saves nothing.
                isEdit = true;
                EditHomePageActivity.start(this);
                break;
            case R.id.iv_more://其他按钮
                getPresenter().showMoreDialog();
                break;
            case R.id.btn_buy://购买座驾
                // sendUid is empty on the own page, so the shop has no gift target.
                ShopActivity.start(this, sendUid);
                break;
            case R.id.ll_focus://关注
                getPresenter().focusUser();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on to the superclass; this screen does not act on it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 当用户关闭密码框时调用此函数
     */
    @Override
    public void cancel(int id, Object args, String edittextContent) {
    }

    /**
     * 当用户点击确定按钮时回调此函数
     */
    @Override
    public void ok(int id, Object args, String edittextContent) {
        // Null args are ignored. Otherwise the RoomInfo from showPasswordDialog supplies the room
        // id, and the typed text is sent as the password.
        if (null != args) {
            RoomInfo roomInfo = (RoomInfo) args;
            getPresenter().checkPassword(roomInfo.id, edittextContent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts UpdateUserInfoEvent as the page closes, only if the edit screen was opened here at
        // least once.
        if (isEdit) {
            EventBus.getDefault().post(new UpdateUserInfoEvent());
        }
    }
}
