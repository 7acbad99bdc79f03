/*
 * Loads one page of rooms, either the hot list or one category, and falls back to a copy cached in
 * shared preferences when the reply is empty. loadInBackground records the category in a field
 * that onLoadFinished later reads to build the cache key, so the two must run in that order on the
 * same instance. Results go to the presenter when one is set, and otherwise to the optional
 * RoomListListenr callback.
 */
package cn.com.zalvavia.model.loader;

import android.content.Context;
import android.os.Bundle;

import cn.com.zalvavia.fragment.presenter.IPresenterRoomList;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;
import cn.com.zalvavia.model.bean.room.request.RoomListCategoryRequest;
import cn.com.zalvavia.model.bean.room.request.RoomListHotRequest;
import cn.com.zalvavia.model.bean.room.response.HttpResponseRoomListCategory;

import com.google.gson.reflect.TypeToken;
import com.module.mvpframe.model.loader.BaseLoader;
import com.module.tools.network.HttpUtil;
import com.module.tools.network.JsonUtil;
import com.module.tools.util.SharedPreferenceUtil;

import java.lang.reflect.Type;
import java.util.List;

public class RoomListLoader extends BaseLoader<HttpResponseRoomListCategory, IPresenterRoomList> {

    /**
     * Receives the list only when getPresenter() returns null. If this is also null, results are
     * dropped.
     */
    private RoomListListenr roomListListenr;

    public static interface RoomListListenr {
        void setRoomList(List<RoomListItemInfo> roomList);
    }

    /**
     * Written by loadInBackground and read by onLoadFinished for the cache key; for example,
     * category 3 gives "romeListBy3".
     */
    int category;

    public RoomListLoader(Context context, IPresenterRoomList presenter, RoomListListenr roomListListenr) {
        super(context, presenter);
        this.roomListListenr = roomListListenr;
    }

    @Override
    public HttpResponseRoomListCategory loadInBackground(Bundle bundle) {
        HttpResponseRoomListCategory response = null;
        int page = bundle.getInt("page");
        int size = bundle.getInt("size");
        category = bundle.getInt("category");
        String url;
        String argStr;
        // Category 0 selects the hot endpoint, whose request carries no category field. A bundle
        // without "category" also reads as 0 and lands here.
        if (category == 0)  // 分类 热门 category==0
        {
            RoomListHotRequest arg = new RoomListHotRequest();
            arg.page = page;
            arg.size = size;
            url = "/index/hot";
            argStr = JsonUtil.getJson(arg);
        } else {
            RoomListCategoryRequest arg = new RoomListCategoryRequest();
            arg.page = page;
            arg.size = size;
            arg.category = category;
            url = "/index/category";
            argStr = JsonUtil.getJson(arg);
        }
        response = HttpUtil.getResponse(url, argStr, HttpResponseRoomListCategory.class);
        return response;
    }

    @Override
    public void onLoadFinished(HttpResponseRoomListCategory response) {
        if (getPresenter() != null) {
            if (response != null && response.data != null && response.data.size() > 0) {
                // Only a non-empty reply refreshes the cache. The whole response object is stored,
                // not just the list, so the fallback can parse it back as the same type.
                String homeData = JsonUtil.getJson(response);
                SharedPreferenceUtil.saveString("romeListBy" + category, homeData);
                getPresenter().setRoomList(response.data);
            } else {
                // An empty or failed reply falls back to the last cached reply for this category.
                // When parsing yields null, the presenter is handed null and must cope with it.
                String homeData = SharedPreferenceUtil.getString("romeListBy" + category);
                Type type = new TypeToken<HttpResponseRoomListCategory>() {
                }.getType();
                HttpResponseRoomListCategory response1 = JsonUtil.getBean(homeData, type);
                if (response1 != null) {
                    getPresenter().setRoomList(response1.data);
                } else {
                    getPresenter().setRoomList(null);
                }

            }
        } else if (roomListListenr != null) {
            // Same flow as the presenter branch, except that this path never writes the cache. It
            // only reads what the presenter path saved.
            if (response != null && response.data != null && response.data.size() > 0) {
                roomListListenr.setRoomList(response.data);
            } else {
                String homeData = SharedPreferenceUtil.getString("romeListBy" + category);
                Type type = new TypeToken<HttpResponseRoomListCategory>() {
                }.getType();
                HttpResponseRoomListCategory response1 = JsonUtil.getBean(homeData, type);
                if (response1 != null) {
                    roomListListenr.setRoomList(response1.data);
                } else {
                    roomListListenr.setRoomList(null);
                }
            }
        }
    }

}
