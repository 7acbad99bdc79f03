/*
 * Serializable account ledger entry, plus static helpers that turn the type and status codes into
 * an icon, a label and a signed amount string, where getTypeStr hands cash-out entries to
 * getCashStr.
 */
package cn.com.zalvavia.model.bean.income;

import cn.com.zalvavia.R;

import java.io.Serializable;
import java.util.Date;

public class IncomeRecord implements Serializable {
    public static final int TYPE_CASH = 2;
    public static final String TYPE_CASH_STR_FAIL = "提现失败";
    public static final String TYPE_CASH_STR_SUCCESS = "提现成功";
    public static final String TYPE_CASH_STR_ING = "申请提现";

    public static final int TYPE_GET_PRESENT = 3;
    public static final String TYPE_GET_PRESENT_STR = "礼物收益";

    public static final int TYPE_CHARGE = 6;
    public static final String TYPE_CHARGE_STR = "余额充值";

    public static final int TYPE_EXCHANGE = 7;
    public static final String TYPE_EXCHANGE_STR = "兑换钻石";

    public static final int ICON_IN = R.drawable.income_record_in;
    public static final int ICON_OUT = R.drawable.income_record_out;

    public Date create_time;
    public int type;
    public int busi_type;
    public double amount;//变化金额
    public double balance;
    public int cashStatus;//申请提现状态 0-申请中； 1-接单  2-拒单


    /**
     * Type 2 (TYPE_CASH) gives the outgoing icon, and every other type, unknown ones included,
     * gives the incoming icon.
     */
    public static int getIcon(int type) {
        return 2 == type ? ICON_OUT : ICON_IN;
    }

    /**
     * For type 2 the second argument picks the cash-out label, so (2, 1) gives the success text,
     * while an unlisted type such as 5 falls back to the other label.
     */
    public static String getTypeStr(int type, int staue) {
        String typeStr;
        switch (type) {
            case TYPE_CASH:
                typeStr = getCashStr(staue);
                break;
            case TYPE_GET_PRESENT:
                typeStr = TYPE_GET_PRESENT_STR;
                break;
            case TYPE_CHARGE:
                typeStr = TYPE_CHARGE_STR;
                break;
            case TYPE_EXCHANGE:
                typeStr = TYPE_EXCHANGE_STR;
                break;
            default:
                typeStr = "其他";
        }
        return typeStr;
    }

    /**
     * Type 2 gets a minus prefix and every other type a plus, so (2, "10") gives "-10".
     */
    public static String getAmountStr(int type, String amount) {
        return 2 == type ? "-" + amount : "+" + amount;
    }

    /**
     * Status 0 gives the applying label, 1 gives the success label, and any other value, not only
     * 2, gives the failure label.
     */
    public static String getCashStr(int statue) {
        return statue == 0 ? TYPE_CASH_STR_ING : (statue == 1 ? TYPE_CASH_STR_SUCCESS : TYPE_CASH_STR_FAIL);
    }

}
