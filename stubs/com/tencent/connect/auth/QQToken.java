// Stand-in for the QQ open SDK (com.tencent.connect.auth): the session of one app: openid and
// access token, and when the token runs out.
package com.tencent.connect.auth;

public class QQToken {

    private String openId;

    private String accessToken;

    private long expiresAt;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * expiresIn: seconds from now, as a decimal string.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        long seconds = 0;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        this.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public boolean isSessionValid() {
        return openId != null && accessToken != null && System.currentTimeMillis() < expiresAt;
    }
}
