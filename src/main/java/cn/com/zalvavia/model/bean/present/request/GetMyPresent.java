package cn.com.zalvavia.model.bean.present.request;

public class GetMyPresent {
    /**
     * Uses 0 and 1, not Present.TYPE_GET (1) and TYPE_GAVE (2).
     */
    public int self;//0=我得到的 1=我送出的
}
