/*
 * Stand-in for Unity's engine view (com.unity3d.player in Unity's classes.jar), which is not rebuilt here.
 * It is a plain FrameLayout where the game would render; UnitySendMessage prints each message the Java
 * layer sends to the game's C# objects and keeps it for the example and the tests to read.
 */
package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {
    /** Each message sent, as {gameObject, method, arg}, oldest first. */
    public static final List<String[]> messages = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
        messages.add(new String[]{gameObject, method, arg});
    }
}
