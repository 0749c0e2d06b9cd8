/*
 * Drives LiveRec the way the Unity bridge does. play splits a call string on semicolons and calls
 * each named static LiveRec method by reflection, passing its space-separated words as String
 * arguments. After each call it drains the main looper and, if the call changed the preview's
 * visibility, fakes the preview surface appearing or going away. The run test reads the calls from
 * the calls system property, defaulting to AddLiveView, and echoes logs to standard output.
 */
package com.lanbevia.live;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

//示例：代替 Unity，按 -Dcalls 依次调用 LiveRec 的静态方法
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.setupActivity(Activity.class);
        play(System.getProperty("calls", "AddLiveView"));
    }

    //像 Unity 的桥一样按名字调用，每次调用后让主线程（含延时任务）与预览表面跟上
    static void play(String calls) throws Exception {
        for (String call : calls.split(";")) {
            String[] parts = call.trim().split(" +");
            Class<?>[] types = new Class<?>[parts.length - 1];
            Arrays.fill(types, String.class);
            // Visibility is read before the call so that a change can be seen after the tasks run.
            boolean shown = previewShown();
            LiveRec.class.getMethod(parts[0], types).invoke(null, (Object[]) Arrays.copyOfRange(parts, 1, parts.length));
            // Delayed tasks run too, such as the wait before the player is built, so the
            // visibility check sees their result.
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (previewShown() != shown)
                fireSurface(preview(), !shown);
            // Runs anything the surface callbacks posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    //LiveRec 的预览 SurfaceView，未创建时为 null
    static SurfaceView preview() throws Exception {
        Field field = LiveRec.class.getDeclaredField("_CameraSurface");
        field.setAccessible(true);
        return (SurfaceView) field.get(null);
    }

    static boolean previewShown() throws Exception {
        return preview() != null && preview().getVisibility() == View.VISIBLE;
    }

    //像 Android 窗口一样回调预览表面的创建、尺寸或销毁
    static void fireSurface(SurfaceView view, boolean created) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created) {
                callback.surfaceCreated(holder);
                // The size passed is the view's current width and height.
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            } else {
                callback.surfaceDestroyed(holder);
            }
        }
    }
}
