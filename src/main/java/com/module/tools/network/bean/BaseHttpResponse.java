package com.module.tools.network.bean;

import java.io.Serializable;

/**
 * What every server reply carries; each reply bean adds its own data
 */
public class BaseHttpResponse implements Serializable {
    public boolean success;
    /**
     * 1200: OK (HttpUtil names the others it knows)
     */
    public int code;
    public String msg;
}
