/*
 * Shows recent chat contacts that are not among the followed users. Each time the recent-contact
 * list changes, request runs MessageFocusLoader. Its result arrives in setFocusList, which fetches
 * recent contacts from the chat SDK, loads their user info, and removes every contact whose id
 * matches a followed user's focusUserId. Errors while loading user info send null to the view. A
 * recent-contact result other than 200 changes nothing.
 */
package cn.com.zalvavia.activity.presenter.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.com.zalvavia.activity.presenter.IPresenterUnKnowList;
import cn.com.zalvavia.activity.view.IViewUnKnowList;
import cn.com.zalvavia.model.bean.message.MessageFocus;
import cn.com.zalvavia.model.loader.LoaderStartOffset;
import cn.com.zalvavia.model.loader.MessageFocusLoader;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.im.chat.P2PChatManager;
import com.module.uiframe.presenter.impl.ProgressPresenter;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class UnKnowListPresenter extends ProgressPresenter<IViewUnKnowList> implements IPresenterUnKnowList{
    public UnKnowListPresenter(AppCompatActivity context, IViewUnKnowList view) {
        super(context, view);
    }

    @Override
    public void doGetArgsFromIntent(Intent intent) {

    }

    @Override
    public void onStart() {
        request();
    }

    @Override
    public void onCreate(Bundle savedInstanceState,  Intent intent) {
        super.onCreate(savedInstanceState,  intent);
        // Registers in onCreate. onDestroy unregisters the same observer.
        registerMessage(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the observer, so request no longer runs after the screen is gone.
        registerMessage(false);
    }

    /**
     * Built when the presenter is constructed, so it exists before onCreate registers it. Every
     * change to recent contacts reloads the list.
     */
    private final Observer<List<RecentContact>> recentContactObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> items) {
            request();
        }
    };

    private void registerMessage(boolean regisst){
        // The flag chooses between registering (true) and unregistering (false) the same observer
        // instance.
        P2PChatManager.observeRecentContact(recentContactObserver, regisst);

    }

    /**
     * 未知消息列表
     */
    private void request(){
        // Nothing loads until a user is signed in.
        if (UserCache.userInfo != null){
            Bundle  bundle = new Bundle();
            // The "id" argument is explicitly null.
            bundle.putString("id", null);
            // A random offset from 0 to 9999 gives most calls a different loader id from the
            // previous call. Two calls can still collide on the same id.
            initLoader(LoaderStartOffset.UNKNOW_LIST + new Random().nextInt(10000), bundle, new MessageFocusLoader(getContext(), this));
        }
    }
    @Override
    public void setFocusList(final List<MessageFocus> data) {
        P2PChatManager.getRecentContact(new RequestCallbackWrapper<List<RecentContact>>() {

            @Override
            public void onResult(int code, final List<RecentContact> recents, Throwable exception) {
                // Only a 200 code with a non-null list goes on. Any other result leaves the view
                // as it was.
                if (code == 200 && recents != null){
                    List<String> idList = new ArrayList<>();
                    for (RecentContact contact : recents){
                        idList.add(contact.getContactId());
                    }

                    // An empty recent list skips the user-info request and produces an empty list.
                    if (idList.isEmpty()){
                        setRecnetList(data,recents);
                    }else {
                        // Filtering waits for the user-info request to succeed. The returned info
                        // list itself is not read, and filtering uses the contact ids.
                        P2PChatManager.getUserInfo(idList, new RequestCallback<List<NimUserInfo>>() {
                            @Override
                            public void onSuccess(List<NimUserInfo> param) {
                                setRecnetList(data,recents);
                            }

                            @Override
                            public void onFailed(int code) {
                                // Failure or exception hands null to the view instead of a list.
                                getView().setRecentContacts(null);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                getView().setRecentContacts(null);
                            }
                        });
                    }

                }
            }
        });

    }

    /**
     * 过滤掉所有关注用户
     */
    private void setRecnetList(List<MessageFocus> data, List<RecentContact> recents){
        // Order follows the recent-contact list. A contact stays when its id matches no followed
        // user. For example, with followed ids ["7"] and recents ["7","9"], only "9" stays.
        List<RecentContact> unKnowList = new ArrayList<>();

        for (RecentContact contact : recents){
            if (!exit(data,contact.getContactId())){
                unKnowList.add(contact);
            }
        }
        getView().setRecentContacts(unKnowList);
    }

    /**
     * 遍历集合，判断是否存在相同id
     */
    private boolean exit(List<MessageFocus> data, String accid){
        boolean isMonitor = false;

        // Null or empty follow data, or an empty contact id, returns false, so that contact is
        // kept as unknown. The loop stops at the first matching focusUserId.
        if (data != null && !data.isEmpty() && !TextUtils.isEmpty(accid)){
            for (MessageFocus messageFocus : data){
                if (messageFocus.focusUserId.equals(accid)){
                    isMonitor = true;
                    break;
                }
            }
        }
        return isMonitor;
    }

}
