/*
 * A mutable bean holding the seven values handed back to the game: uid, profile fields and the
 * token pair, each reached only through its own getter and setter.
 */
package com.dratavia.ptchildpassport;

/**
 * 回传给游戏的用户信息，序列化为JSON
 */
public class UserInfoBack {
    /**
     * Holds UserInfoLogin.User's five fields and UserInfoLogin's token and refresh_token in one
     * flat object, so filling it from a login result takes values from two levels.
     */
    private String avatar;
    private String birthday;
    private String gender;
    private String nickname;
    private String refresh_token;
    private String token;
    private String uid;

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
