package com.garrario.shengyin.beans;

/**
 * Login and refresh_token answer. expire and refreshExpire are Unix times in seconds as text. A
 * WeChat login that needs a phone gives code "bp" with key, headimgurl and nickname instead.
 */
public class Token {
    private String token;
    private String expire;
    private String refreshExpire;
    private String code;
    private String key;
    private String headimgurl;
    private String nickname;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public String getRefreshExpire() {
        return refreshExpire;
    }

    public void setRefreshExpire(String refreshExpire) {
        this.refreshExpire = refreshExpire;
    }

    public String getCode() {
        return code;
    }

    public String getKey() {
        return key;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }
}
