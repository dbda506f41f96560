/*
 * A mutable bean for one child-account login result, holding identity, profile and the token pair,
 * plus error_info for a failed login; each private field is reached only through its own getter
 * and setter.
 */
package com.dratavia.ptchildpassport;

/**
 * 儿童账号登录结果，由儿童账号SDK的login返回
 */
public class UserInfo {
    /**
     * Nothing ties this field to the others, so a bean may hold both an error and a uid, and the
     * caller decides which one counts.
     */
    private String error_info;
    private String uid;
    /**
     * Spelled nick_name here but nickname in UserInfoBack and UserInfoLogin.User, so copying
     * between these types needs this pairing by hand.
     */
    private String nick_name;
    private String avatar;
    private String birthday;
    private String gender;
    private String token;
    private String refresh_token;

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
