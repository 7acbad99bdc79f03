/*
 * Binds a home room list that mixes big room cards, category divider rows and small room cards.
 * Big and small cards share one layout and differ only in the image height requested from the
 * image server. Divider rows carry an Integer category that getRoomName turns into a heading.
 */
package cn.com.zalvavia.fragment.adapter;

import android.widget.ImageView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.MultipleItem;
import cn.com.zalvavia.model.bean.room.RoomListItemInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页房间列表 适配器
 */

public class RoomListAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Item type codes; each MultipleItem's getItemType must return one of these, and its getData
     * must be a RoomListItemInfo for BIG and SMALL or an Integer for DIVIDER.
     */
    public static final int BIG=0;
    public static final int DIVIDER=1;
    public static final int SMALL=2;

    public RoomListAdapter(List<MultipleItem> data) {
        super(data);
        // 大
        addItemType(BIG,R.layout.room_list_item);
        // 分割
        addItemType(DIVIDER,R.layout.room_list_divider);
        // 小
        addItemType(SMALL,R.layout.room_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
         switch (item.getItemType()){
             case BIG:
                 RoomListItemInfo info=(RoomListItemInfo)item.getData();
                 String roomUrl=info.roomIco;
                 // 图片服务器上的封面 替换成缩放后的地址
                 if(roomUrl.contains("img.voiceroom.example")){
                     if(roomUrl.contains("?")){
                         int endIndex=roomUrl.lastIndexOf("?");
                         roomUrl=roomUrl.substring(0,endIndex);
                         roomUrl=roomUrl+"?x-oss-process=image/resize,h_600";
                     }
                 }
                 ImageLoad.loadImage(mContext,roomUrl,((ImageView)helper.getView(R.id.cover)));
                 helper.setText(R.id.name,info.roomName);
                 helper.setText(R.id.count,String.valueOf(info.onlineUserNum));
                 // The key icon is visible only when password equals 1; setVisible keeps its space
                 // when hidden.
                 helper.setVisible(R.id.iv_key, info.password==1);
                 break;
             case DIVIDER:
                 int category = (Integer)item.getData();
                 helper.setText(R.id.text,getRoomName(category));
                 break;
             case SMALL:
                 RoomListItemInfo info1=(RoomListItemInfo)item.getData();
                 String roomUrl1=info1.roomIco;

                 if(roomUrl1.contains("img.voiceroom.example")){
                     if(roomUrl1.contains("?")){
                         int endIndex=roomUrl1.lastIndexOf("?");
                         roomUrl1=roomUrl1.substring(0,endIndex);
                         // Same rewrite as the big card, but at 300px height.
                         roomUrl1=roomUrl1+"?x-oss-process=image/resize,h_300";
                     }
                 }
                 ImageLoad.loadImage(mContext,roomUrl1,((ImageView)helper.getView(R.id.cover)));
                 helper.setText(R.id.name,info1.roomName);
                 helper.setText(R.id.count,String.valueOf(info1.onlineUserNum));
                 helper.setVisible(R.id.iv_key, info1.password==1);
                 break;
        }
    }

    private String getRoomName(int category) {
        String roomName;
        switch (category){
            case 0:
                roomName = "热门房间";
                break;
            case 1:
                roomName = "热门新秀";
                break;
            case 2:
                roomName = "热门娱乐";
                break;
            case 3:
                roomName = "热门点歌";
                break;
            case 4:
                roomName = "热门交友";
                break;
            // Unknown categories fall back to the same heading as category 0.
            default:
                roomName = "热门房间";
                break;
        }
        return roomName;
    }
}
