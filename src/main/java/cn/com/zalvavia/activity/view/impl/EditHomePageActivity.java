/*
 * Lets the signed-in user edit their home-page profile: nickname, signature, avatar, gender, birth
 * date, hobby and background gallery. The presenter fills the form through showProfile, and the
 * avatar picker reports back through setAvatar. Gender and birth dialogs report back through
 * onDialogViewClick, and the platform date picker through onDateSet. The fields birth and ico hold
 * values that have no editable text box of their own. The save click reads every widget plus those
 * two fields, checks them, and passes them all to the presenter's saveProfile.
 */
package cn.com.zalvavia.activity.view.impl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.presenter.IPresenterEditHomePage;
import cn.com.zalvavia.activity.presenter.impl.EditHomePagePresenter;
import cn.com.zalvavia.activity.view.IViewEditHomePage;
import cn.com.zalvavia.customer_view.view.impl.gallery_editor.GalleryEditor;
import cn.com.zalvavia.dialog.BaseDialogFragment;
import cn.com.zalvavia.dialog.BirthDialogFragment;
import cn.com.zalvavia.dialog.DialogCallBack;
import cn.com.zalvavia.dialog.GenderDialogFragment;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.home_page.BackgroundImage;
import cn.com.zalvavia.model.bean.home_page.UserHomePageData;
import cn.com.zalvavia.model.bean.user.UserInfo;
import cn.com.zalvavia.tools.UserCache;

import com.jaeger.library.StatusBarUtil;
import com.module.mvpframe.view.IViewBase;
import com.module.tools.util.DateUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.view.activity.impl.ProgressActivity;

import java.util.ArrayList;
import java.util.List;

public class EditHomePageActivity extends ProgressActivity<IPresenterEditHomePage> implements IViewEditHomePage,
         View.OnClickListener,DatePickerDialog.OnDateSetListener,DialogCallBack {


    /**
     * Birth date text as shown by the birth dialog or built by onDateSet; empty means none chosen
     * yet, and save then sends "0000-00-00" instead.
     */
    public String birth = "";
    public EditText name;
    public EditText sign;
    public ImageView avatar;
    /**
     * Avatar URL, set from the loaded profile or by setAvatar, and sent unchanged on save.
     */
    public String ico;//头像
    public TextView id;
    public TextView gender;
    public TextView age;
    public EditText hobby;
    public GalleryEditor gallery;

    public static void start(Context context) {
        Intent intent = new Intent(context, EditHomePageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void doSetContentView() {
        setContentView(R.layout.edit_home_page_activity);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 1);
        StatusBarUtil.setLightMode(this);
    }

    @Override
    public void doInitViews() {
        name = (EditText) find_view(R.id.nick_name);
        sign = (EditText) find_view(R.id.sign);
        avatar = (ImageView) find_view(R.id.avatar);
        id = (TextView) find_view(R.id.id);
        gender = (TextView) find_view(R.id.gender);
        age = (TextView) find_view(R.id.age);
        hobby = (EditText) find_view(R.id.hobby);
        gallery = (GalleryEditor) find_view(R.id.gallery);
        find_view(R.id.save).setOnClickListener(this);
        find_view(R.id.avatar).setOnClickListener(this);
        find_view(R.id.gender).setOnClickListener(this);
        find_view(R.id.age).setOnClickListener(this);
    }

    /**
     * Relies on doInitViews having already assigned gallery, otherwise a null sub view would be
     * registered.
     */
    @Override
    public void doRegisterSubViews() {
        registerSubView((IViewBase) find_view(R.id.back));
        registerSubView(gallery);
    }

    @Override
    public void doSetPresenter() {
        setPresenter(new EditHomePagePresenter(this, this));
    }

    /**
     * A null data leaves the form untouched. The gender label shows "男" only for sex 0 and "女" for
     * any other value, and save maps the label back the same way.
     */
    @Override
    public void showProfile(UserHomePageData data) {
        if (data != null) {
            UserInfo userinfo = data.userInfo;
            birth = userinfo.birthDate;
            ico = userinfo.ico;
            name.setText(userinfo.nickName);
            sign.setText(userinfo.signName);
            ImageLoad.loadImageCircle(this, userinfo.ico, avatar);
            id.setText(userinfo.userNo);
            gender.setText(userinfo.sex == 0 ? "男" : "女");
            age.setText(DateUtil.getAge(DateUtil.stringToDate(birth)));
            hobby.setText(userinfo.love);

            // Both null and empty image lists become a fresh empty list, so the gallery is always
            // given a non-null list.
            if(data.bgImgs==null||data.bgImgs.isEmpty()){
                gallery.setBackgroundImages(new ArrayList<BackgroundImage>());
            }else {
                gallery.setBackgroundImages(data.bgImgs);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar://选中头像
                getPresenter().selectAvatar();
                break;
            case R.id.save://保存个人主页设置
                String nickName = name.getText().toString();
                // Nickname must be non-empty and at most 12 chars by String.length, so
                // "abcdefghijklm" (13) is rejected with a toast and nothing is saved.
                if (TextUtils.isEmpty(nickName)) {
                    ToastUtil.show("昵称不可为空");
                    return;
                }
                if (nickName.length() > 12) {
                    ToastUtil.show("昵称字数不能超过12个");
                    return;
                }
                // Reverses the label shown by showProfile or the gender dialog: "男" gives 0 and
                // any other text gives 1.
                int sex = Integer.valueOf(gender.getText().toString().equals("男") ? 0 : 1);
                String birthDate = birth;
                if(TextUtils.isEmpty(birth)){
                    birthDate = "0000-00-00";
                }
                String sign1 = sign.getText().toString();
                // An empty signature is allowed; a non-empty one over 18 chars stops the save.
                if (!TextUtils.isEmpty(sign1)) {
                    if (sign1.length() > 18) {
                        ToastUtil.show("签名字数不能超过18个");
                        return;
                    }
                }
                String love = hobby.getText().toString();
                List<BackgroundImage> bgImgs=gallery.getBackgroundImages();
                // The shared UserCache copy takes the edited gallery list before the presenter is
                // asked to save.
                UserCache.userHomePageData.bgImgs=bgImgs;

                getPresenter().saveProfile(nickName, sex, birthDate, ico, sign1, love,bgImgs);

                break;
            case R.id.gender://设置性别
                GenderDialogFragment genderDialogFragment = GenderDialogFragment.newInstance();
                // The callback is attached after show; the chosen gender later comes back through
                // onDialogViewClick with DIALOG_GENDER.
                genderDialogFragment.show(getSupportFragmentManager(),null);
                genderDialogFragment.setDialogCallBack(this);
                break;
            case R.id.age://设置年龄
                // The current birth text is passed in so the dialog can open on it; the result
                // returns as DIALOG_BIRTH.
                BirthDialogFragment birthDialogFragment=BirthDialogFragment.newInstance(birth);
                birthDialogFragment.show(getSupportFragmentManager(),null);
                birthDialogFragment.setDialogCallBack(this);
                break;
        }
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based
        birth=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
        age.setText(DateUtil.getAge(DateUtil.stringToDate(birth)));
    }

    @Override
    public void setAvatar(String url) {
        // Storing the URL in ico makes the next save send the new avatar.
        this.ico=url;
        ImageLoad.loadImageCircle(this, url, avatar);
    }

    /**
     * Types other than gender and birth are ignored; the gender value is shown as text, and save
     * reads it back from that label.
     */
    @Override
    public void onDialogViewClick(int type,  Object value) {
        if(type== BaseDialogFragment.DIALOG_GENDER){
             gender.setText(String.valueOf(value));
        }else if(type==BaseDialogFragment.DIALOG_BIRTH){
            birth=String.valueOf(value);
            age.setText(DateUtil.getAge(DateUtil.stringToDate(birth)));
        }
    }
}
