/*
 * Callback contract with one method that takes an huid string.
 */
package com.dratavia.ptchildpassport.activity;

public interface ChildUserInfo {
    public void getUserInfo(String huid);
}
