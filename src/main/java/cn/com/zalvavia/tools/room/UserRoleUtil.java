/*
 * Static role checks for the current user in a chat room, each comparing the shared UserCache.role
 * with a chat-room MemberType constant; host-or-manager holds for the creator or admin role.
 */
package cn.com.zalvavia.tools.room;

import cn.com.zalvavia.tools.UserCache;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

/**
 * 用户在房间内所持有的权限
 */
public class UserRoleUtil {

    /**
     * 主持或者管理员
     */
    public static boolean isHostOrManager() {

        return isHost() || isAdmin();
    }

    /**
     * 是主持
     */
    public static boolean isHost() {

        return MemberType.CREATOR == UserCache.role;
    }

    /**
     * 管理员
     */
    public static boolean isAdmin() {

        return MemberType.ADMIN == UserCache.role;
    }

    /**
     * 普通用户
     */
    public static boolean isNormal() {

        return MemberType.NORMAL == UserCache.role;
    }
}
