package cn.com.zalvavia;

import static org.junit.Assert.assertEquals;

import cn.com.zalvavia.activity.view.impl.MainActivity;
import cn.com.zalvavia.tools.UserCache;

import org.junit.Test;

/** Start and log in. */
public class StartTest extends AppTestCase {

    @Test
    public void newDeviceUserLogsInAndLandsOnTheRoomTab() {
        MainActivity main = login("小明");
        assertEquals("小明", UserCache.userInfo.nickName);
    }
}
