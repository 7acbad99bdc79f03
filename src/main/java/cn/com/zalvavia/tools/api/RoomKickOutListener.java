/*
 * Single callback carrying the kick-out details in a Bundle.
 */
package cn.com.zalvavia.tools.api;

import android.os.Bundle;

/**
 * 房间踢人监听器
 */

public interface RoomKickOutListener {

    void onMemberKickOut(Bundle bundle);

}
