/*
 * Bridges this app and a control package through targeted broadcasts. Incoming RECEIVE broadcasts
 * are unpacked into group, command, sequence number and payload bytes, then handed to the
 * subclass. Outgoing protobuf-lite messages are serialized and sent as SEND broadcasts to the
 * control package. Replies echo the received seq, while new messages use -1. The instance send
 * methods use the context saved by the last onReceive, so they need a prior receive; the static
 * variants take an explicit context.
 */
package com.dratavia.ptx.control.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.protobuf.GeneratedMessageLite;

public abstract  class AbstractControlMessageCenter extends BroadcastReceiver {

    private static final String PACKAGE_CONTROL = "com.dratavia.ptx.controlcenter";

    private static final String ACTION_RECEIVE = "com.dratavia.ptx.control.RECEIVE";
    private static final String ACTION_SEND = "com.dratavia.ptx.control.SEND";

    private static final String EXT_GROUP = "group";
    private static final String EXT_CMD = "cmd";
    private static final String EXT_SEQ = "seq";
    private static final String EXT_CONTENT = "content";

    /**
     * Marks an outgoing message that answers no earlier message.
     */
    private static final long SEQ_FOR_NEW_MESSAGE = -1;

    private static final String TAG = AbstractControlMessageCenter.class.getName();

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if (intent.getAction().equals(ACTION_RECEIVE)) {
            // Saved so the instance replyMessage and sendMessage can send later; it stays null
            // until the first matching broadcast arrives.
            this.context = context;

            Bundle extras = intent.getExtras();
            // Bundle.getShort and getLong return 0 when a key is missing.
            short group = extras.getShort(EXT_GROUP);
            short cmd = extras.getShort(EXT_CMD);
            long seq = extras.getLong(EXT_SEQ);
            byte[] content = extras.getByteArray(EXT_CONTENT);

            Log.d(TAG, "onReceive::  group:" + group + " cmd:" + cmd + " seq:" + seq + " content size:" + content.length);
            onMessageReceived(group,cmd,seq,content);
        }
    }
    protected abstract void onMessageReceived(short group, short cmd, long seq, byte[] content);

    /**
     * 回复一个消息。
     * @param group 消息组ID
     * @param cmd 消息命令
     * @param seq 消息序列号，用于标识一个消息中心的唯一消息，由消息接收方提供
     * @param reply 回复的对象
     */
    protected void replyMessage(short group,short cmd,long seq,GeneratedMessageLite reply){
        // The seq from the received message goes back unchanged, so the control side can match
        // this reply to its request.
        send(context,group,cmd,seq,reply.toByteArray());
    }

    /**
     * 发送一条消息。默认的序列号为-1，表示这是一个新的消息
     * @param group 消息组ID
     * @param cmd 消息命令
     * @param msg 发送的协议对象
     */
    protected void sendMessage(short group,short cmd,GeneratedMessageLite msg){
        send(context,group,cmd,SEQ_FOR_NEW_MESSAGE,msg.toByteArray());
    }

    /**
     * 在非AbstractControlMessageCenter中回复消息
     * @see #replyMessage
     */
    public static void replyMessage(Context context,short group,short cmd,long seq,GeneratedMessageLite reply){
        send(context,group,cmd,seq,reply.toByteArray());
    }

    /**
     * 在非AbstractControlMessageCenter中发送消息
     * @see #sendMessage
     */
    public static void sendMessage(Context context,short group,short cmd,GeneratedMessageLite msg){
        send(context,group,cmd,SEQ_FOR_NEW_MESSAGE,msg.toByteArray());
    }

    private static void send(Context context, short group, short cmd,long seq, byte[] content){
        Log.d(TAG,"send::  group:"+group+" cmd:"+cmd+" seq:"+seq+" content size:"+content.length);
        Intent i = new Intent(ACTION_SEND);
        // setPackage limits delivery to receivers inside the control package.
        i.setPackage(PACKAGE_CONTROL);
        Bundle ext = new Bundle();
        ext.putShort(EXT_GROUP, group);
        ext.putShort(EXT_CMD, cmd);
        ext.putLong(EXT_SEQ, seq);
        ext.putByteArray(EXT_CONTENT, content);

        i.putExtras(ext);

        // Delivery is asynchronous and yields no result, so a failed or unhandled send goes
        // unnoticed here.
        context.sendBroadcast(i);
    }
}
