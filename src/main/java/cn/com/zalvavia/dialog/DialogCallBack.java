package cn.com.zalvavia.dialog;

/**
 * dialog 中的点击回调：dialog_id 区分被点击的项（取值定义在 {@link BaseDialogFragment} 中），
 * object 携带该项对应的数据。
 */
public interface DialogCallBack {
    /**
     * Implementations must accept a null object, since some clicks carry only the id.
     */
    void onDialogViewClick(int dialog_id, Object object);
}
