/*
 * Serializable wealth snapshot for one user: coin and di counts, money, recharge and consumption
 * totals, with Date timestamps.
 */
package cn.com.zalvavia.model.bean.user;

import java.io.Serializable;
import java.util.Date;

public class UserWealthInfo implements Serializable{
    public int coCount;
    public Date createTime;     //创建时间
    public int diCount;
    public int userId;          //用户ID

    public int money;
    public Date updateTime;     //更新时间
    public int consumeDiCount;
    public int rechargeDiCount;
}
