/*
 * Serializable holder of take, leave and change index strings plus a list of MicStatus entries.
 */
package cn.com.zalvavia.model.bean.room;

import java.io.Serializable;
import java.util.List;

public class MicIndexInfo implements Serializable {
    public String takeIndex;
    public String leaveIndex;
    public String changeIndex;
    public List<MicStatus> statusList;
}
