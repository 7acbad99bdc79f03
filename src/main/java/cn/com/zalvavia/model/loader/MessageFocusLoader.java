/*
 * Loads a focus list for the user id given in the bundle by posting a Foucs request to
 * "/user/focusList". One loader serves three screens: onLoadFinished checks the presenter's
 * runtime type, then calls setContactList on a message list presenter or setFocusList on a home
 * page or unknown-list presenter. Both the request and the result handling catch exceptions and
 * print their stack traces.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.activity.presenter.IPresenterUnKnowList;
import cn.com.zalvavia.activity.presenter.IPresenterUserHomePage;
import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.model.bean.message.request.Foucs;
import cn.com.zalvavia.model.bean.message.response.HttpResponseMessageChat;

import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.model.loader.ProgressLoader;
import com.module.uiframe.presenter.IPresenterProgress;

/**
 * 消息-关注 列表
 */
public class MessageFocusLoader extends ProgressLoader<HttpResponseMessageChat,IPresenterProgress> {
    public MessageFocusLoader(Context context, IPresenterProgress presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseMessageChat loadInBackground(Bundle bundle) {
        // getString gives null when "id" is absent, and that null is sent as focusUserId; a null
        // bundle throws here, outside the try.
        String id = bundle.getString("id");
        Foucs foucs = new Foucs();
        foucs.focusUserId = id;

        HttpResponseMessageChat messageFocus = null;
        // An exception from the request or the JSON step leaves messageFocus null, which
        // onLoadFinished then treats as failure and shows a toast.
        try {
            messageFocus = HttpUtil.getResponse("/user/focusList", JsonUtil.getJson(foucs),
                    HttpResponseMessageChat.class);
        }catch (Exception e){
            e.printStackTrace();
        }

        return messageFocus;
    }

    @Override
    public void onLoadFinished(HttpResponseMessageChat messageFocusHttpResponse) {
        try {
            if (null != messageFocusHttpResponse && null != messageFocusHttpResponse.data){
                // The checks run in this order, so a presenter implementing several of these
                // interfaces gets only the first matching call, and other presenter types get
                // nothing.
                if (getPresenter() instanceof IPresenterMessageList) {
                    ((IPresenterMessageList) getPresenter()).setContactList(messageFocusHttpResponse.data);
                } else if (getPresenter() instanceof IPresenterUserHomePage) {
                    //主页的关注列表
                    ((IPresenterUserHomePage) getPresenter()).setFocusList(messageFocusHttpResponse.data);
                } else if (getPresenter() instanceof IPresenterUnKnowList) {
                    ((IPresenterUnKnowList) getPresenter()).setFocusList(messageFocusHttpResponse.data);
                }

            }else {
                ToastUtil.show("加载关注列表失败");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
