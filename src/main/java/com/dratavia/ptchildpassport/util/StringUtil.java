/*
 * Checks account and password text against character-class patterns.
 */
package com.dratavia.ptchildpassport.util;

public class StringUtil {
    /**
     * 账号含中英文数字以外的字符时返回true
     */
    public static boolean checkSpecialFormat(String account) {
        // The * lets an empty account pass, returning false; a null argument throws.
        return !account.matches("[\\u4e00-\\u9fa5a-zA-Z0-9]*");
    }

    /**
     * 密码只含英文数字时返回true
     */
    public static boolean checkBindPasswordFormat(String password) {
        return password.matches("[a-zA-Z0-9]+");
    }
}
