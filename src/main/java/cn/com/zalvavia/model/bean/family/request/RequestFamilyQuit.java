/*
 * Request for leaving a family that carries a single int id.
 */
package cn.com.zalvavia.model.bean.family.request;

import java.io.Serializable;

public class RequestFamilyQuit implements Serializable {

    /**
     * id : 4
     */

    public int id;
}
