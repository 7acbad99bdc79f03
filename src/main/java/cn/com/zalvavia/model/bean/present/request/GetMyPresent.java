package cn.com.zalvavia.model.bean.present.request;

public class GetMyPresent {
    public int self;//1=我得到的 2=我送出的 (Present.TYPE_GET, TYPE_GAVE)
}
