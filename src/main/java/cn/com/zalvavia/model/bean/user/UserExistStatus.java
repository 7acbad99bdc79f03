package cn.com.zalvavia.model.bean.user;

import java.io.Serializable;

/**
 * Reply to UserExistCheck, telling whether an account already exists.
 */
public class UserExistStatus implements Serializable{
    public boolean hasUser;
}
