/*
 * Callbacks to play a gift animation, either inside the room or as a global animation.
 */
package cn.com.zalvavia.tools.api;

import com.module.tools.im.chat_room.bean.PresentAnimationInfo;

public interface PresentAnimationListener {

    void showPresentAnimation(PresentAnimationInfo presentAnimationInfo);

    void showGlobalPresentAnimation(PresentAnimationInfo presentAnimationInfo);
}
