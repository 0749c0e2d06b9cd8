// 替身：Unity 引擎的 UnityPlayer，只有插件读取的 currentActivity。Unity 构建时换成真的。
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
