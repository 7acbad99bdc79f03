/*
 * Requests the fans list from "/user/fansList" with no body and passes its data to the message
 * list presenter via setContactList. MessageFocusLoader feeds the same setContactList method when
 * it is given such a presenter.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.fragment.presenter.IPresenterMessageList;
import cn.com.zalvavia.model.bean.message.response.HttpResponseMessageChat;

import com.module.tools.network.HttpUtil;
import com.module.tools.util.ToastUtil;
import com.module.uiframe.model.loader.ProgressLoader;

/**
 * 消息-粉丝列表加载
 */
public class MessageFansLoader extends ProgressLoader<HttpResponseMessageChat, IPresenterMessageList> {
    public MessageFansLoader(Context context, IPresenterMessageList presenter) {
        super(context, presenter);
    }

    @Override
    public HttpResponseMessageChat loadInBackground(Bundle bundle) {
        HttpResponseMessageChat messageFans = HttpUtil.getResponse("/user/fansList", null,
                HttpResponseMessageChat.class);
        return messageFans;
    }

    @Override
    public void onLoadFinished(HttpResponseMessageChat messageFansHttpResponse) {
        // A null response or null data counts as failure and shows a toast; otherwise the data
        // goes to the presenter whatever it holds.
        if (null != messageFansHttpResponse && null != messageFansHttpResponse.data){
            getPresenter().setContactList(messageFansHttpResponse.data);
        } else {
            ToastUtil.show("加载关注列表失败");
        }
    }
}
