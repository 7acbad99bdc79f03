/*
 * Feeds a discover-page grid with three kinds of ads: one banner row built from the big-ad list,
 * then a cell per middle ad, then a cell per small ad. setDatas replaces one list and refreshes.
 * getItemViewType maps an adapter position onto a list, and bind, onClick and the span lookup all
 * reuse that mapping. To index into the right list they subtract the banner row and the middle
 * count. The banner view is wired into the hosting MainActivity's lifecycle when its holder is
 * created.
 */
package cn.com.zalvavia.fragment.adapter;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.customer_view.view.impl.banner.Banner;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.discover.AD;

import com.module.tools.util.PXUtil;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现首页的 适配器
 */

public class DiscoverAdapter extends QuickListAdapter<AD> {

    // 存储特定的广告数据列表
    public List<AD> bigADList = new ArrayList<>();
    public List<AD> middleADList = new ArrayList<>();
    public List<AD> smallADList = new ArrayList<>();

    /**
     * Pixel gutters from 5dp and 10dp; each cell uses the big one on its outer side and the small
     * one toward its neighbour, so two adjacent cells have 5+5dp between them and 10dp at the
     * edges.
     */
    public int smallPadding=PXUtil.dip2px(5);
    public int bigPadding=PXUtil.dip2px(10);

    public DiscoverAdapter(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * type selects the list: 0 big (banner), 1 middle, 2 small; other values change nothing but
     * still trigger a refresh. The chosen list is emptied and then refilled, so datas replaces
     * rather than appends.
     */
    public void setDatas(int type, List<AD> datas){
        synchronized (this){
            switch (type) {
                case 0:
                    bigADList.clear();
                    bigADList.addAll(datas);
                    break;
                case 1:
                    middleADList.clear();
                    middleADList.addAll(datas);
                    break;
                case 2:
                    smallADList.clear();
                    smallADList.addAll(datas);
                    break;
                default:
                    break;
            }
        }
        notifyDataSetChanged();// 刷新数据
    }

    /**
     * 该方法会在 {@link RecyclerView#setAdapter(RecyclerView.Adapter)} 方法后被调用
     * 在这个方法中配置 grid 的布局管理 manager
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager=recyclerView.getLayoutManager();
        // The span lookup is only installed if the RecyclerView already has a GridLayoutManager
        // when the adapter is attached, so the layout manager must be set before setAdapter.
        if(manager instanceof GridLayoutManager){
            GridLayoutManager gridManager=(GridLayoutManager)manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    int spanSize=1;
                    switch (getItemViewType(position)){
                        case 0:
                            // The banner row takes span 2, so in a two-column grid it fills the
                            // whole row; ad cells take one span each.
                            spanSize=2;
                            break;
                        case 1:
                            spanSize=1;
                            break;
                        case 2:
                            spanSize=1;
                            break;
                    }
                    return spanSize;
                }

            });
        }
    }

    /**
     * 这里返回一共有多少个 item 项
     */
    @Override
    public int getItemCount() {
        // The banner row is always counted, even when bigADList is empty; for 4 middle and 6 small
        // ads the count is 1 + 4 + 6 = 11.
        int count=1;
        count+=middleADList==null?0:middleADList.size();
        count+=smallADList==null?0:smallADList.size();
        return count;
    }

    /**
     * 这里返回的是 返回 view 的类型
     */
    @Override
    public int getItemViewType(int position) {
        // 根据当前 position 指定的地方 返回当前 view 的类型 将会传递给 {@link #getLayoutId(int)} 作为参数
        if(position==0){
            // 第一个 为 大广告位
            return 0;
        }
        // Position p is a middle cell while p does not exceed the middle count: with 4 middle ads,
        // positions 1–4 give type 1 and 5 onward give type 2. With no middle ads every position
        // from 1 is small.
        if(middleADList.size()>=position){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        int layoutId;
        switch (viewType) {
            case 0:
                layoutId=R.layout.discover_banner;
                break;
            case 1:
                layoutId=R.layout.discover_millde_baner;
                break;
            default:
                layoutId=R.layout.discover_small_baner;
                break;
        }
        return layoutId;
    }

    @Override
    public void doInitCustomerViews(VH holder) {
        Banner banner=((Banner)holder.getView(R.id.banner));
        RadioGroup pageIndex=(RadioGroup)holder.getView(R.id.page_index);
        // Runs only for holders whose layout contains a banner view, and casts the host to
        // MainActivity, so the adapter must be built with that activity whenever a banner row is
        // shown.
        if(banner!=null){
            MainActivity activity=(MainActivity)this.activity;
            // The banner is registered with the activity, then stepped through doInitViews,
            // doSetPresenter, onStart and onResume in that order, before the page indicator group
            // is attached.
            activity.registerSubView(banner);
            banner.setActivity(this.activity);
            banner.doInitViews();
            banner.doSetPresenter();
            banner.onStart();
            banner.onResume();
            banner.setPageIndexView(pageIndex);
        }
    }

    @Override
    public void bind(VH holder, List<AD> data, int position) {
        Banner banner=((Banner)holder.getView(R.id.banner));
        ImageView backImage=(ImageView)holder.getView(R.id.image);
        TextView textInfo=(TextView)holder.getView(R.id.info);
        // 根据位置来刷新视图数据
        int viewType=getItemViewType(position);
        switch (viewType) {
            case 0:
                banner.setData(bigADList);
                break;
            case 1:
                // The banner occupies position 0, so middle index is position − 1; even indexes
                // get the wide left padding (left column), odd ones the wide right padding.
                int realMiddlePos=position-1;
                if(realMiddlePos%2==0){
                    holder.getView(R.id.item_body).setPadding(bigPadding,bigPadding,smallPadding,0);
                }else{
                    holder.getView(R.id.item_body).setPadding(smallPadding,bigPadding,bigPadding,0);
                }
                ImageLoad.loadImageRounder(activity, middleADList.get(realMiddlePos).ico, backImage);
                break;
            case 2:
                // Small index = position − middle count − 1. With 4 middle ads, position 5 maps to
                // index 0. The left/right padding follows the grid column (position − 1), so it
                // lines up whatever the middle count is.
                int realSmallPos=(position-middleADList.size()-1);
                if((position-1)%2==0){
                    holder.getView(R.id.item_body).setPadding(bigPadding,bigPadding,smallPadding,0);
                }else{
                    holder.getView(R.id.item_body).setPadding(smallPadding,bigPadding,bigPadding,0);
                }
                AD ad=smallADList.get(realSmallPos);
                ImageLoad.loadImageRounder(activity, ad.ico, backImage);
                textInfo.setText(ad.title);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if(onItemClickListener!=null) {
            // Reads the position from the view's _position tag and maps it exactly as bind does;
            // clicks on the banner row (type 0) are ignored.
            int position = (Integer)view.getTag(R.id._position);
            int viewType=getItemViewType(position);
            switch (viewType) {
                case 1:
                    int realMiddlePos=position-1;
                    onItemClickListener.onItemClick(view,position,middleADList.get(realMiddlePos));
                    break;
                case 2:
                    int realSmallPos=(position-middleADList.size()-1);
                    onItemClickListener.onItemClick(view,position,smallADList.get(realSmallPos));
                    break;
                default:
                    break;
            }
        }
    }

}
