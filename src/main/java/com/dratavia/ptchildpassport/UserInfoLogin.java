/*
 * Mirrors the assist-login JSON in two levels: the outer object holds the token pair, and a nested
 * User holds uid, nickname, avatar, birthday and gender, with field names equal to the JSON keys
 * at each level.
 */
package com.dratavia.ptchildpassport;

/**
 * 协助登录结果：{"user":{...},"token":...,"refresh_token":...}
 */
public class UserInfoLogin {
    /**
     * Null until setUser is called, so getUser() can return null and must be checked before the
     * profile fields are read.
     */
    private User user;
    private String token;
    private String refresh_token;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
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

    /**
     * Static nested, so it can be created without an outer UserInfoLogin; birthday and gender stay
     * strings, such as "2016/01/01" and "1".
     */
    public static class User {
        private String uid;
        private String nickname;
        private String avatar;
        private String birthday;
        private String gender;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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
    }
}
