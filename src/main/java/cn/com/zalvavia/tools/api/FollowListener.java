/*
 * Callback for a follow request with its sender uid, and a follow jump.
 */
package cn.com.zalvavia.tools.api;

import cn.com.zalvavia.model.bean.room.request.MicIndexRequest;

public interface FollowListener {
    void onAskFollow(MicIndexRequest microIndexRequest, String uid);

    void followJump();
}
