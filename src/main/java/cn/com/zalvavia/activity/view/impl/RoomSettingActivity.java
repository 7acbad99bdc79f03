/*
 * Edits a room's name, topic, password, category, sound and animation settings, and links to the
 * manager list and the blacklist. The presenter delivers the current values through showRoomInfo,
 * which turns the room's numeric codes into widget states. save turns the widgets back into codes
 * through getCategory, getSound and getAnimation and hands everything to the presenter with
 * roomId. The form contents are also copied into and out of the saved instance state.
 */
package cn.com.zalvavia.activity.view.impl;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterRoomSetting;
import cn.com.zalvavia.activity.presenter.impl.RoomSettingPresenter;
import cn.com.zalvavia.activity.view.IViewRoomSetting;
import cn.com.zalvavia.model.bean.room.RoomInfo;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.uiframe.view.activity.impl.ProgressActivity;

public class RoomSettingActivity extends ProgressActivity<IPresenterRoomSetting> implements IViewRoomSetting, View.OnClickListener {
    public EditText name;
    public EditText topic;
    public EditText password;
    public RadioGroup category;
    public CheckBox sound;
    public CheckBox animation;

    /**
     * Zero until showRoomInfo runs, so a save before the room info arrives passes 0.
     */
    public int roomId;
    /**
     * Non-null only after showRoomInfo. save relies on it to tell a loaded mask from text the user
     * typed.
     */
    private RoomInfo roomInfo;

    @Override
    public void doSetContentView() {
        setContentView(R.layout.room_setting_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        name = find_view(R.id.name);
        topic = find_view(R.id.topic);
        password = find_view(R.id.password);
        category = find_view(R.id.category);
        sound = find_view(R.id.sound);
        animation = find_view(R.id.animation);

        find_view(R.id.manager).setOnClickListener(this);
        find_view(R.id.black_list).setOnClickListener(this);

        find_view(R.id.save).setOnClickListener(this);
    }

    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new RoomSettingPresenter(this, this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        outState.putString("title", name.getText().toString().trim());
        outState.putString("topic", topic.getText().toString().trim());
        outState.putString("password", password.getText().toString().trim());
        // Stores the view id of the checked button, or -1 if none is checked; restoring -1 through
        // check() clears the group.
        outState.putInt("category", category.getCheckedRadioButtonId());
        outState.putBoolean("sound", sound.isChecked());
        outState.putBoolean("animation", animation.isChecked());
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Keys must match the ones written in onSaveInstanceState; a missing key gives null for
        // strings, 0 for ints and false for booleans.
        name.setText(savedInstanceState.getString("title"));
        topic.setText(savedInstanceState.getString("topic"));
        password.setText(savedInstanceState.getString("password"));
        category.check(savedInstanceState.getInt("category"));
        sound.setChecked(savedInstanceState.getBoolean("sound"));
        animation.setChecked(savedInstanceState.getBoolean("animation"));
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void showRoomInfo(@NonNull RoomInfo roomInfo) {
        this.roomInfo = roomInfo;

        roomId = roomInfo.id;

        name.setText(roomInfo.roomName);
        topic.setText(roomInfo.roomDesc);
        // the room only reports whether a password is set, so show a mask
        if (!TextUtils.isEmpty(roomInfo.password)
                && "1".equals(roomInfo.password)) {
            password.setText("******");
        }

        // Codes 2, 3 and 4 select a button; any other code leaves the group unchanged. getCategory
        // maps the buttons back to the same numbers, and an unknown code becomes 1 on save unless
        // a button was already checked.
        switch (roomInfo.category) {
            case 2:
                category.check(R.id.fun);
                break;
            case 3:
                category.check(R.id.sing);
                break;
            case 4:
                category.check(R.id.friend);
                break;
        }

        // Sound is stored as 1 for off and 2 for on, matching getSound. Other values keep the
        // checkbox's current state.
        switch (roomInfo.sound) {
            case 1:
                sound.setChecked(false);
                break;
            case 2:
                sound.setChecked(true);
                break;
        }
        
        // Effect uses 0 and 1, unlike sound's 1 and 2; getAnimation returns the same pair.
        switch (roomInfo.effect) {
            case 0:
                animation.setChecked(false);
                break;
            case 1:
                animation.setChecked(true);
                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.save:
                save();
                break;
            case R.id.manager:
                getPresenter().jumpToManagerList();
                break;
            case R.id.black_list:
                getPresenter().jumpToBlackList();
                break;
        }
    }

    public void save() {
        String roomName = name.getText().toString().trim();
        String roomTopic = topic.getText().toString().trim();
        String roomPassword = password.getText().toString().trim();
        // an untouched mask means the password stays unchanged
        if ("******".equals(roomPassword) && roomInfo != null) {
            // Null is passed to the presenter in place of the mask.
            roomPassword = null;
        }
        int roomCategory = getCategory();
        int roomSound = getSound();
        int roomEffect = getAnimation();

        getPresenter().saveRoomInfo(roomId, roomName, roomTopic, roomPassword, roomCategory, roomSound, roomEffect);
    }

    /**
     * Inverse of the switch in showRoomInfo. Nothing checked (id -1) or any other button falls to
     * default and yields 1.
     */
    public int getCategory() {
        switch (category.getCheckedRadioButtonId()) {
            case R.id.sing:
                return 3;
            case R.id.fun:
                return 2;
            case R.id.friend:
                return 4;
            default:
                return 1;
        }
    }

    public int getSound() {
        if (sound.isChecked()) {
            return 2;
        } else {
            return 1;
        }
    }
    
    public int getAnimation() {
        if (animation.isChecked()) {
            return 1;
        } else {
            return 0;
        }
    }
}
