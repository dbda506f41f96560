/*
 * Defines five protocol-buffer lite message types for a login and logout exchange. Login has
 * twenty fields, one of them a repeated list of Classes entries. LoginResponse and LogoutResponse
 * each carry one uint32 code, Logout carries one device string, and Classes carries four strings.
 * Each message is read through getters; its setters are private, and the nested Builder reaches
 * them only after copyOnWrite, so a message handed out by build() is not altered afterwards.
 * writeTo and getSerializedSize walk the fields in field-number order and skip empty strings and
 * zero numbers, and the two must agree byte for byte. The static parseFrom overloads hand
 * DEFAULT_INSTANCE to the runtime, which calls dynamicMethod with MERGE_FROM_STREAM on a fresh
 * instance until the input ends.
 */
package com.dratavia.ptx.control.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Serves only as a namespace for the nested message types and their read-only interfaces; it holds
 * no state of its own and cannot be instantiated.
 */
public final class Auth {
    private Auth() {}

    /**
     * Leaves the registry unchanged, because none of the messages below declare extensions. The
     * registry that callers pass to parseFrom is used only to read the nested Classes entries
     * inside Login.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
    /**
     * Read-only view shared by Login and Login.Builder, so code that only reads fields can accept
     * either one. The Builder's getClassesList returns an unmodifiable wrapper, while Login
     * returns its own list.
     */
    public interface LoginOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>string device = 1;</code>
         */
        String getDevice();
        /**
         * <code>string device = 1;</code>
         */
        ByteString
            getDeviceBytes();

        /**
         * <code>string token = 2;</code>
         */
        String getToken();
        /**
         * <code>string token = 2;</code>
         */
        ByteString
            getTokenBytes();

        /**
         * <code>string avatar = 3;</code>
         */
        String getAvatar();
        /**
         * <code>string avatar = 3;</code>
         */
        ByteString
            getAvatarBytes();

        /**
         * <code>uint32 gender = 4;</code>
         */
        int getGender();

        /**
         * <code>string unionid = 5;</code>
         */
        String getUnionid();
        /**
         * <code>string unionid = 5;</code>
         */
        ByteString
            getUnionidBytes();

        /**
         * <code>string uid = 6;</code>
         */
        String getUid();
        /**
         * <code>string uid = 6;</code>
         */
        ByteString
            getUidBytes();

        /**
         * <code>string username = 7;</code>
         */
        String getUsername();
        /**
         * <code>string username = 7;</code>
         */
        ByteString
            getUsernameBytes();

        /**
         * <code>string nickanme = 8;</code>
         */
        String getNickanme();
        /**
         * <code>string nickanme = 8;</code>
         */
        ByteString
            getNickanmeBytes();

        /**
         * <code>string sls_no = 9;</code>
         */
        String getSlsNo();
        /**
         * <code>string sls_no = 9;</code>
         */
        ByteString
            getSlsNoBytes();

        /**
         * <code>string sls_class_no = 10;</code>
         */
        String getSlsClassNo();
        /**
         * <code>string sls_class_no = 10;</code>
         */
        ByteString
            getSlsClassNoBytes();

        /**
         * <code>string vip_level = 11;</code>
         */
        String getVipLevel();
        /**
         * <code>string vip_level = 11;</code>
         */
        ByteString
            getVipLevelBytes();

        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        String getVipAuthAttrs();
        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        ByteString
            getVipAuthAttrsBytes();

        /**
         * <code>string vip_validity_term = 13;</code>
         */
        String getVipValidityTerm();
        /**
         * <code>string vip_validity_term = 13;</code>
         */
        ByteString
            getVipValidityTermBytes();

        /**
         * <code>string role = 14;</code>
         */
        String getRole();
        /**
         * <code>string role = 14;</code>
         */
        ByteString
            getRoleBytes();

        /**
         * <code>repeated Classes classes = 15;</code>
         */
        List<Classes> 
            getClassesList();
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        Classes getClasses(int index);
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        int getClassesCount();

        /**
         * <code>string schoolName = 16;</code>
         */
        String getSchoolName();
        /**
         * <code>string schoolName = 16;</code>
         */
        ByteString
            getSchoolNameBytes();

        /**
         * <code>string account_type = 17;</code>
         */
        String getAccountType();
        /**
         * <code>string account_type = 17;</code>
         */
        ByteString
            getAccountTypeBytes();

        /**
         * <code>string refresh_token = 18;</code>
         */
        String getRefreshToken();
        /**
         * <code>string refresh_token = 18;</code>
         */
        ByteString
            getRefreshTokenBytes();

        /**
         * <code>string access_salt = 19;</code>
         */
        String getAccessSalt();
        /**
         * <code>string access_salt = 19;</code>
         */
        ByteString
            getAccessSaltBytes();

        /**
         * <code>uint32 active = 20;</code>
         */
        int getActive();
    }
    /**
     * One login record. Its strings and its two uint32 fields default to empty and zero, and in
     * that state they are left off the wire. classes holds zero or more nested Classes entries,
     * written as repeated field 15. Instances come from a Builder, from parsing, or from
     * getDefaultInstance.
     */
    public  static final class Login extends
        GeneratedMessageLite<
            Login, Login.Builder> implements
        LoginOrBuilder {
        /**
         * Every string starts as the empty string rather than null. writeTo, getSerializedSize and
         * VISIT call isEmpty on these fields without a null check, and the setters throw on null
         * to keep it that way. classes_ starts as the runtime's shared empty list, which cannot be
         * modified, so any write copies it first.
         */
        private Login() {
            device_ = "";
            token_ = "";
            avatar_ = "";
            unionid_ = "";
            uid_ = "";
            username_ = "";
            nickanme_ = "";
            slsNo_ = "";
            slsClassNo_ = "";
            vipLevel_ = "";
            vipAuthAttrs_ = "";
            vipValidityTerm_ = "";
            role_ = "";
            classes_ = emptyProtobufList();
            schoolName_ = "";
            accountType_ = "";
            refreshToken_ = "";
            accessSalt_ = "";
        }
        private int bitField0_;
        /**
         * The field numbers are public so that callers can match tags. writeTo, getSerializedSize
         * and the MERGE_FROM_STREAM case labels hard-code the same numbers instead of reading
         * these constants, so a change here must be made in all three places.
         */
        public static final int DEVICE_FIELD_NUMBER = 1;
        private String device_;
        /**
         * <code>string device = 1;</code>
         */
        public String getDevice() {
            // Returns the stored String itself, which is never null. An unset device reads as the
            // empty string.
            return device_;
        }
        /**
         * <code>string device = 1;</code>
         */
        public ByteString
            getDeviceBytes() {
            // Encodes device_ to UTF-8 on every call, so each call allocates a new ByteString. A
            // device of two ASCII characters gives two bytes; a character outside ASCII takes more
            // than one byte.
            return ByteString.copyFromUtf8(device_);
        }
        /**
         * <code>string device = 1;</code>
         */
        private void setDevice(
            String value) {
            // Null is refused so that device_ stays non-null. The isEmpty calls in writeTo and
            // getSerializedSize depend on this.
            if (value == null) {
                throw new NullPointerException();
            }
            
            device_ = value;
        }
        /**
         * <code>string device = 1;</code>
         */
        private void clearDevice() {
            
            // Resets the field to the default instance's value, which the constructor set to
            // empty. The field therefore drops out of writeTo again.
            device_ = getDefaultInstance().getDevice();
        }
        /**
         * <code>string device = 1;</code>
         */
        private void setDeviceBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // checkByteStringIsUtf8 throws IllegalArgumentException for malformed UTF-8. The check
            // runs before device_ is assigned, so a rejected call leaves the old value in place
            // and the field never holds a lossy decode.
            checkByteStringIsUtf8(value);
            
            device_ = value.toStringUtf8();
        }

        /**
         * Field 2 is read back in MERGE_FROM_STREAM under tag 18. The tag is the field number
         * shifted left three bits plus wire type 2, which marks length-delimited data: 2 * 8 + 2 =
         * 18.
         */
        public static final int TOKEN_FIELD_NUMBER = 2;
        private String token_;
        /**
         * <code>string token = 2;</code>
         */
        public String getToken() {
            // Returns token_ as stored. An unset token reads as an empty string, not null.
            return token_;
        }
        /**
         * <code>string token = 2;</code>
         */
        public ByteString
            getTokenBytes() {
            // Builds a fresh UTF-8 ByteString from token_ on each call. A three-character ASCII
            // token yields three bytes.
            return ByteString.copyFromUtf8(token_);
        }
        /**
         * <code>string token = 2;</code>
         */
        private void setToken(
            String value) {
            // Throws rather than storing null, because the size and write steps later call isEmpty
            // on token_.
            if (value == null) {
                throw new NullPointerException();
            }
            
            token_ = value;
        }
        /**
         * <code>string token = 2;</code>
         */
        private void clearToken() {
            
            // Restores the default value, so writeTo omits field 2 from then on.
            token_ = getDefaultInstance().getToken();
        }
        /**
         * <code>string token = 2;</code>
         */
        private void setTokenBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Malformed UTF-8 is rejected here before token_ is touched, so a failed call keeps
            // the previous token.
            checkByteStringIsUtf8(value);
            
            token_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 26, which is 3 * 8 + 2 for a length-delimited string in field 3.
         */
        public static final int AVATAR_FIELD_NUMBER = 3;
        private String avatar_;
        /**
         * <code>string avatar = 3;</code>
         */
        public String getAvatar() {
            return avatar_;
        }
        /**
         * <code>string avatar = 3;</code>
         */
        public ByteString
            getAvatarBytes() {
            // Each call re-encodes avatar_, so callers that need the bytes several times may keep
            // the result.
            return ByteString.copyFromUtf8(avatar_);
        }
        /**
         * <code>string avatar = 3;</code>
         */
        private void setAvatar(
            String value) {
            // Refuses null for the same reason as the other string setters: later isEmpty calls
            // assume a non-null value.
            if (value == null) {
                throw new NullPointerException();
            }
            
            avatar_ = value;
        }
        /**
         * <code>string avatar = 3;</code>
         */
        private void clearAvatar() {
            
            // Sets avatar_ back to the default's empty value, which removes field 3 from the
            // encoded output.
            avatar_ = getDefaultInstance().getAvatar();
        }
        /**
         * <code>string avatar = 3;</code>
         */
        private void setAvatarBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The check throws IllegalArgumentException on invalid UTF-8, so only valid text ever
            // reaches avatar_.
            checkByteStringIsUtf8(value);
            
            avatar_ = value.toStringUtf8();
        }

        /**
         * Gender is a varint field, so its tag is 4 * 8 + 0 = 32.
         */
        public static final int GENDER_FIELD_NUMBER = 4;
        private int gender_;
        /**
         * <code>uint32 gender = 4;</code>
         */
        public int getGender() {
            // Returns the raw int. The field is declared uint32, so values above 2147483647 come
            // back negative here; Integer.toUnsignedLong recovers the unsigned reading.
            return gender_;
        }
        /**
         * <code>uint32 gender = 4;</code>
         */
        private void setGender(int value) {
            
            // There is no range check, so any int is accepted. A negative int is written as its
            // unsigned 32-bit value, which takes five varint bytes.
            gender_ = value;
        }
        /**
         * <code>uint32 gender = 4;</code>
         */
        private void clearGender() {
            
            // Zero is the default, and it is the value that makes writeTo skip field 4.
            gender_ = 0;
        }

        /**
         * Read back under tag 42, which is 5 * 8 + 2.
         */
        public static final int UNIONID_FIELD_NUMBER = 5;
        private String unionid_;
        /**
         * <code>string unionid = 5;</code>
         */
        public String getUnionid() {
            return unionid_;
        }
        /**
         * <code>string unionid = 5;</code>
         */
        public ByteString
            getUnionidBytes() {
            // Encodes on every call. An empty unionid gives an empty ByteString.
            return ByteString.copyFromUtf8(unionid_);
        }
        /**
         * <code>string unionid = 5;</code>
         */
        private void setUnionid(
            String value) {
            // Refuses null so that unionid_ always supports isEmpty.
            if (value == null) {
                throw new NullPointerException();
            }
            
            unionid_ = value;
        }
        /**
         * <code>string unionid = 5;</code>
         */
        private void clearUnionid() {
            
            // Restores the empty default, so field 5 is no longer written.
            unionid_ = getDefaultInstance().getUnionid();
        }
        /**
         * <code>string unionid = 5;</code>
         */
        private void setUnionidBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the bytes as UTF-8 before the assignment, so a bad input leaves unionid_
            // unchanged.
            checkByteStringIsUtf8(value);
            
            unionid_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 50, which is 6 * 8 + 2.
         */
        public static final int UID_FIELD_NUMBER = 6;
        private String uid_;
        /**
         * <code>string uid = 6;</code>
         */
        public String getUid() {
            return uid_;
        }
        /**
         * <code>string uid = 6;</code>
         */
        public ByteString
            getUidBytes() {
            // Returns a new UTF-8 encoding of uid_ on every call.
            return ByteString.copyFromUtf8(uid_);
        }
        /**
         * <code>string uid = 6;</code>
         */
        private void setUid(
            String value) {
            // Rejects null so that writeTo and getSerializedSize can call isEmpty on uid_ safely.
            if (value == null) {
                throw new NullPointerException();
            }
            
            uid_ = value;
        }
        /**
         * <code>string uid = 6;</code>
         */
        private void clearUid() {
            
            // Returns uid_ to the empty default, so field 6 is left off the wire.
            uid_ = getDefaultInstance().getUid();
        }
        /**
         * <code>string uid = 6;</code>
         */
        private void setUidBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for malformed UTF-8; uid_ is assigned only after
            // this passes.
            checkByteStringIsUtf8(value);
            
            uid_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 58, which is 7 * 8 + 2.
         */
        public static final int USERNAME_FIELD_NUMBER = 7;
        private String username_;
        /**
         * <code>string username = 7;</code>
         */
        public String getUsername() {
            return username_;
        }
        /**
         * <code>string username = 7;</code>
         */
        public ByteString
            getUsernameBytes() {
            // Encodes username_ to UTF-8 afresh on each call.
            return ByteString.copyFromUtf8(username_);
        }
        /**
         * <code>string username = 7;</code>
         */
        private void setUsername(
            String value) {
            // Null is refused because username_ must stay non-null for the isEmpty checks.
            if (value == null) {
                throw new NullPointerException();
            }
            
            username_ = value;
        }
        /**
         * <code>string username = 7;</code>
         */
        private void clearUsername() {
            
            // Clearing brings back the empty default, so field 7 is omitted.
            username_ = getDefaultInstance().getUsername();
        }
        /**
         * <code>string username = 7;</code>
         */
        private void setUsernameBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // A byte value that is not valid UTF-8 is rejected before username_ changes.
            checkByteStringIsUtf8(value);
            
            username_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 66, which is 8 * 8 + 2.
         */
        public static final int NICKANME_FIELD_NUMBER = 8;
        private String nickanme_;
        /**
         * <code>string nickanme = 8;</code>
         */
        public String getNickanme() {
            return nickanme_;
        }
        /**
         * <code>string nickanme = 8;</code>
         */
        public ByteString
            getNickanmeBytes() {
            // Re-encodes nickanme_ each time it is called.
            return ByteString.copyFromUtf8(nickanme_);
        }
        /**
         * <code>string nickanme = 8;</code>
         */
        private void setNickanme(
            String value) {
            // Rejects null, so the field keeps either a real string or the empty default.
            if (value == null) {
                throw new NullPointerException();
            }
            
            nickanme_ = value;
        }
        /**
         * <code>string nickanme = 8;</code>
         */
        private void clearNickanme() {
            
            // Resets field 8 to its empty default, which writeTo skips.
            nickanme_ = getDefaultInstance().getNickanme();
        }
        /**
         * <code>string nickanme = 8;</code>
         */
        private void setNickanmeBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Validation comes first, so only correctly encoded UTF-8 is decoded into nickanme_.
            checkByteStringIsUtf8(value);
            
            nickanme_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 74, which is 9 * 8 + 2.
         */
        public static final int SLS_NO_FIELD_NUMBER = 9;
        private String slsNo_;
        /**
         * <code>string sls_no = 9;</code>
         */
        public String getSlsNo() {
            return slsNo_;
        }
        /**
         * <code>string sls_no = 9;</code>
         */
        public ByteString
            getSlsNoBytes() {
            // Returns a fresh UTF-8 encoding of slsNo_.
            return ByteString.copyFromUtf8(slsNo_);
        }
        /**
         * <code>string sls_no = 9;</code>
         */
        private void setSlsNo(
            String value) {
            // Null is not accepted; the write path assumes slsNo_ is non-null.
            if (value == null) {
                throw new NullPointerException();
            }
            
            slsNo_ = value;
        }
        /**
         * <code>string sls_no = 9;</code>
         */
        private void clearSlsNo() {
            
            // Restores the empty default, so field 9 drops out of the output.
            slsNo_ = getDefaultInstance().getSlsNo();
        }
        /**
         * <code>string sls_no = 9;</code>
         */
        private void setSlsNoBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects malformed UTF-8 with IllegalArgumentException and leaves slsNo_ as it was.
            checkByteStringIsUtf8(value);
            
            slsNo_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 82, which is 10 * 8 + 2. This is still a single tag byte, because 82 is
         * below 128.
         */
        public static final int SLS_CLASS_NO_FIELD_NUMBER = 10;
        private String slsClassNo_;
        /**
         * <code>string sls_class_no = 10;</code>
         */
        public String getSlsClassNo() {
            return slsClassNo_;
        }
        /**
         * <code>string sls_class_no = 10;</code>
         */
        public ByteString
            getSlsClassNoBytes() {
            // Encodes slsClassNo_ on every call, without caching.
            return ByteString.copyFromUtf8(slsClassNo_);
        }
        /**
         * <code>string sls_class_no = 10;</code>
         */
        private void setSlsClassNo(
            String value) {
            // Refuses null to keep the later isEmpty checks safe.
            if (value == null) {
                throw new NullPointerException();
            }
            
            slsClassNo_ = value;
        }
        /**
         * <code>string sls_class_no = 10;</code>
         */
        private void clearSlsClassNo() {
            
            // Clearing returns field 10 to the empty default that writeTo omits.
            slsClassNo_ = getDefaultInstance().getSlsClassNo();
        }
        /**
         * <code>string sls_class_no = 10;</code>
         */
        private void setSlsClassNoBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The UTF-8 check guards slsClassNo_ from bytes that would not decode cleanly.
            checkByteStringIsUtf8(value);
            
            slsClassNo_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 90, which is 11 * 8 + 2.
         */
        public static final int VIP_LEVEL_FIELD_NUMBER = 11;
        private String vipLevel_;
        /**
         * <code>string vip_level = 11;</code>
         */
        public String getVipLevel() {
            return vipLevel_;
        }
        /**
         * <code>string vip_level = 11;</code>
         */
        public ByteString
            getVipLevelBytes() {
            // Each call produces a new ByteString from vipLevel_.
            return ByteString.copyFromUtf8(vipLevel_);
        }
        /**
         * <code>string vip_level = 11;</code>
         */
        private void setVipLevel(
            String value) {
            // Rejects null so that vipLevel_ is never null when it is serialized.
            if (value == null) {
                throw new NullPointerException();
            }
            
            vipLevel_ = value;
        }
        /**
         * <code>string vip_level = 11;</code>
         */
        private void clearVipLevel() {
            
            // Returns field 11 to its empty default, so it is no longer encoded.
            vipLevel_ = getDefaultInstance().getVipLevel();
        }
        /**
         * <code>string vip_level = 11;</code>
         */
        private void setVipLevelBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws for invalid UTF-8 before vipLevel_ is reassigned.
            checkByteStringIsUtf8(value);
            
            vipLevel_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 98, which is 12 * 8 + 2.
         */
        public static final int VIP_AUTH_ATTRS_FIELD_NUMBER = 12;
        private String vipAuthAttrs_;
        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        public String getVipAuthAttrs() {
            return vipAuthAttrs_;
        }
        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        public ByteString
            getVipAuthAttrsBytes() {
            // Encodes vipAuthAttrs_ to UTF-8 each time, with no caching.
            return ByteString.copyFromUtf8(vipAuthAttrs_);
        }
        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        private void setVipAuthAttrs(
            String value) {
            // Null input throws NullPointerException and leaves the field unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            
            vipAuthAttrs_ = value;
        }
        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        private void clearVipAuthAttrs() {
            
            // Sets field 12 back to the empty default, which writeTo leaves out.
            vipAuthAttrs_ = getDefaultInstance().getVipAuthAttrs();
        }
        /**
         * <code>string vip_auth_attrs = 12;</code>
         */
        private void setVipAuthAttrsBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 bytes get past this check into vipAuthAttrs_.
            checkByteStringIsUtf8(value);
            
            vipAuthAttrs_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 106, which is 13 * 8 + 2.
         */
        public static final int VIP_VALIDITY_TERM_FIELD_NUMBER = 13;
        private String vipValidityTerm_;
        /**
         * <code>string vip_validity_term = 13;</code>
         */
        public String getVipValidityTerm() {
            return vipValidityTerm_;
        }
        /**
         * <code>string vip_validity_term = 13;</code>
         */
        public ByteString
            getVipValidityTermBytes() {
            // Re-encodes vipValidityTerm_ on each call.
            return ByteString.copyFromUtf8(vipValidityTerm_);
        }
        /**
         * <code>string vip_validity_term = 13;</code>
         */
        private void setVipValidityTerm(
            String value) {
            // Refuses null so that size and write steps can rely on isEmpty.
            if (value == null) {
                throw new NullPointerException();
            }
            
            vipValidityTerm_ = value;
        }
        /**
         * <code>string vip_validity_term = 13;</code>
         */
        private void clearVipValidityTerm() {
            
            // Restores the empty default, so field 13 is skipped when written.
            vipValidityTerm_ = getDefaultInstance().getVipValidityTerm();
        }
        /**
         * <code>string vip_validity_term = 13;</code>
         */
        private void setVipValidityTermBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Malformed UTF-8 is rejected before vipValidityTerm_ is assigned.
            checkByteStringIsUtf8(value);
            
            vipValidityTerm_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 114, which is 14 * 8 + 2.
         */
        public static final int ROLE_FIELD_NUMBER = 14;
        private String role_;
        /**
         * <code>string role = 14;</code>
         */
        public String getRole() {
            return role_;
        }
        /**
         * <code>string role = 14;</code>
         */
        public ByteString
            getRoleBytes() {
            // Builds a new UTF-8 ByteString from role_ on every call.
            return ByteString.copyFromUtf8(role_);
        }
        /**
         * <code>string role = 14;</code>
         */
        private void setRole(
            String value) {
            // Null is rejected, so role_ always has a string for isEmpty.
            if (value == null) {
                throw new NullPointerException();
            }
            
            role_ = value;
        }
        /**
         * <code>string role = 14;</code>
         */
        private void clearRole() {
            
            // Clearing returns field 14 to the empty default that is not written.
            role_ = getDefaultInstance().getRole();
        }
        /**
         * <code>string role = 14;</code>
         */
        private void setRoleBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The check throws IllegalArgumentException on invalid UTF-8, so role_ keeps its old
            // value.
            checkByteStringIsUtf8(value);
            
            role_ = value.toStringUtf8();
        }

        /**
         * Each entry arrives as its own tag 122 field, which is 15 * 8 + 2: a length-delimited
         * nested message.
         */
        public static final int CLASSES_FIELD_NUMBER = 15;
        /**
         * Holds the nested entries in insertion order and keeps duplicates. Until
         * ensureClassesIsMutable replaces it, the list may be a frozen one shared with the default
         * instance or with another message.
         */
        private Internal.ProtobufList<Classes> classes_;
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        public List<Classes> getClassesList() {
            // Returns the backing list itself. On a built or parsed message MAKE_IMMUTABLE has
            // frozen it, so trying to change it through this reference throws
            // UnsupportedOperationException.
            return classes_;
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        public List<? extends ClassesOrBuilder>
            getClassesOrBuilderList() {
            // The same list, typed as the read-only view; no copy is made.
            return classes_;
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        public int getClassesCount() {
            // Counts every entry, including empty Classes messages. An empty entry still takes a
            // slot and is written as a zero-length field 15.
            return classes_.size();
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        public Classes getClasses(int index) {
            // Throws IndexOutOfBoundsException for an index outside zero to count minus one, as
            // List.get does.
            return classes_.get(index);
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        public ClassesOrBuilder getClassesOrBuilder(
            int index) {
            return classes_.get(index);
        }
        /**
         * Swaps in a modifiable copy before any write. classes_ may be the frozen empty default,
         * or a frozen list taken over from another message during a merge, and writing to such a
         * list would throw.
         */
        private void ensureClassesIsMutable() {
            if (!classes_.isModifiable()) {
                // mutableCopy copies the element references into a new modifiable list. The
                // Classes objects themselves are shared, not cloned.
                classes_ =
                    GeneratedMessageLite.mutableCopy(classes_);
               }
        }

        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void setClasses(
            int index, Classes value) {
            // Null entries are refused, because writeTo and getSerializedSize call methods on
            // every element.
            if (value == null) {
                throw new NullPointerException();
            }
            // Must run before set, so that the write lands on a private list rather than a frozen
            // shared one.
            ensureClassesIsMutable();
            // Replaces the existing entry in place. The index must already exist; set cannot grow
            // the list.
            classes_.set(index, value);
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void setClasses(
            int index, Classes.Builder builderForValue) {
            ensureClassesIsMutable();
            // build() takes a snapshot of the builder, so later changes to builderForValue do not
            // reach the stored entry. There is no null check, so a null builder fails with
            // NullPointerException at the build() call.
            classes_.set(index, builderForValue.build());
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void addClasses(Classes value) {
            // Rejects null before the list is copied or changed.
            if (value == null) {
                throw new NullPointerException();
            }
            ensureClassesIsMutable();
            // Appends at the end. Adding the same Classes twice stores it twice, and it is written
            // twice.
            classes_.add(value);
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void addClasses(
            int index, Classes value) {
            if (value == null) {
                throw new NullPointerException();
            }
            ensureClassesIsMutable();
            // Inserts and shifts later entries up by one: adding B at index 1 to [A, C] gives [A,
            // B, C]. An index greater than the current count throws IndexOutOfBoundsException.
            classes_.add(index, value);
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void addClasses(
            Classes.Builder builderForValue) {
            ensureClassesIsMutable();
            // Stores a snapshot built from the builder, appended at the end.
            classes_.add(builderForValue.build());
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void addClasses(
            int index, Classes.Builder builderForValue) {
            ensureClassesIsMutable();
            // Builds the entry and inserts it at index, shifting later entries, like the value
            // overload above.
            classes_.add(index, builderForValue.build());
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void addAllClasses(
            Iterable<? extends Classes> values) {
            // The list is made private before the bulk add, so the elements go into a list that
            // this Login owns.
            ensureClassesIsMutable();
            // Appends the elements of values in their iteration order after any existing entries.
            AbstractMessageLite.addAll(
                values, classes_);
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void clearClasses() {
            // Replaces the list with the shared empty one instead of clearing in place. No copy is
            // made, and a list still shared with another message is left untouched.
            classes_ = emptyProtobufList();
        }
        /**
         * <code>repeated Classes classes = 15;</code>
         */
        private void removeClasses(int index) {
            // Copies a shared list first, so the removal does not affect another message.
            ensureClassesIsMutable();
            // Entries after index move down by one: removing index 0 from [A, B, C] leaves [B, C].
            classes_.remove(index);
        }

        /**
         * This is Login's own field 16, separate from the school_name field 4 inside each Classes
         * entry. Its tag is 16 * 8 + 2 = 130, which needs two bytes on the wire because it exceeds
         * 127.
         */
        public static final int SCHOOLNAME_FIELD_NUMBER = 16;
        private String schoolName_;
        /**
         * <code>string schoolName = 16;</code>
         */
        public String getSchoolName() {
            return schoolName_;
        }
        /**
         * <code>string schoolName = 16;</code>
         */
        public ByteString
            getSchoolNameBytes() {
            // Encodes schoolName_ afresh on each call.
            return ByteString.copyFromUtf8(schoolName_);
        }
        /**
         * <code>string schoolName = 16;</code>
         */
        private void setSchoolName(
            String value) {
            // Refuses null so that schoolName_ always supports isEmpty.
            if (value == null) {
                throw new NullPointerException();
            }
            
            schoolName_ = value;
        }
        /**
         * <code>string schoolName = 16;</code>
         */
        private void clearSchoolName() {
            
            // Resets field 16 to the empty default, so it is omitted.
            schoolName_ = getDefaultInstance().getSchoolName();
        }
        /**
         * <code>string schoolName = 16;</code>
         */
        private void setSchoolNameBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException before schoolName_ changes.
            checkByteStringIsUtf8(value);
            
            schoolName_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 138, which is 17 * 8 + 2, encoded in two bytes.
         */
        public static final int ACCOUNT_TYPE_FIELD_NUMBER = 17;
        private String accountType_;
        /**
         * <code>string account_type = 17;</code>
         */
        public String getAccountType() {
            return accountType_;
        }
        /**
         * <code>string account_type = 17;</code>
         */
        public ByteString
            getAccountTypeBytes() {
            // Returns a new UTF-8 encoding of accountType_.
            return ByteString.copyFromUtf8(accountType_);
        }
        /**
         * <code>string account_type = 17;</code>
         */
        private void setAccountType(
            String value) {
            // Null is rejected so that the isEmpty checks on accountType_ cannot fail.
            if (value == null) {
                throw new NullPointerException();
            }
            
            accountType_ = value;
        }
        /**
         * <code>string account_type = 17;</code>
         */
        private void clearAccountType() {
            
            // Clearing restores the empty default, which keeps field 17 out of the output.
            accountType_ = getDefaultInstance().getAccountType();
        }
        /**
         * <code>string account_type = 17;</code>
         */
        private void setAccountTypeBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only bytes that form valid UTF-8 are decoded into accountType_.
            checkByteStringIsUtf8(value);
            
            accountType_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 146, which is 18 * 8 + 2, encoded in two bytes.
         */
        public static final int REFRESH_TOKEN_FIELD_NUMBER = 18;
        private String refreshToken_;
        /**
         * <code>string refresh_token = 18;</code>
         */
        public String getRefreshToken() {
            return refreshToken_;
        }
        /**
         * <code>string refresh_token = 18;</code>
         */
        public ByteString
            getRefreshTokenBytes() {
            // Encodes refreshToken_ to UTF-8 on every call.
            return ByteString.copyFromUtf8(refreshToken_);
        }
        /**
         * <code>string refresh_token = 18;</code>
         */
        private void setRefreshToken(
            String value) {
            // Refuses null for the same serialization reason as the other string fields.
            if (value == null) {
                throw new NullPointerException();
            }
            
            refreshToken_ = value;
        }
        /**
         * <code>string refresh_token = 18;</code>
         */
        private void clearRefreshToken() {
            
            // Returns field 18 to the empty default, so it is no longer written.
            refreshToken_ = getDefaultInstance().getRefreshToken();
        }
        /**
         * <code>string refresh_token = 18;</code>
         */
        private void setRefreshTokenBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects malformed UTF-8 before refreshToken_ is reassigned.
            checkByteStringIsUtf8(value);
            
            refreshToken_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 154, which is 19 * 8 + 2, encoded in two bytes.
         */
        public static final int ACCESS_SALT_FIELD_NUMBER = 19;
        private String accessSalt_;
        /**
         * <code>string access_salt = 19;</code>
         */
        public String getAccessSalt() {
            return accessSalt_;
        }
        /**
         * <code>string access_salt = 19;</code>
         */
        public ByteString
            getAccessSaltBytes() {
            // Builds a new ByteString from accessSalt_ on every call.
            return ByteString.copyFromUtf8(accessSalt_);
        }
        /**
         * <code>string access_salt = 19;</code>
         */
        private void setAccessSalt(
            String value) {
            // Null throws, so accessSalt_ stays a real string or the empty default.
            if (value == null) {
                throw new NullPointerException();
            }
            
            accessSalt_ = value;
        }
        /**
         * <code>string access_salt = 19;</code>
         */
        private void clearAccessSalt() {
            
            // Sets field 19 back to the empty default, which writeTo skips.
            accessSalt_ = getDefaultInstance().getAccessSalt();
        }
        /**
         * <code>string access_salt = 19;</code>
         */
        private void setAccessSaltBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // The UTF-8 check runs first, so a failing call leaves accessSalt_ unchanged.
            checkByteStringIsUtf8(value);
            
            accessSalt_ = value.toStringUtf8();
        }

        /**
         * A varint field whose tag is 20 * 8 + 0 = 160. This tag needs two bytes.
         */
        public static final int ACTIVE_FIELD_NUMBER = 20;
        private int active_;
        /**
         * <code>uint32 active = 20;</code>
         */
        public int getActive() {
            // Like gender, this is a uint32 held in an int, so values above 2147483647 read as
            // negative.
            return active_;
        }
        /**
         * <code>uint32 active = 20;</code>
         */
        private void setActive(int value) {
            
            // Any int is accepted without a range check; negative values are encoded as unsigned.
            active_ = value;
        }
        /**
         * <code>uint32 active = 20;</code>
         */
        private void clearActive() {
            
            // Zero is the default, and it makes writeTo leave field 20 out.
            active_ = 0;
        }

        /**
         * Emits fields in ascending field-number order and skips each empty string and zero
         * number. The output length must match getSerializedSize exactly, so any change to a
         * condition here needs the same change there.
         */
        public void writeTo(CodedOutputStream output)
                            throws IOException {
            // An empty device writes nothing, so a Login with only default values encodes to zero
            // bytes.
            if (!device_.isEmpty()) {
                output.writeString(1, getDevice());
            }
            if (!token_.isEmpty()) {
                output.writeString(2, getToken());
            }
            if (!avatar_.isEmpty()) {
                output.writeString(3, getAvatar());
            }
            // Gender 1 is written as byte 32 followed by byte 1. A negative int is written as its
            // unsigned value in five varint bytes.
            if (gender_ != 0) {
                output.writeUInt32(4, gender_);
            }
            if (!unionid_.isEmpty()) {
                output.writeString(5, getUnionid());
            }
            if (!uid_.isEmpty()) {
                output.writeString(6, getUid());
            }
            if (!username_.isEmpty()) {
                output.writeString(7, getUsername());
            }
            if (!nickanme_.isEmpty()) {
                output.writeString(8, getNickanme());
            }
            if (!slsNo_.isEmpty()) {
                output.writeString(9, getSlsNo());
            }
            if (!slsClassNo_.isEmpty()) {
                output.writeString(10, getSlsClassNo());
            }
            if (!vipLevel_.isEmpty()) {
                output.writeString(11, getVipLevel());
            }
            if (!vipAuthAttrs_.isEmpty()) {
                output.writeString(12, getVipAuthAttrs());
            }
            if (!vipValidityTerm_.isEmpty()) {
                output.writeString(13, getVipValidityTerm());
            }
            if (!role_.isEmpty()) {
                output.writeString(14, getRole());
            }
            // Each entry becomes its own tag 122 field with its own length prefix. An empty
            // Classes still produces the two bytes 122 and 0, so entries are never dropped and the
            // count survives a round trip.
            for (int i = 0; i < classes_.size(); i++) {
                output.writeMessage(15, classes_.get(i));
            }
            // From field 16 on, the tag itself takes two bytes, because 130 is above 127.
            if (!schoolName_.isEmpty()) {
                output.writeString(16, getSchoolName());
            }
            if (!accountType_.isEmpty()) {
                output.writeString(17, getAccountType());
            }
            if (!refreshToken_.isEmpty()) {
                output.writeString(18, getRefreshToken());
            }
            if (!accessSalt_.isEmpty()) {
                output.writeString(19, getAccessSalt());
            }
            // Written last, to keep the ascending field order that the parser does not require but
            // that getSerializedSize mirrors.
            if (active_ != 0) {
                output.writeUInt32(20, active_);
            }
        }

        /**
         * Computes the encoded length once and caches it in memoizedSerializedSize, where -1 means
         * not yet computed. The cache assumes the fields do not change afterwards, which holds for
         * built and parsed messages.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Starts from zero and adds each present field's tag, length prefix and payload.
            size = 0;
            if (!device_.isEmpty()) {
                // computeStringSize counts the tag, the length prefix and the UTF-8 bytes: a
                // device of "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputStream.computeStringSize(1, getDevice());
            }
            if (!token_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(2, getToken());
            }
            if (!avatar_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getAvatar());
            }
            if (gender_ != 0) {
                // Gender 1 adds 2: one tag byte and one value byte. Gender 150 needs a two-byte
                // varint and adds 3.
                size += CodedOutputStream
                    .computeUInt32Size(4, gender_);
            }
            if (!unionid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(5, getUnionid());
            }
            if (!uid_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(6, getUid());
            }
            if (!username_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(7, getUsername());
            }
            if (!nickanme_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(8, getNickanme());
            }
            if (!slsNo_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(9, getSlsNo());
            }
            if (!slsClassNo_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(10, getSlsClassNo());
            }
            if (!vipLevel_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(11, getVipLevel());
            }
            if (!vipAuthAttrs_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(12, getVipAuthAttrs());
            }
            if (!vipValidityTerm_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(13, getVipValidityTerm());
            }
            if (!role_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(14, getRole());
            }
            for (int i = 0; i < classes_.size(); i++) {
                // computeMessageSize adds the tag, a length varint and the entry's own
                // getSerializedSize. A Classes whose class_id is "7" has an inner size of 3, so it
                // adds 1 + 1 + 3 = 5.
                size += CodedOutputStream
                    .computeMessageSize(15, classes_.get(i));
            }
            if (!schoolName_.isEmpty()) {
                // Tag 130 takes two bytes, so a schoolName of "ab" adds 2 + 1 + 2 = 5.
                size += CodedOutputStream.computeStringSize(16, getSchoolName());
            }
            if (!accountType_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(17, getAccountType());
            }
            if (!refreshToken_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(18, getRefreshToken());
            }
            if (!accessSalt_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(19, getAccessSalt());
            }
            if (active_ != 0) {
                // Tag 160 also needs two bytes, so active 1 adds 2 + 1 = 3.
                size += CodedOutputStream
                    .computeUInt32Size(20, active_);
            }
            // Stored after the full sum, so later calls return at the -1 check without rescanning
            // the fields.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Each overload delegates to the runtime with DEFAULT_INSTANCE as the type token. The
         * runtime creates a fresh Login through NEW_MUTABLE_INSTANCE, fills it through
         * MERGE_FROM_STREAM and freezes it, and malformed data raises
         * InvalidProtocolBufferException.
         */
        public static Login parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        /**
         * The registry is passed on to the nested Classes reads; no Login field itself uses
         * extensions.
         */
        public static Login parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Parses the whole array as one Login; trailing bytes are read as further fields, not
         * ignored.
         */
        public static Login parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Login parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end, so it suits input that holds exactly one Login.
         * parseDelimitedFrom reads several messages from one stream.
         */
        public static Login parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Login parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Expects a varint length before the message and reads only that many bytes, leaving the
         * stream at the next message. At end of stream it returns null instead of throwing.
         */
        public static Login parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Login parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads from the caller's CodedInputStream, which keeps control of the position and any
         * size limits.
         */
        public static Login parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Login parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a builder whose fields all start at their defaults. Set calls on it do not
         * affect DEFAULT_INSTANCE.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Login prototype) {
            // Merge rules apply: strings that are not empty and numbers that are not zero are
            // copied from prototype, and its classes entries are appended to an empty list, so the
            // result equals prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps one Login instance. Each setter first calls copyOnWrite, which copies the instance
         * if build() has already handed it out, and then calls the matching private setter on it.
         * Messages that were returned earlier therefore stay unchanged.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Login, Builder> implements
                LoginOrBuilder {
            // Construct using Auth.Login.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string device = 1;</code>
             */
            public String getDevice() {
                // Reads go straight to the wrapped instance with no copy, so they are cheap
                // between writes.
                return instance.getDevice();
            }
            /**
             * <code>string device = 1;</code>
             */
            public ByteString
                getDeviceBytes() {
                // Encodes afresh on each call, as the Login getter does.
                return instance.getDeviceBytes();
            }
            /**
             * <code>string device = 1;</code>
             */
            public Builder setDevice(
                    String value) {
                // copyOnWrite must come before the write; without it, a message already returned
                // by build() would change under its holder.
                copyOnWrite();
                // Null handling comes from Login.setDevice, which throws NullPointerException.
                // copyOnWrite has already run at that point, so a failed call can leave the
                // builder holding a fresh copy of unchanged data.
                instance.setDevice(value);
                // Returning this allows chained calls such as
                // newBuilder().setDevice(d).setToken(t).build().
                return this;
            }
            /**
             * <code>string device = 1;</code>
             */
            public Builder clearDevice() {
                copyOnWrite();
                // Resets the copy, not any message already built.
                instance.clearDevice();
                return this;
            }
            /**
             * <code>string device = 1;</code>
             */
            public Builder setDeviceBytes(
                    ByteString value) {
                copyOnWrite();
                // The bytes are validated inside Login.setDeviceBytes, so a malformed value throws
                // IllegalArgumentException and the device value stays as it was.
                instance.setDeviceBytes(value);
                return this;
            }

            /**
             * <code>string token = 2;</code>
             */
            public String getToken() {
                return instance.getToken();
            }
            /**
             * <code>string token = 2;</code>
             */
            public ByteString
                getTokenBytes() {
                return instance.getTokenBytes();
            }
            /**
             * <code>string token = 2;</code>
             */
            public Builder setToken(
                    String value) {
                // Copies first, then delegates to Login.setToken, which refuses null.
                copyOnWrite();
                instance.setToken(value);
                return this;
            }
            /**
             * <code>string token = 2;</code>
             */
            public Builder clearToken() {
                copyOnWrite();
                // Clears the token on the builder's own copy only.
                instance.clearToken();
                return this;
            }
            /**
             * <code>string token = 2;</code>
             */
            public Builder setTokenBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 is rejected by the delegate before token_ changes.
                instance.setTokenBytes(value);
                return this;
            }

            /**
             * <code>string avatar = 3;</code>
             */
            public String getAvatar() {
                return instance.getAvatar();
            }
            /**
             * <code>string avatar = 3;</code>
             */
            public ByteString
                getAvatarBytes() {
                return instance.getAvatarBytes();
            }
            /**
             * <code>string avatar = 3;</code>
             */
            public Builder setAvatar(
                    String value) {
                // Same copy-then-delegate order as every other setter in this builder.
                copyOnWrite();
                instance.setAvatar(value);
                return this;
            }
            /**
             * <code>string avatar = 3;</code>
             */
            public Builder clearAvatar() {
                copyOnWrite();
                instance.clearAvatar();
                return this;
            }
            /**
             * <code>string avatar = 3;</code>
             */
            public Builder setAvatarBytes(
                    ByteString value) {
                copyOnWrite();
                // Bytes are checked for UTF-8 by Login.setAvatarBytes before they are stored.
                instance.setAvatarBytes(value);
                return this;
            }

            /**
             * <code>uint32 gender = 4;</code>
             */
            public int getGender() {
                return instance.getGender();
            }
            /**
             * <code>uint32 gender = 4;</code>
             */
            public Builder setGender(int value) {
                // Takes any int. Passing 0 has the same effect as clearGender, because zero is not
                // written.
                copyOnWrite();
                instance.setGender(value);
                return this;
            }
            /**
             * <code>uint32 gender = 4;</code>
             */
            public Builder clearGender() {
                copyOnWrite();
                // Puts gender back to zero on the builder's copy.
                instance.clearGender();
                return this;
            }

            /**
             * <code>string unionid = 5;</code>
             */
            public String getUnionid() {
                return instance.getUnionid();
            }
            /**
             * <code>string unionid = 5;</code>
             */
            public ByteString
                getUnionidBytes() {
                return instance.getUnionidBytes();
            }
            /**
             * <code>string unionid = 5;</code>
             */
            public Builder setUnionid(
                    String value) {
                // Delegates to Login.setUnionid after the copy, so null still throws.
                copyOnWrite();
                instance.setUnionid(value);
                return this;
            }
            /**
             * <code>string unionid = 5;</code>
             */
            public Builder clearUnionid() {
                copyOnWrite();
                instance.clearUnionid();
                return this;
            }
            /**
             * <code>string unionid = 5;</code>
             */
            public Builder setUnionidBytes(
                    ByteString value) {
                copyOnWrite();
                // UTF-8 validation happens in the delegate, not here.
                instance.setUnionidBytes(value);
                return this;
            }

            /**
             * <code>string uid = 6;</code>
             */
            public String getUid() {
                return instance.getUid();
            }
            /**
             * <code>string uid = 6;</code>
             */
            public ByteString
                getUidBytes() {
                return instance.getUidBytes();
            }
            /**
             * <code>string uid = 6;</code>
             */
            public Builder setUid(
                    String value) {
                // Copies if needed, then stores the uid on the builder's instance.
                copyOnWrite();
                instance.setUid(value);
                return this;
            }
            /**
             * <code>string uid = 6;</code>
             */
            public Builder clearUid() {
                copyOnWrite();
                instance.clearUid();
                return this;
            }
            /**
             * <code>string uid = 6;</code>
             */
            public Builder setUidBytes(
                    ByteString value) {
                copyOnWrite();
                // A malformed byte value throws IllegalArgumentException from the delegate.
                instance.setUidBytes(value);
                return this;
            }

            /**
             * <code>string username = 7;</code>
             */
            public String getUsername() {
                return instance.getUsername();
            }
            /**
             * <code>string username = 7;</code>
             */
            public ByteString
                getUsernameBytes() {
                return instance.getUsernameBytes();
            }
            /**
             * <code>string username = 7;</code>
             */
            public Builder setUsername(
                    String value) {
                // The builder's instance takes the new username; earlier built messages keep
                // theirs.
                copyOnWrite();
                instance.setUsername(value);
                return this;
            }
            /**
             * <code>string username = 7;</code>
             */
            public Builder clearUsername() {
                copyOnWrite();
                instance.clearUsername();
                return this;
            }
            /**
             * <code>string username = 7;</code>
             */
            public Builder setUsernameBytes(
                    ByteString value) {
                copyOnWrite();
                // Validation in Login.setUsernameBytes keeps username_ valid UTF-8.
                instance.setUsernameBytes(value);
                return this;
            }

            /**
             * <code>string nickanme = 8;</code>
             */
            public String getNickanme() {
                return instance.getNickanme();
            }
            /**
             * <code>string nickanme = 8;</code>
             */
            public ByteString
                getNickanmeBytes() {
                return instance.getNickanmeBytes();
            }
            /**
             * <code>string nickanme = 8;</code>
             */
            public Builder setNickanme(
                    String value) {
                // Copies first so that the change stays private to this builder.
                copyOnWrite();
                instance.setNickanme(value);
                return this;
            }
            /**
             * <code>string nickanme = 8;</code>
             */
            public Builder clearNickanme() {
                copyOnWrite();
                instance.clearNickanme();
                return this;
            }
            /**
             * <code>string nickanme = 8;</code>
             */
            public Builder setNickanmeBytes(
                    ByteString value) {
                copyOnWrite();
                // Delegates the UTF-8 check to Login.setNickanmeBytes.
                instance.setNickanmeBytes(value);
                return this;
            }

            /**
             * <code>string sls_no = 9;</code>
             */
            public String getSlsNo() {
                return instance.getSlsNo();
            }
            /**
             * <code>string sls_no = 9;</code>
             */
            public ByteString
                getSlsNoBytes() {
                return instance.getSlsNoBytes();
            }
            /**
             * <code>string sls_no = 9;</code>
             */
            public Builder setSlsNo(
                    String value) {
                // Copy-then-write, as in every other setter here.
                copyOnWrite();
                instance.setSlsNo(value);
                return this;
            }
            /**
             * <code>string sls_no = 9;</code>
             */
            public Builder clearSlsNo() {
                copyOnWrite();
                instance.clearSlsNo();
                return this;
            }
            /**
             * <code>string sls_no = 9;</code>
             */
            public Builder setSlsNoBytes(
                    ByteString value) {
                copyOnWrite();
                // Invalid UTF-8 is rejected before slsNo_ changes.
                instance.setSlsNoBytes(value);
                return this;
            }

            /**
             * <code>string sls_class_no = 10;</code>
             */
            public String getSlsClassNo() {
                return instance.getSlsClassNo();
            }
            /**
             * <code>string sls_class_no = 10;</code>
             */
            public ByteString
                getSlsClassNoBytes() {
                return instance.getSlsClassNoBytes();
            }
            /**
             * <code>string sls_class_no = 10;</code>
             */
            public Builder setSlsClassNo(
                    String value) {
                // Stores the value on the builder's private instance.
                copyOnWrite();
                instance.setSlsClassNo(value);
                return this;
            }
            /**
             * <code>string sls_class_no = 10;</code>
             */
            public Builder clearSlsClassNo() {
                copyOnWrite();
                instance.clearSlsClassNo();
                return this;
            }
            /**
             * <code>string sls_class_no = 10;</code>
             */
            public Builder setSlsClassNoBytes(
                    ByteString value) {
                copyOnWrite();
                // The delegate checks the bytes before decoding them.
                instance.setSlsClassNoBytes(value);
                return this;
            }

            /**
             * <code>string vip_level = 11;</code>
             */
            public String getVipLevel() {
                return instance.getVipLevel();
            }
            /**
             * <code>string vip_level = 11;</code>
             */
            public ByteString
                getVipLevelBytes() {
                return instance.getVipLevelBytes();
            }
            /**
             * <code>string vip_level = 11;</code>
             */
            public Builder setVipLevel(
                    String value) {
                // Copies before writing, so vipLevel_ on built messages is untouched.
                copyOnWrite();
                instance.setVipLevel(value);
                return this;
            }
            /**
             * <code>string vip_level = 11;</code>
             */
            public Builder clearVipLevel() {
                copyOnWrite();
                instance.clearVipLevel();
                return this;
            }
            /**
             * <code>string vip_level = 11;</code>
             */
            public Builder setVipLevelBytes(
                    ByteString value) {
                copyOnWrite();
                // Malformed bytes throw from the delegate and leave vipLevel_ as it was.
                instance.setVipLevelBytes(value);
                return this;
            }

            /**
             * <code>string vip_auth_attrs = 12;</code>
             */
            public String getVipAuthAttrs() {
                return instance.getVipAuthAttrs();
            }
            /**
             * <code>string vip_auth_attrs = 12;</code>
             */
            public ByteString
                getVipAuthAttrsBytes() {
                return instance.getVipAuthAttrsBytes();
            }
            /**
             * <code>string vip_auth_attrs = 12;</code>
             */
            public Builder setVipAuthAttrs(
                    String value) {
                // Delegates to the private setter after copyOnWrite.
                copyOnWrite();
                instance.setVipAuthAttrs(value);
                return this;
            }
            /**
             * <code>string vip_auth_attrs = 12;</code>
             */
            public Builder clearVipAuthAttrs() {
                copyOnWrite();
                instance.clearVipAuthAttrs();
                return this;
            }
            /**
             * <code>string vip_auth_attrs = 12;</code>
             */
            public Builder setVipAuthAttrsBytes(
                    ByteString value) {
                copyOnWrite();
                // Bytes are validated as UTF-8 before they are stored.
                instance.setVipAuthAttrsBytes(value);
                return this;
            }

            /**
             * <code>string vip_validity_term = 13;</code>
             */
            public String getVipValidityTerm() {
                return instance.getVipValidityTerm();
            }
            /**
             * <code>string vip_validity_term = 13;</code>
             */
            public ByteString
                getVipValidityTermBytes() {
                return instance.getVipValidityTermBytes();
            }
            /**
             * <code>string vip_validity_term = 13;</code>
             */
            public Builder setVipValidityTerm(
                    String value) {
                // The same copy-then-delegate pattern applies.
                copyOnWrite();
                instance.setVipValidityTerm(value);
                return this;
            }
            /**
             * <code>string vip_validity_term = 13;</code>
             */
            public Builder clearVipValidityTerm() {
                copyOnWrite();
                instance.clearVipValidityTerm();
                return this;
            }
            /**
             * <code>string vip_validity_term = 13;</code>
             */
            public Builder setVipValidityTermBytes(
                    ByteString value) {
                copyOnWrite();
                // An invalid encoding throws IllegalArgumentException from the delegate.
                instance.setVipValidityTermBytes(value);
                return this;
            }

            /**
             * <code>string role = 14;</code>
             */
            public String getRole() {
                return instance.getRole();
            }
            /**
             * <code>string role = 14;</code>
             */
            public ByteString
                getRoleBytes() {
                return instance.getRoleBytes();
            }
            /**
             * <code>string role = 14;</code>
             */
            public Builder setRole(
                    String value) {
                // Copies first, then stores role_ through the private setter.
                copyOnWrite();
                instance.setRole(value);
                return this;
            }
            /**
             * <code>string role = 14;</code>
             */
            public Builder clearRole() {
                copyOnWrite();
                instance.clearRole();
                return this;
            }
            /**
             * <code>string role = 14;</code>
             */
            public Builder setRoleBytes(
                    ByteString value) {
                copyOnWrite();
                // The delegate validates the bytes before assigning role_.
                instance.setRoleBytes(value);
                return this;
            }

            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public List<Classes> getClassesList() {
                // Wraps the list in an unmodifiable view so callers cannot bypass copyOnWrite by
                // editing the instance's list. The view may stop tracking later changes, because a
                // following write can replace the list it wraps.
                return Collections.unmodifiableList(
                        instance.getClassesList());
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public int getClassesCount() {
                // Counts the entries on the current instance.
                return instance.getClassesCount();
            }/**
             * <code>repeated Classes classes = 15;</code>
             */
            public Classes getClasses(int index) {
                // Throws IndexOutOfBoundsException for an index outside the current entries.
                return instance.getClasses(index);
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder setClasses(
                int index, Classes value) {
                // copyOnWrite runs before Login.setClasses, which in turn copies a shared list
                // before setting.
                copyOnWrite();
                instance.setClasses(index, value);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder setClasses(
                int index, Classes.Builder builderForValue) {
                copyOnWrite();
                // The builder argument is built inside Login.setClasses, so a snapshot is stored.
                instance.setClasses(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder addClasses(Classes value) {
                copyOnWrite();
                // Appends on the builder's copy; null throws NullPointerException in the delegate.
                instance.addClasses(value);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder addClasses(
                int index, Classes value) {
                copyOnWrite();
                // Inserts at index and shifts later entries; an index beyond the count throws.
                instance.addClasses(index, value);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder addClasses(
                Classes.Builder builderForValue) {
                copyOnWrite();
                // Appends a snapshot of builderForValue as it is at this moment.
                instance.addClasses(builderForValue);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder addClasses(
                int index, Classes.Builder builderForValue) {
                copyOnWrite();
                // Builds the snapshot and inserts it at index.
                instance.addClasses(index, builderForValue);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder addAllClasses(
                Iterable<? extends Classes> values) {
                copyOnWrite();
                // Adds every element of values after the existing entries, in iteration order.
                instance.addAllClasses(values);
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder clearClasses() {
                copyOnWrite();
                // Swaps in the shared empty list on the builder's copy.
                instance.clearClasses();
                return this;
            }
            /**
             * <code>repeated Classes classes = 15;</code>
             */
            public Builder removeClasses(int index) {
                copyOnWrite();
                // Removes one entry and shifts the later ones down by one.
                instance.removeClasses(index);
                return this;
            }

            /**
             * <code>string schoolName = 16;</code>
             */
            public String getSchoolName() {
                return instance.getSchoolName();
            }
            /**
             * <code>string schoolName = 16;</code>
             */
            public ByteString
                getSchoolNameBytes() {
                return instance.getSchoolNameBytes();
            }
            /**
             * <code>string schoolName = 16;</code>
             */
            public Builder setSchoolName(
                    String value) {
                copyOnWrite();
                // Sets Login's field 16 on the copy, not the school_name inside any Classes entry.
                instance.setSchoolName(value);
                return this;
            }
            /**
             * <code>string schoolName = 16;</code>
             */
            public Builder clearSchoolName() {
                copyOnWrite();
                instance.clearSchoolName();
                return this;
            }
            /**
             * <code>string schoolName = 16;</code>
             */
            public Builder setSchoolNameBytes(
                    ByteString value) {
                copyOnWrite();
                // The bytes are checked as UTF-8 by the delegate first.
                instance.setSchoolNameBytes(value);
                return this;
            }

            /**
             * <code>string account_type = 17;</code>
             */
            public String getAccountType() {
                return instance.getAccountType();
            }
            /**
             * <code>string account_type = 17;</code>
             */
            public ByteString
                getAccountTypeBytes() {
                return instance.getAccountTypeBytes();
            }
            /**
             * <code>string account_type = 17;</code>
             */
            public Builder setAccountType(
                    String value) {
                // Copies, then delegates; null throws.
                copyOnWrite();
                instance.setAccountType(value);
                return this;
            }
            /**
             * <code>string account_type = 17;</code>
             */
            public Builder clearAccountType() {
                copyOnWrite();
                instance.clearAccountType();
                return this;
            }
            /**
             * <code>string account_type = 17;</code>
             */
            public Builder setAccountTypeBytes(
                    ByteString value) {
                copyOnWrite();
                // Malformed UTF-8 is rejected by Login.setAccountTypeBytes.
                instance.setAccountTypeBytes(value);
                return this;
            }

            /**
             * <code>string refresh_token = 18;</code>
             */
            public String getRefreshToken() {
                return instance.getRefreshToken();
            }
            /**
             * <code>string refresh_token = 18;</code>
             */
            public ByteString
                getRefreshTokenBytes() {
                return instance.getRefreshTokenBytes();
            }
            /**
             * <code>string refresh_token = 18;</code>
             */
            public Builder setRefreshToken(
                    String value) {
                // Stores the refresh token on the builder's own instance.
                copyOnWrite();
                instance.setRefreshToken(value);
                return this;
            }
            /**
             * <code>string refresh_token = 18;</code>
             */
            public Builder clearRefreshToken() {
                copyOnWrite();
                instance.clearRefreshToken();
                return this;
            }
            /**
             * <code>string refresh_token = 18;</code>
             */
            public Builder setRefreshTokenBytes(
                    ByteString value) {
                copyOnWrite();
                // Validation in the delegate keeps refreshToken_ valid UTF-8.
                instance.setRefreshTokenBytes(value);
                return this;
            }

            /**
             * <code>string access_salt = 19;</code>
             */
            public String getAccessSalt() {
                return instance.getAccessSalt();
            }
            /**
             * <code>string access_salt = 19;</code>
             */
            public ByteString
                getAccessSaltBytes() {
                return instance.getAccessSaltBytes();
            }
            /**
             * <code>string access_salt = 19;</code>
             */
            public Builder setAccessSalt(
                    String value) {
                // Copy-then-delegate, as with the other string setters.
                copyOnWrite();
                instance.setAccessSalt(value);
                return this;
            }
            /**
             * <code>string access_salt = 19;</code>
             */
            public Builder clearAccessSalt() {
                copyOnWrite();
                instance.clearAccessSalt();
                return this;
            }
            /**
             * <code>string access_salt = 19;</code>
             */
            public Builder setAccessSaltBytes(
                    ByteString value) {
                copyOnWrite();
                // The delegate rejects invalid UTF-8 before assigning.
                instance.setAccessSaltBytes(value);
                return this;
            }

            /**
             * <code>uint32 active = 20;</code>
             */
            public int getActive() {
                return instance.getActive();
            }
            /**
             * <code>uint32 active = 20;</code>
             */
            public Builder setActive(int value) {
                // Any int is accepted; 0 means the field is not written.
                copyOnWrite();
                instance.setActive(value);
                return this;
            }
            /**
             * <code>uint32 active = 20;</code>
             */
            public Builder clearActive() {
                copyOnWrite();
                // Resets active to zero on the builder's copy.
                instance.clearActive();
                return this;
            }
        }
        /**
         * Single entry point that the lite runtime calls for each per-type operation. Every listed
         * case returns what that operation needs, and a MethodToInvoke without a case throws
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    // A fresh Login with default fields. The runtime parses into it, and
                    // copyOnWrite copies into it.
                    return new Login();
                }
                case IS_INITIALIZED: {
                    // A non-null result reports the message as initialized. Login has no required
                    // fields, so this case returns the default instance as a marker every time.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Only the classes list needs freezing, because Strings and ints cannot
                    // change. After this, list writes through getClassesList throw.
                    classes_.makeImmutable();
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    // Applies a Visitor to this and other, field by field. With the merge visitor,
                    // a field of other replaces this one's only when other has it set, that is,
                    // non-empty or non-zero. The same calls serve the runtime's equality and hash
                    // visitors.
                    Visitor visitor = (Visitor) arg0;
                    Login other = (Login) arg1;
                    // Merging an other whose device is "x" into this with "y" gives "x". Merging
                    // an other with an empty device keeps "y".
                    device_ = visitor.visitString(
                        !device_.isEmpty(), device_,
                        !other.device_.isEmpty(), other.device_);
                    token_ = visitor.visitString(
                        !token_.isEmpty(), token_,
                        !other.token_.isEmpty(), other.token_);
                    avatar_ = visitor.visitString(
                        !avatar_.isEmpty(), avatar_,
                        !other.avatar_.isEmpty(), other.avatar_);
                    // A gender of 0 in other counts as unset, so a merge cannot reset a non-zero
                    // gender back to zero.
                    gender_ = visitor.visitInt(gender_ != 0, gender_,
                        other.gender_ != 0, other.gender_);
                    unionid_ = visitor.visitString(
                        !unionid_.isEmpty(), unionid_,
                        !other.unionid_.isEmpty(), other.unionid_);
                    uid_ = visitor.visitString(
                        !uid_.isEmpty(), uid_,
                        !other.uid_.isEmpty(), other.uid_);
                    username_ = visitor.visitString(
                        !username_.isEmpty(), username_,
                        !other.username_.isEmpty(), other.username_);
                    nickanme_ = visitor.visitString(
                        !nickanme_.isEmpty(), nickanme_,
                        !other.nickanme_.isEmpty(), other.nickanme_);
                    slsNo_ = visitor.visitString(
                        !slsNo_.isEmpty(), slsNo_,
                        !other.slsNo_.isEmpty(), other.slsNo_);
                    slsClassNo_ = visitor.visitString(
                        !slsClassNo_.isEmpty(), slsClassNo_,
                        !other.slsClassNo_.isEmpty(), other.slsClassNo_);
                    vipLevel_ = visitor.visitString(
                        !vipLevel_.isEmpty(), vipLevel_,
                        !other.vipLevel_.isEmpty(), other.vipLevel_);
                    vipAuthAttrs_ = visitor.visitString(
                        !vipAuthAttrs_.isEmpty(), vipAuthAttrs_,
                        !other.vipAuthAttrs_.isEmpty(), other.vipAuthAttrs_);
                    vipValidityTerm_ = visitor.visitString(
                        !vipValidityTerm_.isEmpty(), vipValidityTerm_,
                        !other.vipValidityTerm_.isEmpty(), other.vipValidityTerm_);
                    role_ = visitor.visitString(
                        !role_.isEmpty(), role_,
                        !other.role_.isEmpty(), other.role_);
                    // A merge appends: this [A] and other [B, C] give [A, B, C]. When this list is
                    // empty, other's list is taken over as is, which is why writes go through
                    // ensureClassesIsMutable.
                    classes_= visitor.visitList(classes_, other.classes_);
                    schoolName_ = visitor.visitString(
                        !schoolName_.isEmpty(), schoolName_,
                        !other.schoolName_.isEmpty(), other.schoolName_);
                    accountType_ = visitor.visitString(
                        !accountType_.isEmpty(), accountType_,
                        !other.accountType_.isEmpty(), other.accountType_);
                    refreshToken_ = visitor.visitString(
                        !refreshToken_.isEmpty(), refreshToken_,
                        !other.refreshToken_.isEmpty(), other.refreshToken_);
                    accessSalt_ = visitor.visitString(
                        !accessSalt_.isEmpty(), accessSalt_,
                        !other.accessSalt_.isEmpty(), other.accessSalt_);
                    // A zero active in other leaves this value unchanged when merging.
                    active_ = visitor.visitInt(active_ != 0, active_,
                        other.active_ != 0, other.active_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                         .INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    // Returns this, so the runtime gets back the merged or compared instance.
                    return this;
                }
                // Reads tags until readTag returns 0 at end of input, or skipField reports an
                // end-group tag. Each tag is the field number times eight plus the wire type, so
                // string field 1 arrives as 10 and varint field 4 as 32.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // A zero tag also appears when a nested read reaches its length limit;
                            // that is how a Classes entry inside Login stops.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags, and known fields sent with another wire type,
                                    // are skipped and not stored. A field 1 sent as a varint
                                    // arrives as tag 8 rather than 10 and is skipped, and such
                                    // data is lost if this Login is written back out.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // readStringRequireUtf8 throws InvalidProtocolBufferException
                                    // on malformed UTF-8, so device_ only ever receives valid
                                    // text.
                                    String s = input.readStringRequireUtf8();

                                    // A repeated occurrence of the same tag overwrites the earlier
                                    // one, so the last value in the input wins.
                                    device_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 18 is 2 * 8 + 2, the token field.
                                    token_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 26 is 3 * 8 + 2, the avatar field.
                                    avatar_ = s;
                                    break;
                                }
                                case 32: {

                                    // readUInt32 reads a varint and keeps its low 32 bits as an
                                    // int, so large unsigned values land as negative ints.
                                    gender_ = input.readUInt32();
                                    break;
                                }
                                case 42: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 42 is field 5 as length-delimited data.
                                    unionid_ = s;
                                    break;
                                }
                                case 50: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 50 is field 6; a later tag 50 replaces this value.
                                    uid_ = s;
                                    break;
                                }
                                case 58: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 58 is field 7.
                                    username_ = s;
                                    break;
                                }
                                case 66: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 66 is field 8.
                                    nickanme_ = s;
                                    break;
                                }
                                case 74: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 74 is field 9.
                                    slsNo_ = s;
                                    break;
                                }
                                case 82: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 82 is field 10.
                                    slsClassNo_ = s;
                                    break;
                                }
                                case 90: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 90 is field 11.
                                    vipLevel_ = s;
                                    break;
                                }
                                case 98: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 98 is field 12.
                                    vipAuthAttrs_ = s;
                                    break;
                                }
                                case 106: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 106 is field 13.
                                    vipValidityTerm_ = s;
                                    break;
                                }
                                case 114: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 114 is field 14.
                                    role_ = s;
                                    break;
                                }
                                case 122: {
                                    // A parse may add to a list inherited from an earlier merge,
                                    // or to the frozen empty default, so the list is copied on the
                                    // first entry and later entries reuse the copy.
                                    if (!classes_.isModifiable()) {
                                        classes_ =
                                            GeneratedMessageLite.mutableCopy(classes_);
                                    }
                                    // readMessage reads a length prefix, parses exactly that many
                                    // bytes as one Classes and passes the registry on. Repeated
                                    // tag 122 fields append in input order.
                                    classes_.add(
                                        input.readMessage(Classes.parser(), extensionRegistry));
                                    break;
                                }
                                case 130: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 130 is field 16. It arrives in two bytes, which readTag
                                    // combines into the single int matched here.
                                    schoolName_ = s;
                                    break;
                                }
                                case 138: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 138 is field 17.
                                    accountType_ = s;
                                    break;
                                }
                                case 146: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 146 is field 18.
                                    refreshToken_ = s;
                                    break;
                                }
                                case 154: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 154 is field 19.
                                    accessSalt_ = s;
                                    break;
                                }
                                case 160: {

                                    // Tag 160 is field 20 with wire type 0, so a varint follows.
                                    active_ = input.readUInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the exception in RuntimeException because dynamicMethod cannot
                        // throw checked exceptions. setUnfinishedMessage attaches the partly
                        // filled Login so the caller can see what was read before the failure; the
                        // runtime unwraps it on the public parse path.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors become an InvalidProtocolBufferException that carries
                        // only the message text, wrapped the same way.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    // The result is ignored after a MERGE_FROM_STREAM; the parsed data stays in
                    // this instance.
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked locking. The volatile PARSER lets the first check skip the
                    // lock once it is set, and the second check inside the lock stops two threads
                    // from both creating a parser.
                    if (PARSER == null) {
                        synchronized (Login.class) {
                            if (PARSER == null) {
                                // The parser builds instances from DEFAULT_INSTANCE through
                                // NEW_MUTABLE_INSTANCE and fills them through MERGE_FROM_STREAM.
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for an operation with no case above. Every listed case returns, and
            // MERGE_FROM_STREAM falls into GET_DEFAULT_INSTANCE instead of reaching this line.
            throw new UnsupportedOperationException();
        }


        /**
         * Created and frozen in the static block, before any parseFrom or newBuilder call can use
         * it. The clear methods copy their defaults from here.
         */
        private static final Login DEFAULT_INSTANCE;
        static {
            Login defaultInstance = new Login();
            DEFAULT_INSTANCE = defaultInstance;
            // Freezes the empty classes list, so the shared default cannot be changed through
            // getClassesList.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Login getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER call, not when the class loads.
         */
        private static volatile Parser<Login> PARSER;

        public static Parser<Login> parser() {
            // Goes through GET_PARSER, so the first call creates the shared parser.
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by LoginResponse and its Builder.
     */
    public interface LoginResponseOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>uint32 code = 1;</code>
         */
        int getCode();
    }
    /**
     * Carries a single uint32 code. With code zero it encodes to zero bytes.
     */
    public  static final class LoginResponse extends
        GeneratedMessageLite<
            LoginResponse, LoginResponse.Builder> implements
        LoginResponseOrBuilder {
        private LoginResponse() {
        }
        /**
         * The code arrives as tag 8, which is 1 * 8 + 0 for a varint.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;
        /**
         * <code>uint32 code = 1;</code>
         */
        public int getCode() {
            // Returns the raw int. Codes above 2147483647 read as negative, because the field is
            // uint32.
            return code_;
        }
        /**
         * <code>uint32 code = 1;</code>
         */
        private void setCode(int value) {
            
            // Accepts any int with no range check.
            code_ = value;
        }
        /**
         * <code>uint32 code = 1;</code>
         */
        private void clearCode() {
            
            // Zero is the default, and writeTo skips it.
            code_ = 0;
        }

        /**
         * Writes the code only when it is non-zero, so getSerializedSize must apply the same test.
         */
        public void writeTo(CodedOutputStream output)
                            throws IOException {
            if (code_ != 0) {
                output.writeUInt32(1, code_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size, with -1 meaning not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (code_ != 0) {
                // Code 5 adds 2 bytes, one tag byte and one value byte; code 150 needs a two-byte
                // varint and adds 3.
                size += CodedOutputStream
                    .computeUInt32Size(1, code_);
            }
            // Cached so that repeated size queries skip the computation.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Delegates to the runtime with DEFAULT_INSTANCE as the type token; malformed bytes throw
         * InvalidProtocolBufferException.
         */
        public static LoginResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LoginResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LoginResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Consumes the whole stream as one message.
         */
        public static LoginResponse parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LoginResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one varint-length-prefixed message and returns null at end of stream.
         */
        public static LoginResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LoginResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LoginResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a builder with code at zero.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(LoginResponse prototype) {
            // Copies a non-zero code from prototype; a zero code leaves the default, which is also
            // zero.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps one LoginResponse; each setter calls copyOnWrite first, so built messages stay
         * unchanged.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginResponse, Builder> implements
                LoginResponseOrBuilder {
            // Construct using Auth.LoginResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 code = 1;</code>
             */
            public int getCode() {
                return instance.getCode();
            }
            /**
             * <code>uint32 code = 1;</code>
             */
            public Builder setCode(int value) {
                // copyOnWrite comes before the write, so a message already returned by build()
                // keeps its code.
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * <code>uint32 code = 1;</code>
             */
            public Builder clearCode() {
                // Resets the code on the builder's copy only.
                copyOnWrite();
                instance.clearCode();
                return this;
            }
        }
        /**
         * Runtime hook for per-type operations; an operation without a case throws
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LoginResponse();
                }
                case IS_INITIALIZED: {
                    // A non-null result means initialized; with no required fields this case
                    // returns the default every time.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // There is nothing to freeze, because the only field is an int.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    LoginResponse other = (LoginResponse) arg1;
                    // A zero code in other counts as unset, so a merge never overwrites a set code
                    // with zero.
                    code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                         .INSTANCE) {
                    }
                    // Returns this to the runtime after the merge or comparison.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Loops until readTag returns 0 or an end-group tag stops skipField.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped and discarded.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {

                                    // Tag 8 is field 1 as a varint; a repeated tag 8 overwrites,
                                    // so the last code wins.
                                    code_ = input.readUInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the checked exception so it can leave dynamicMethod; the partial
                        // message is attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O failures become InvalidProtocolBufferException before
                        // wrapping.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked creation of the shared parser, guarded by the class lock.
                    if (PARSER == null) {
                        synchronized (LoginResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for operations without a case above.
            throw new UnsupportedOperationException();
        }


        /**
         * Built and frozen once at class load; getDefaultInstance, newBuilder and the parse
         * methods all rely on it.
         */
        private static final LoginResponse DEFAULT_INSTANCE;
        static {
            LoginResponse defaultInstance = new LoginResponse();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static LoginResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily on the first GET_PARSER call.
         */
        private static volatile Parser<LoginResponse> PARSER;

        public static Parser<LoginResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by Logout and its Builder.
     */
    public interface LogoutOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>string device = 1;</code>
         */
        String getDevice();
        /**
         * <code>string device = 1;</code>
         */
        ByteString
            getDeviceBytes();
    }
    /**
     * Carries one device string as field 1; an empty device encodes to zero bytes.
     */
    public  static final class Logout extends
        GeneratedMessageLite<
            Logout, Logout.Builder> implements
        LogoutOrBuilder {
        /**
         * Starts device_ as empty rather than null, which the isEmpty checks below rely on.
         */
        private Logout() {
            device_ = "";
        }
        /**
         * The device arrives as tag 10, which is 1 * 8 + 2 for a length-delimited string.
         */
        public static final int DEVICE_FIELD_NUMBER = 1;
        private String device_;
        /**
         * <code>string device = 1;</code>
         */
        public String getDevice() {
            // Returns the stored String, never null.
            return device_;
        }
        /**
         * <code>string device = 1;</code>
         */
        public ByteString
            getDeviceBytes() {
            // Encodes to UTF-8 afresh on each call.
            return ByteString.copyFromUtf8(device_);
        }
        /**
         * <code>string device = 1;</code>
         */
        private void setDevice(
            String value) {
            // Null is refused so that device_ always supports isEmpty.
            if (value == null) {
                throw new NullPointerException();
            }
            
            device_ = value;
        }
        /**
         * <code>string device = 1;</code>
         */
        private void clearDevice() {
            
            // Restores the empty default, so field 1 is no longer written.
            device_ = getDefaultInstance().getDevice();
        }
        /**
         * <code>string device = 1;</code>
         */
        private void setDeviceBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for malformed UTF-8 before device_ changes.
            checkByteStringIsUtf8(value);
            
            device_ = value.toStringUtf8();
        }

        /**
         * Writes field 1 only when the device is non-empty, matching the test in
         * getSerializedSize.
         */
        public void writeTo(CodedOutputStream output)
                            throws IOException {
            if (!device_.isEmpty()) {
                output.writeString(1, getDevice());
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size, where -1 means not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!device_.isEmpty()) {
                // A device of "abc" adds 1 + 1 + 3 = 5.
                size += CodedOutputStream.computeStringSize(1, getDevice());
            }
            // Stored so that later calls return straight away.
            memoizedSerializedSize = size;
            return size;
        }

        public static Logout parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Delegates to the runtime with DEFAULT_INSTANCE as the type token.
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Logout parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Logout parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Logout parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as a single Logout.
         */
        public static Logout parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Logout parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed message and returns null at end of stream.
         */
        public static Logout parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Logout parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Logout parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Logout parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a builder whose device is empty.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Logout prototype) {
            // Copies prototype's device when it is non-empty, so the result equals prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps one Logout; setters copy first through copyOnWrite, so built messages stay
         * unchanged.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Logout, Builder> implements
                LogoutOrBuilder {
            // Construct using Auth.Logout.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string device = 1;</code>
             */
            public String getDevice() {
                return instance.getDevice();
            }
            /**
             * <code>string device = 1;</code>
             */
            public ByteString
                getDeviceBytes() {
                return instance.getDeviceBytes();
            }
            /**
             * <code>string device = 1;</code>
             */
            public Builder setDevice(
                    String value) {
                // Copy-then-delegate order; Logout.setDevice throws on null.
                copyOnWrite();
                instance.setDevice(value);
                return this;
            }
            /**
             * <code>string device = 1;</code>
             */
            public Builder clearDevice() {
                copyOnWrite();
                // Clears the device on the builder's own copy.
                instance.clearDevice();
                return this;
            }
            /**
             * <code>string device = 1;</code>
             */
            public Builder setDeviceBytes(
                    ByteString value) {
                copyOnWrite();
                // Logout.setDeviceBytes validates the UTF-8 before storing it.
                instance.setDeviceBytes(value);
                return this;
            }
        }
        /**
         * Runtime hook for per-type operations; any operation without a case throws
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Logout();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; Logout has no required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze: the single field is an immutable String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Logout other = (Logout) arg1;
                    // A merge takes other's device only when it is non-empty; an empty device in
                    // other keeps this one.
                    device_ = visitor.visitString(
                        !device_.isEmpty(), device_,
                        !other.device_.isEmpty(), other.device_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                         .INSTANCE) {
                    }
                    // Returns this as the merged or compared instance.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Loops until end of input, or until skipField meets an end-group tag.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown fields are skipped and not kept.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // Throws InvalidProtocolBufferException on malformed UTF-8.
                                    String s = input.readStringRequireUtf8();

                                    // A later tag 10 overwrites this value, so the last device in
                                    // the input wins.
                                    device_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the checked exception together with the partly parsed Logout.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Other I/O errors are converted to InvalidProtocolBufferException first.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked, lazy creation of the shared parser.
                    if (PARSER == null) {
                        synchronized (Logout.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for operations that have no case above.
            throw new UnsupportedOperationException();
        }


        /**
         * Built and frozen once at class load for shared use.
         */
        private static final Logout DEFAULT_INSTANCE;
        static {
            Logout defaultInstance = new Logout();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Logout getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER call.
         */
        private static volatile Parser<Logout> PARSER;

        public static Parser<Logout> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by LogoutResponse and its Builder.
     */
    public interface LogoutResponseOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>uint32 code = 1;</code>
         */
        int getCode();
    }
    /**
     * Carries a single uint32 code as field 1; zero is not encoded.
     */
    public  static final class LogoutResponse extends
        GeneratedMessageLite<
            LogoutResponse, LogoutResponse.Builder> implements
        LogoutResponseOrBuilder {
        private LogoutResponse() {
        }
        /**
         * Arrives as tag 8, which is 1 * 8 + 0.
         */
        public static final int CODE_FIELD_NUMBER = 1;
        private int code_;
        /**
         * <code>uint32 code = 1;</code>
         */
        public int getCode() {
            // Returns the raw int; uint32 values above 2147483647 appear negative.
            return code_;
        }
        /**
         * <code>uint32 code = 1;</code>
         */
        private void setCode(int value) {
            
            // Any int is accepted without a range check.
            code_ = value;
        }
        /**
         * <code>uint32 code = 1;</code>
         */
        private void clearCode() {
            
            // Zero is the default that writeTo omits.
            code_ = 0;
        }

        public void writeTo(CodedOutputStream output)
                            throws IOException {
            // Written only when non-zero, matching getSerializedSize.
            if (code_ != 0) {
                output.writeUInt32(1, code_);
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size, with -1 meaning not yet computed.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (code_ != 0) {
                // Code 1 adds 2 bytes; a negative int adds 6, because its unsigned varint takes
                // five bytes.
                size += CodedOutputStream
                    .computeUInt32Size(1, code_);
            }
            // Cached for later calls.
            memoizedSerializedSize = size;
            return size;
        }

        public static LogoutResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Runtime parse with DEFAULT_INSTANCE as the type token.
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogoutResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LogoutResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static LogoutResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Consumes the whole stream as one message.
         */
        public static LogoutResponse parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LogoutResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed message; returns null at end of stream.
         */
        public static LogoutResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LogoutResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LogoutResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static LogoutResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a builder with code at zero.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(LogoutResponse prototype) {
            // Copies prototype's code when it is non-zero; the result equals prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps one LogoutResponse; setters copy first through copyOnWrite.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LogoutResponse, Builder> implements
                LogoutResponseOrBuilder {
            // Construct using Auth.LogoutResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 code = 1;</code>
             */
            public int getCode() {
                return instance.getCode();
            }
            /**
             * <code>uint32 code = 1;</code>
             */
            public Builder setCode(int value) {
                // Copies before writing, so built messages keep their code.
                copyOnWrite();
                instance.setCode(value);
                return this;
            }
            /**
             * <code>uint32 code = 1;</code>
             */
            public Builder clearCode() {
                copyOnWrite();
                // Resets code on the builder's copy.
                instance.clearCode();
                return this;
            }
        }
        /**
         * Runtime hook for per-type operations; unknown operations throw
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LogoutResponse();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; there are no required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze, because the only field is an int.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    LogoutResponse other = (LogoutResponse) arg1;
                    // A zero code in other does not overwrite a non-zero code here.
                    code_ = visitor.visitInt(code_ != 0, code_,
                        other.code_ != 0, other.code_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                         .INSTANCE) {
                    }
                    // Returns this to the runtime.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Loops until readTag returns 0 or skipField reports an end-group tag.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped and dropped.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 8: {

                                    // The last tag 8 in the input decides the code.
                                    code_ = input.readUInt32();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the checked exception with the partial message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts other I/O errors before wrapping them.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked, lazy creation of the shared parser.
                    if (PARSER == null) {
                        synchronized (LogoutResponse.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for operations without a case.
            throw new UnsupportedOperationException();
        }


        /**
         * Built and frozen at class load.
         */
        private static final LogoutResponse DEFAULT_INSTANCE;
        static {
            LogoutResponse defaultInstance = new LogoutResponse();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static LogoutResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created lazily on the first GET_PARSER call.
         */
        private static volatile Parser<LogoutResponse> PARSER;

        public static Parser<LogoutResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by Classes and its Builder.
     */
    public interface ClassesOrBuilder extends
        MessageLiteOrBuilder {

        /**
         * <code>string class_id = 1;</code>
         */
        String getClassId();
        /**
         * <code>string class_id = 1;</code>
         */
        ByteString
            getClassIdBytes();

        /**
         * <code>string class_name = 2;</code>
         */
        String getClassName();
        /**
         * <code>string class_name = 2;</code>
         */
        ByteString
            getClassNameBytes();

        /**
         * <code>string school_id = 3;</code>
         */
        String getSchoolId();
        /**
         * <code>string school_id = 3;</code>
         */
        ByteString
            getSchoolIdBytes();

        /**
         * <code>string school_name = 4;</code>
         */
        String getSchoolName();
        /**
         * <code>string school_name = 4;</code>
         */
        ByteString
            getSchoolNameBytes();
    }
    /**
     * One nested entry of Login's repeated field 15, holding four strings. It is parsed inside
     * Login through readMessage, within the entry's length prefix, and sized there through
     * computeMessageSize.
     */
    public  static final class Classes extends
        GeneratedMessageLite<
            Classes, Classes.Builder> implements
        ClassesOrBuilder {
        /**
         * All four strings start empty rather than null, which the isEmpty checks rely on.
         */
        private Classes() {
            classId_ = "";
            className_ = "";
            schoolId_ = "";
            schoolName_ = "";
        }
        /**
         * Arrives as tag 10, which is 1 * 8 + 2.
         */
        public static final int CLASS_ID_FIELD_NUMBER = 1;
        private String classId_;
        /**
         * <code>string class_id = 1;</code>
         */
        public String getClassId() {
            // Returns the stored String, never null.
            return classId_;
        }
        /**
         * <code>string class_id = 1;</code>
         */
        public ByteString
            getClassIdBytes() {
            // Encodes classId_ to UTF-8 on every call.
            return ByteString.copyFromUtf8(classId_);
        }
        /**
         * <code>string class_id = 1;</code>
         */
        private void setClassId(
            String value) {
            // Null is refused so that the write path can call isEmpty.
            if (value == null) {
                throw new NullPointerException();
            }
            
            classId_ = value;
        }
        /**
         * <code>string class_id = 1;</code>
         */
        private void clearClassId() {
            
            // Restores the empty default, so field 1 is omitted.
            classId_ = getDefaultInstance().getClassId();
        }
        /**
         * <code>string class_id = 1;</code>
         */
        private void setClassIdBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Invalid UTF-8 throws IllegalArgumentException before classId_ changes.
            checkByteStringIsUtf8(value);
            
            classId_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 18, which is 2 * 8 + 2.
         */
        public static final int CLASS_NAME_FIELD_NUMBER = 2;
        private String className_;
        /**
         * <code>string class_name = 2;</code>
         */
        public String getClassName() {
            return className_;
        }
        /**
         * <code>string class_name = 2;</code>
         */
        public ByteString
            getClassNameBytes() {
            // A fresh encoding is made on each call.
            return ByteString.copyFromUtf8(className_);
        }
        /**
         * <code>string class_name = 2;</code>
         */
        private void setClassName(
            String value) {
            // Rejects null to keep className_ non-null.
            if (value == null) {
                throw new NullPointerException();
            }
            
            className_ = value;
        }
        /**
         * <code>string class_name = 2;</code>
         */
        private void clearClassName() {
            
            // Clearing brings back the empty default that writeTo skips.
            className_ = getDefaultInstance().getClassName();
        }
        /**
         * <code>string class_name = 2;</code>
         */
        private void setClassNameBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 reaches className_.
            checkByteStringIsUtf8(value);
            
            className_ = value.toStringUtf8();
        }

        /**
         * Arrives as tag 26, which is 3 * 8 + 2.
         */
        public static final int SCHOOL_ID_FIELD_NUMBER = 3;
        private String schoolId_;
        /**
         * <code>string school_id = 3;</code>
         */
        public String getSchoolId() {
            return schoolId_;
        }
        /**
         * <code>string school_id = 3;</code>
         */
        public ByteString
            getSchoolIdBytes() {
            // Re-encodes schoolId_ each time.
            return ByteString.copyFromUtf8(schoolId_);
        }
        /**
         * <code>string school_id = 3;</code>
         */
        private void setSchoolId(
            String value) {
            // Null throws, and schoolId_ is left unchanged.
            if (value == null) {
                throw new NullPointerException();
            }
            
            schoolId_ = value;
        }
        /**
         * <code>string school_id = 3;</code>
         */
        private void clearSchoolId() {
            
            // Returns field 3 to the empty default.
            schoolId_ = getDefaultInstance().getSchoolId();
        }
        /**
         * <code>string school_id = 3;</code>
         */
        private void setSchoolIdBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Malformed bytes are rejected before the assignment.
            checkByteStringIsUtf8(value);
            
            schoolId_ = value.toStringUtf8();
        }

        /**
         * This is field 4 of the nested entry, with tag 34 (4 * 8 + 2). It is separate from
         * Login's own schoolName field 16.
         */
        public static final int SCHOOL_NAME_FIELD_NUMBER = 4;
        private String schoolName_;
        /**
         * <code>string school_name = 4;</code>
         */
        public String getSchoolName() {
            return schoolName_;
        }
        /**
         * <code>string school_name = 4;</code>
         */
        public ByteString
            getSchoolNameBytes() {
            // Encodes schoolName_ to UTF-8 on each call.
            return ByteString.copyFromUtf8(schoolName_);
        }
        /**
         * <code>string school_name = 4;</code>
         */
        private void setSchoolName(
            String value) {
            // Refuses null for the isEmpty checks.
            if (value == null) {
                throw new NullPointerException();
            }
            
            schoolName_ = value;
        }
        /**
         * <code>string school_name = 4;</code>
         */
        private void clearSchoolName() {
            
            // Resets field 4 to the empty default.
            schoolName_ = getDefaultInstance().getSchoolName();
        }
        /**
         * <code>string school_name = 4;</code>
         */
        private void setSchoolNameBytes(
            ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // UTF-8 validation comes before schoolName_ is assigned.
            checkByteStringIsUtf8(value);
            
            schoolName_ = value.toStringUtf8();
        }

        /**
         * Writes the non-empty fields in order 1 to 4. A Classes with every field empty writes
         * nothing, and appears inside Login as a zero-length field 15.
         */
        public void writeTo(CodedOutputStream output)
                            throws IOException {
            if (!classId_.isEmpty()) {
                output.writeString(1, getClassId());
            }
            if (!className_.isEmpty()) {
                output.writeString(2, getClassName());
            }
            if (!schoolId_.isEmpty()) {
                output.writeString(3, getSchoolId());
            }
            if (!schoolName_.isEmpty()) {
                output.writeString(4, getSchoolName());
            }
        }

        @Override
        public int getSerializedSize() {
            // Cached size, where -1 means not yet computed. Login's computeMessageSize and
            // writeMessage both read this size.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            if (!classId_.isEmpty()) {
                // A class_id of "7" adds 1 + 1 + 1 = 3.
                size += CodedOutputStream.computeStringSize(1, getClassId());
            }
            if (!className_.isEmpty()) {
                // A class_name of "ab" adds 1 + 1 + 2 = 4.
                size += CodedOutputStream.computeStringSize(2, getClassName());
            }
            if (!schoolId_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(3, getSchoolId());
            }
            if (!schoolName_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(4, getSchoolName());
            }
            // Cached so that Login's size pass and write pass do not recompute it.
            memoizedSerializedSize = size;
            return size;
        }

        public static Classes parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // Parses a stand-alone Classes; inside Login, entries go through Classes.parser()
            // instead.
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Classes parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Classes parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Classes parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        /**
         * Reads the stream to its end as one entry.
         */
        public static Classes parseFrom(InputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Classes parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed entry and returns null at end of stream.
         */
        public static Classes parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Classes parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Classes parseFrom(
                CodedInputStream input)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Classes parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Returns a builder with all four strings empty.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(Classes prototype) {
            // Copies each non-empty string from prototype, so the result equals prototype.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Wraps one Classes instance; setters call copyOnWrite first, so entries already stored in
         * a Login are not altered.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Classes, Builder> implements
                ClassesOrBuilder {
            // Construct using Auth.Classes.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string class_id = 1;</code>
             */
            public String getClassId() {
                return instance.getClassId();
            }
            /**
             * <code>string class_id = 1;</code>
             */
            public ByteString
                getClassIdBytes() {
                return instance.getClassIdBytes();
            }
            /**
             * <code>string class_id = 1;</code>
             */
            public Builder setClassId(
                    String value) {
                // Copy-then-delegate; null throws from Classes.setClassId.
                copyOnWrite();
                instance.setClassId(value);
                return this;
            }
            /**
             * <code>string class_id = 1;</code>
             */
            public Builder clearClassId() {
                copyOnWrite();
                // Clears class_id on the builder's copy.
                instance.clearClassId();
                return this;
            }
            /**
             * <code>string class_id = 1;</code>
             */
            public Builder setClassIdBytes(
                    ByteString value) {
                copyOnWrite();
                // The bytes are validated as UTF-8 in the delegate.
                instance.setClassIdBytes(value);
                return this;
            }

            /**
             * <code>string class_name = 2;</code>
             */
            public String getClassName() {
                return instance.getClassName();
            }
            /**
             * <code>string class_name = 2;</code>
             */
            public ByteString
                getClassNameBytes() {
                return instance.getClassNameBytes();
            }
            /**
             * <code>string class_name = 2;</code>
             */
            public Builder setClassName(
                    String value) {
                // Copies first, then stores className_.
                copyOnWrite();
                instance.setClassName(value);
                return this;
            }
            /**
             * <code>string class_name = 2;</code>
             */
            public Builder clearClassName() {
                copyOnWrite();
                instance.clearClassName();
                return this;
            }
            /**
             * <code>string class_name = 2;</code>
             */
            public Builder setClassNameBytes(
                    ByteString value) {
                copyOnWrite();
                // Malformed bytes throw from the delegate.
                instance.setClassNameBytes(value);
                return this;
            }

            /**
             * <code>string school_id = 3;</code>
             */
            public String getSchoolId() {
                return instance.getSchoolId();
            }
            /**
             * <code>string school_id = 3;</code>
             */
            public ByteString
                getSchoolIdBytes() {
                return instance.getSchoolIdBytes();
            }
            /**
             * <code>string school_id = 3;</code>
             */
            public Builder setSchoolId(
                    String value) {
                // Stores school_id on the builder's private instance.
                copyOnWrite();
                instance.setSchoolId(value);
                return this;
            }
            /**
             * <code>string school_id = 3;</code>
             */
            public Builder clearSchoolId() {
                copyOnWrite();
                instance.clearSchoolId();
                return this;
            }
            /**
             * <code>string school_id = 3;</code>
             */
            public Builder setSchoolIdBytes(
                    ByteString value) {
                copyOnWrite();
                // The delegate rejects invalid UTF-8.
                instance.setSchoolIdBytes(value);
                return this;
            }

            /**
             * <code>string school_name = 4;</code>
             */
            public String getSchoolName() {
                return instance.getSchoolName();
            }
            /**
             * <code>string school_name = 4;</code>
             */
            public ByteString
                getSchoolNameBytes() {
                return instance.getSchoolNameBytes();
            }
            /**
             * <code>string school_name = 4;</code>
             */
            public Builder setSchoolName(
                    String value) {
                // Sets the entry's field 4 on the builder's copy.
                copyOnWrite();
                instance.setSchoolName(value);
                return this;
            }
            /**
             * <code>string school_name = 4;</code>
             */
            public Builder clearSchoolName() {
                copyOnWrite();
                instance.clearSchoolName();
                return this;
            }
            /**
             * <code>string school_name = 4;</code>
             */
            public Builder setSchoolNameBytes(
                    ByteString value) {
                copyOnWrite();
                // UTF-8 is checked before storing.
                instance.setSchoolNameBytes(value);
                return this;
            }
        }
        /**
         * Runtime hook for per-type operations; any operation without a case throws
         * UnsupportedOperationException.
         */
        @SuppressWarnings("unchecked")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Classes();
                }
                case IS_INITIALIZED: {
                    // Non-null means initialized; this entry has no required fields.
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // Nothing to freeze, because every field is a String.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Classes other = (Classes) arg1;
                    // Under a merge, each non-empty string in other replaces the one here, while
                    // empty strings in other leave these values in place.
                    classId_ = visitor.visitString(
                        !classId_.isEmpty(), classId_,
                        !other.classId_.isEmpty(), other.classId_);
                    className_ = visitor.visitString(
                        !className_.isEmpty(), className_,
                        !other.className_.isEmpty(), other.className_);
                    schoolId_ = visitor.visitString(
                        !schoolId_.isEmpty(), schoolId_,
                        !other.schoolId_.isEmpty(), other.schoolId_);
                    schoolName_ = visitor.visitString(
                        !schoolName_.isEmpty(), schoolName_,
                        !other.schoolName_.isEmpty(), other.schoolName_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor
                         .INSTANCE) {
                    }
                    // Returns this as the merged or compared instance.
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                    try {
                        boolean done = false;
                        while (!done) {
                            // Loops until readTag returns 0; inside Login this happens at the end
                            // of the entry's length limit.
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // Unknown tags are skipped and discarded.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                case 10: {
                                    // Throws InvalidProtocolBufferException on malformed UTF-8; a
                                    // later tag 10 overwrites this value.
                                    String s = input.readStringRequireUtf8();

                                    classId_ = s;
                                    break;
                                }
                                case 18: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 18 is field 2.
                                    className_ = s;
                                    break;
                                }
                                case 26: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 26 is field 3.
                                    schoolId_ = s;
                                    break;
                                }
                                case 34: {
                                    String s = input.readStringRequireUtf8();

                                    // Tag 34 is field 4.
                                    schoolName_ = s;
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wraps the checked exception with the partial entry attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Converts other I/O errors to InvalidProtocolBufferException first.
                        throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    }
                    // falls through to return the default instance
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Double-checked, lazy creation of the shared parser. Login's parse path
                    // reaches it through Classes.parser().
                    if (PARSER == null) {
                        synchronized (Classes.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            // Reached only for operations without a case above.
            throw new UnsupportedOperationException();
        }


        /**
         * Built and frozen at class load; the clear methods copy their defaults from it.
         */
        private static final Classes DEFAULT_INSTANCE;
        static {
            Classes defaultInstance = new Classes();
            DEFAULT_INSTANCE = defaultInstance;
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Classes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Created on the first GET_PARSER call, for example the first Login parse that meets a tag
         * 122.
         */
        private static volatile Parser<Classes> PARSER;

        public static Parser<Classes> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
