/*
 * A list entry for a multi-type adapter: the int type picks the layout, and the data travels
 * untyped alongside it.
 */
package cn.com.zalvavia.model.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型列表的一项: itemType 选布局, data 是该项的数据
 */
public class MultipleItem implements MultiItemEntity {
    private int itemType;
    /**
     * Callers cast this back to the type that matches itemType.
     */
    private Object data;

    public MultipleItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
