/*
 * Shows the room's mic slots as a row of square avatar cells and tracks which seated members are
 * selected, keeping an external select-all button in step. Selection lives on each slot's
 * InteractionMember, so selectAll, unselectAll, setSelectedMic and item clicks change those
 * members and then rebind the whole list. getSelectedMicStatus and getFavorUserId read the same
 * flags back, leaving out the current user. Slots with no member cannot be selected.
 */
package cn.com.zalvavia.activity.adapter;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.zalvavia.R;
import cn.com.zalvavia.glide.ImageLoad;
import cn.com.zalvavia.model.bean.room.InteractionMember;
import cn.com.zalvavia.model.bean.room.MicStatus;
import cn.com.zalvavia.tools.UserCache;

import com.module.tools.util.DensityUtils;
import com.module.tools.util.ScreenUtils;
import com.module.uiframe.adapter.QuickListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MicListAdapter extends QuickListAdapter<MicStatus> implements QuickListAdapter.OnItemClickListener<MicStatus> {
    /**
     * The select-all button belongs to the caller; only its selected state is changed here.
     */
    private Button allMic;

    public MicListAdapter(AppCompatActivity activity, List<MicStatus> datas, Button allMic) {
        super(activity, datas);
        this.allMic = allMic;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.mic_list_item;
    }

    @Override
    public void doInitCustomerViews(VH holder) {

    }

    @Override
    public void bind(VH holder, List<MicStatus> data, int position) {
        MicStatus status = data.get(position);
        RelativeLayout relativeLayout = holder.getView(R.id.root);
        // Ten cells share the screen width minus 65dp. On a 1080px screen at density 3, (1080 -
        // 195) / 10 gives 88px squares, and the params are rebuilt on every bind.
        int size = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 65)) / 10;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
        relativeLayout.setLayoutParams(layoutParams);
        relativeLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        TextView textView = holder.getView(R.id.tv_mic_name);
        CheckBox selectMic = holder.getView(R.id.select_mic);
        // Only the selected state is cleared here; the checked state is set further down, for
        // selected members only.
        selectMic.setSelected(false);
        ImageView avatar = holder.getView(R.id.avatar);
        InteractionMember member = status.getConn();
        if (member != null) {
            ImageLoad.loadImageCircle(activity, member.getAvatar(), avatar);
            // Selected members show at full opacity with a checked box, while unselected members
            // are dimmed to half opacity with the box hidden.
            if (member.isSelected()) {
                avatar.setAlpha(1f);
                selectMic.setChecked(member.isSelected());
                selectMic.setVisibility(View.VISIBLE);
            } else {
                selectMic.setVisibility(View.GONE);
                avatar.setAlpha(0.5f);
            }
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            // Empty slots are labelled by position: slot 0 has its own label, and slot 3 shows
            // "3麦".
            if (position == 0) {
                textView.setText("大头");
            } else {
                textView.setText(String.format(Locale.CHINA, "%d麦", position));
            }
            ImageLoad.loadImageCircle(activity, null, avatar);
            avatar.setAlpha(0.5f);
            selectMic.setVisibility(View.GONE);
        }
    }

    public void selectAll() {
        for (MicStatus status : datas) {
            InteractionMember member = status.getConn();
            if (member != null) {
                member.setSelected(true);
            }
        }
        notifyDataSetChanged();
    }

    public void unselectAll() {
        for (MicStatus status : datas) {
            InteractionMember member = status.getConn();
            if (member != null) {
                member.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only the first member whose uid matches is marked. Unlike onItemClick, this does not refresh
     * the select-all button.
     */
    public void setSelectedMic(String uid) {
        for (MicStatus status : datas) {
            InteractionMember member = status.getConn();
            if (member != null && member.getUid().equals(uid)) {
                member.setSelected(true);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(View view, int position, MicStatus data) {
        InteractionMember member = data.getConn();
        if (member != null) {
            // Toggles the clicked member, then refreshes the select-all button before rebinding;
            // clicks on empty slots do nothing.
            member.setSelected(!member.isSelected());
            refreshAllMic();
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新全选按钮的状态
     */
    public void refreshAllMic() {
        // An empty list never counts as all selected.
        if (datas.size() == 0) {
            allMic.setSelected(false);
            return;
        }
        boolean isAll = true;
        for (MicStatus status : datas) {
            InteractionMember member = status.getConn();
            // Empty slots are skipped, so a list holding only empty slots leaves the button
            // selected.
            if (member != null && !member.isSelected()) {
                isAll = false;
                break;
            }
        }
        if (isAll) {
            allMic.setSelected(true);
        } else {
            allMic.setSelected(false);
        }
    }

    /**
     * 获取已选择的麦状态
     */
    public List<MicStatus> getSelectedMicStatus() {
        List<MicStatus> target = new ArrayList<>();
        for (MicStatus status : datas) {
            InteractionMember member = status.getConn();
            if (member != null) {
                // The current user is left out, even when selected, by comparing the uid with
                // UserCache.userId as a string.
                if (member.isSelected() && !member.getUid().equals(String.valueOf(UserCache.userId))) {
                    target.add(status);
                }
            }
        }
        return target;
    }

    /**
     * 获取已选择的麦上人员id
     */
    public String getFavorUserId() {
        // Returns null when no member qualifies; otherwise the uids are joined by commas in list
        // order, for example "12,34".
        String id = null;
        for (MicStatus status : datas) {
            InteractionMember member = status.getConn();
            if (member != null) {
                if (member.isSelected() && !member.getUid().equals(String.valueOf(UserCache.userId))) {
                    if (TextUtils.isEmpty(id)) {
                        id = member.getUid();
                    } else {
                        id = id + "," + member.getUid();
                    }
                }
            }
        }

        return id;
    }
}
