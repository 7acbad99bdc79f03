package cn.com.zalvavia.customer_view.view.impl.gallery;

/**
 * 判断具体其中一个条目是否是最后一行或最后一列或最后一个
 */
public interface PageDecorationLastJudge {
    //是否是最后一行
    boolean isLastRow(int pos);

    //是否是最后一列
    boolean isLastColumn(int pos);

    //是否是分页中的最后一个
    boolean isPageLast(int pos);
}
