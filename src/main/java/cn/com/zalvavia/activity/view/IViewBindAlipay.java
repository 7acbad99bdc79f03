package cn.com.zalvavia.activity.view;

import cn.com.zalvavia.activity.presenter.IPresenterBindAlipay;
import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.module.uiframe.view.IViewProgress;

/**
 * View for binding Alipay. setVerifyButton sets the label and clickability together, so both
 * always change in one call.
 */
public interface IViewBindAlipay extends IViewProgress<IPresenterBindAlipay>{

    /**
     * 设置验证码按钮状态
     * @param text 中间显示的文字
     * @param isClickable 是否可以点击
     */
    void setVerifyButton(String text, boolean isClickable);

    /**
     * 设置支付宝信息
     * @param alipayInfo 支付宝信息
     */
    void setAlipayInfo(AlipayInfo alipayInfo);

    /**
     * 绑定成功
     */
    void bindSuccess();
}
