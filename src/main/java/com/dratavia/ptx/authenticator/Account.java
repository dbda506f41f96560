/*
 * Carries one user's record from the account center between processes as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order:
 * seventeen scalar fields, then a role flag with an optional role, then a class count followed by
 * four strings per class. If one side changes without the other, every later value is read from
 * the wrong slot.
 */
package com.dratavia.ptx.authenticator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号中心返回的用户信息
 */
public class Account implements Parcelable {
    public String appId;
    public String uid;
    public String unionid;
    public String username;
    public String nickname;
    public String avatarUrl;
    public String phone;
    public String birthday;
    public int sex;
    public String token;
    public String refresh_token;
    public String access_salt;
    public String device_token;
    public String flavor;
    public String vip_level;
    public String vip_auth_attrs;
    public String vip_validity_term;
    public Role role;
    /**
     * Starts empty rather than null, so writeToParcel can take its size and the Parcel constructor
     * can append to it.
     */
    public List<ClassInfo> classes = new ArrayList<>();

    public static class Role {
        public int id;
        public String name;
    }

    public static class ClassInfo {
        public String classid;
        public String classname;
        public String schoolid;
        public String schoolname;
    }

    public Account() {
    }

    protected Account(Parcel in) {
        appId = in.readString();
        uid = in.readString();
        unionid = in.readString();
        username = in.readString();
        nickname = in.readString();
        avatarUrl = in.readString();
        phone = in.readString();
        birthday = in.readString();
        sex = in.readInt();
        token = in.readString();
        refresh_token = in.readString();
        access_salt = in.readString();
        device_token = in.readString();
        flavor = in.readString();
        vip_level = in.readString();
        vip_auth_attrs = in.readString();
        vip_validity_term = in.readString();
        // A 0 flag means no role follows, so role stays null; a 1 flag is followed by id and then
        // name.
        if (in.readInt() != 0) {
            role = new Role();
            role.id = in.readInt();
            role.name = in.readString();
        }
        // Counts down from the written size, so a count of 2 reads two groups of four strings and
        // a count of 0 leaves the list empty.
        for (int i = in.readInt(); i > 0; i--) {
            ClassInfo info = new ClassInfo();
            info.classid = in.readString();
            info.classname = in.readString();
            info.schoolid = in.readString();
            info.schoolname = in.readString();
            classes.add(info);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(uid);
        dest.writeString(unionid);
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(phone);
        dest.writeString(birthday);
        dest.writeInt(sex);
        dest.writeString(token);
        dest.writeString(refresh_token);
        dest.writeString(access_salt);
        dest.writeString(device_token);
        dest.writeString(flavor);
        dest.writeString(vip_level);
        dest.writeString(vip_auth_attrs);
        dest.writeString(vip_validity_term);
        // Written as 1 or 0 so the reader knows whether id and name follow; a null role writes
        // only the flag.
        dest.writeInt(role != null ? 1 : 0);
        if (role != null) {
            dest.writeInt(role.id);
            dest.writeString(role.name);
        }
        // The count goes before the entries so the reader knows how many four-string groups to
        // take.
        dest.writeInt(classes.size());
        for (ClassInfo info : classes) {
            dest.writeString(info.classid);
            dest.writeString(info.classname);
            dest.writeString(info.schoolid);
            dest.writeString(info.schoolname);
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * createFromParcel hands off to the Parcel constructor, and newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel source) {
            return new Account(source);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };
}
