// Stand-in for the Unity engine's UnityPlayer: the activity that the game runs in, and the message
// channel from Java to the game's C# scripts, which here prints one line a message.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        System.out.println("UnitySendMessage(" + gameObject + ", " + method + ", " + message + ")");
    }
}
