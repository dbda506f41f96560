/*
 * Constants for a control protocol: two port numbers, group codes, and command codes that share
 * one number space across groups. A command code only has a single meaning together with its
 * group, because CMD reuses small values. E.g. 0x0001 is PING, REQUEST, LOGIN, CHAT,
 * DEVICE_SERVICE_REQUEST and GAME_LOGIC alike.
 */
package com.dratavia.ptx.control.pb;

public class Control {
    /**
     * The control port and the detection port sit one number apart and must not collide with each
     * other.
     */
    public static final int CONTROL_PORT = 10345;
    public static final int CONTROL_DETECT_PORT = 10346;

    /**
     * Group codes are distinct shorts from 0x0000 to 0x0006, so each value names exactly one
     * group.
     */
    public static final class Group {
        public static final short DEBUG = 0x0000;
        public static final short DEVICE_DETECT = 0x0001;// 设备探测
        public static final short CHAT = 0x0002;// 聊天
        public static final short AUTH = 0x0003;//验证
        public static final short HEARTBEAT = 0x0004;//心跳
        public static final short DEVICE_COMMAND = 0x0005;//被控设备管理
        public static final short GAME = 0x0006;//游戏

    }

    /**
     * Values repeat even inside one group's range. E.g. LOCKED_DEVICE and GAME_LOGIC_LINMIT_ON are
     * both 0x0005, so one Java switch cannot list both as case labels, and the group must be
     * checked first.
     */
    public static final class CMD {
        public static final short PING = 0x0001;// 设备探测
        public static final short PONG = 0x0002;// 设备探测回应
        public static final short REQUEST = 0x0001;// 请求
        public static final short RESPONSE = 0x0002;// 响应

        public static final short LOGIN = 0x0001;// 登陆
        public static final short LOGIN_RESPONSE = 0x0002;// 登陆响应
        public static final short LOGOUT = 0x0003;// 登出
        public static final short LOGOUT_RESPONSE = 0x0004;// 登出响应

        /**
         * Written in decimal but equal to 0x0001 and 0x0002, so they collide with PING and PONG
         * and with the other request and response pairs.
         */
        public static final short SHADOW_ON = 1;
        public static final short SHADOW_OFF = 2;

        public static final short CHAT = 0x0001;// 消息
        public static final short CHAT_ACK = 0x0002;// 消息回应

        public static final short DEVICE_SERVICE_REQUEST = 0x0001;//设备服务请求
        public static final short DEVICE_SERVICE_RESPONSE = 0x0002;//设备服务回应

        public static final short GAME_LOGIC = 0x0001;// 游戏逻辑
        public static final short GAME_LOGIC_RESPONSE = 0x0002;//游戏响应
        public static final short GAME_LOGIC_SYNC = 0x0003;//同步
        public static final short GAME_LOGIC_SYNC_RESPONSE = 0x0004;//响应同步
        public static final short GAME_LOGIC_LINMIT_ON = 0x0005;//限制设备
        public static final short GAME_LOGIC_LINMIT_ON_RESPONSE = 0x0006;//响应限制设备
        public static final short GAME_LOGIC_LIMIT_OFF = 0x0007;//取消限制设备
        public static final short GAME_LOGIC_LINMIT_OFF_RESPONSE = 0x0008;//响应取消限制设备
        public static final short LOCKED_DEVICE = 0x0005;//启动锁定设备
        public static final short LOCKED_DEVICE_RESPONSE = 0x0006;//启动锁定设备响应
        public static final short UNLOCKED_DEVICE = 0x0007;//解锁设备
        public static final short UNLOCKED_DEVICE_RESPONSE = 0x0008;//解锁设备响应

    }


}
