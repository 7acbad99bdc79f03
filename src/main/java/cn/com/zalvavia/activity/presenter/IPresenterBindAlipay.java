/*
 * Presenter contract for the IViewBindAlipay screen, adding Alipay data, verify-code and bind
 * calls.
 */
package cn.com.zalvavia.activity.presenter;

import cn.com.zalvavia.activity.view.IViewBindAlipay;
import cn.com.zalvavia.model.bean.present.AlipayInfo;

import com.module.uiframe.presenter.IPresenterProgress;

public interface IPresenterBindAlipay extends IPresenterProgress<IViewBindAlipay> {
    void setAlipayInfo(AlipayInfo data);
    void getVerifyCode(String phone);
    /**
     * All five arguments are Strings, so the compiler cannot catch a swapped order.
     */
    void bindAlipay(String phone, String name, String alipay, String verifyCode, String password);
    void bindSuccess();
}
