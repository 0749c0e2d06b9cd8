/*
 * Robolectric tests that call LiveRec through UnityExample.play, as Unity would. They check the
 * recorder stub's logged calls and fields, the lines logged under the Unity tag, the preview
 * SurfaceView, and the player VideoView with their frames in the activity's content view. Before
 * each test, setUp resets LiveRec's static flags and preview size by reflection and points
 * UnityPlayer.currentActivity at a new activity, so one test's state does not reach the next. The
 * helpers read LiveRec's private recorder, collect log messages by tag, find the single VideoView
 * on screen and build finger events on the preview's middle line.
 */
package com.lanbevia.live;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventSubscriber;
import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.lanbevia.live.UnityExample.play;
import static com.lanbevia.live.UnityExample.preview;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

//按 Unity 的调用方式测试 LiveRec 与 LivePlayer
@RunWith(RobolectricTestRunner.class)
public class LiveRecTest {

    private static final String URL = "rtmp://127.0.0.1/live/demo";
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // 静态状态回到新进程的样子
        for (String name : new String[]{"isRecording", "isFlashLight", "isMute", "isBeauty", "mPreviewWidth", "mPreviewHeight"}) {
            Field field = LiveRec.class.getDeclaredField(name);
            field.setAccessible(true);
            // Int fields (the preview width and height) get 0 and boolean flags get false.
            field.set(null, field.getType() == int.class ? (Object) 0 : false);
        }
        activity = Robolectric.setupActivity(Activity.class);
        // Must be set before any play call, because the plugin finds its activity through this
        // field.
        UnityPlayer.currentActivity = activity;
    }

    @Test
    public void addLiveViewAddsHiddenPreviewInCameraWindowAtLeft() throws Exception {
        play("AddLiveView");
        // The preview's parent is the camera window frame, and that frame must sit directly in the
        // content view.
        View frame = (View) preview().getParent();
        assertEquals(content(), frame.getParent());
        // 1920 / 3 - 44 = 640 - 44 = 596, the same width later sent as setPreviewSize 596 1016.
        assertEquals(1920 / 3 - 44, frame.getWidth());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, frame.getLayoutParams().height);
        // 866 is the left position. After MoveRight it becomes 1538, a shift of 672.
        assertEquals(866f, frame.getX(), 0);
        assertEquals(View.INVISIBLE, preview().getVisibility());
        // Only the first recorder call is checked here: it must be init with this activity, and
        // AddLiveView must also set all three listeners.
        assertEquals(List.of("init " + activity), log("AlivcMediaRecorder").subList(0, 1));
        assertTrue(recorder().recordStatusListener != null && recorder().networkStatusListener != null && recorder().errorListener != null);
    }

    @Test
    public void recStartPreparesWithConfigAndPushesToUrl() throws Exception {
        play("AddLiveView;RecStart " + URL);
        assertEquals(View.VISIBLE, preview().getVisibility());
        // Index 4 assumes AddLiveView logged only init and the three listener setters, so any
        // extra recorder call before prepare shifts it. The config map is printed by Map.toString,
        // which is why each entry appears as key=value.
        String prepare = log("AlivcMediaRecorder").get(4);
        for (String entry : new String[]{"camera-facing=1", "max-zoom-level=3", "output-resolution=1", "max-video-bitrate=280000", "best-bitrate=240000",
                "min-video-bitrate=180000", "initial-video-bitrate=240000", "display-rotation=270", "exposure-compensation=-1", "frame-rate=25"})
            assertTrue(prepare, prepare.startsWith("prepare ") && prepare.contains(entry));
        // The preview size must be logged right after prepare.
        assertEquals("setPreviewSize 596 1016", log("AlivcMediaRecorder").get(5));
        List<Integer> events = new ArrayList<Integer>();
        for (AlivcEventSubscriber subscriber : recorder().subscribers)
            events.add(subscriber.eventType);
        // The lists are equal only if LiveRec subscribes these ten types in exactly this order.
        assertEquals(List.of(9, 8, 1, 7, 4, 3, 18, 24, 25, 16), events);
        assertTrue(log("AlivcMediaRecorder").contains("startRecord " + URL));
        // This message comes from the connection-status callbacks that the stub fires inside
        // startRecord.
        assertTrue(log("Unity").contains("Live stream connection is established!"));
    }

    @Test
    public void recStopHidesPreviewStopsAndResets() throws Exception {
        play("AddLiveView;RecStart " + URL);
        ShadowLog.clear();
        play("RecStop");
        assertEquals(View.INVISIBLE, preview().getVisibility());
        // Two stopRecord calls must come before reset. Only the first, made while the stub is
        // pushing, reports status 4, which gives the closed message.
        assertEquals(List.of("stopRecord", "stopRecord", "reset"), log("AlivcMediaRecorder"));
        assertTrue(log("Unity").contains("Live stream connection is closed!"));
        // 不在录制时再停无事发生
        ShadowLog.clear();
        play("RecStop");
        assertTrue(log("AlivcMediaRecorder").isEmpty());
    }

    @Test
    public void moveWhileRecordingMovesCameraWindow() throws Exception {
        // While recording, the same camera window frame moves from 866 to 1538 and back instead of
        // being rebuilt.
        play("AddLiveView;RecStart " + URL + ";MoveRight");
        View frame = (View) preview().getParent();
        assertEquals(1538f, frame.getX(), 0);
        play("MoveLeft");
        assertEquals(866f, frame.getX(), 0);
    }

    @Test
    public void moveWhileNotRecordingRestartsPlayerWithLastStream() throws Exception {
        // PlayStart builds the player after a delay, but play runs delayed tasks, so the VideoView
        // exists when it returns.
        play("PlayStart rtmp://127.0.0.1/live demo");
        VideoView first = player();
        play("MoveRight");
        // A move while not recording stops the first VideoView and builds a new one at the right
        // with the last url and room. player() asserts that only one remains.
        assertEquals(ShadowVideoView.STOP, shadowOf(first).getCurrentVideoState());
        VideoView moved = player();
        assertEquals(1538f, ((View) moved.getParent()).getX(), 0);
        assertEquals(URL, shadowOf(moved).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(moved).getCurrentVideoState());
        play("MoveLeft");
        assertEquals(866f, ((View) player().getParent()).getX(), 0);
        // 播放器建好前就移动：在它建好之后移动，只留一个播放器
        play("PlayStop");
        // Calling LiveRec directly skips play's looper draining, so the delayed player creation is
        // still queued when MoveRight runs.
        LiveRec.PlayStart("rtmp://127.0.0.1/live", "demo");
        play("MoveRight");
        assertEquals(1538f, ((View) player().getParent()).getX(), 0);
    }

    @Test
    public void playStartPlaysUrlRoomAtLeft() throws Exception {
        LiveRec.PlayStart("rtmp://127.0.0.1/live", "demo");
        // 等待的 3 秒里界面线程照常运行
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content().getChildCount());
        // idleFor moves the main looper's clock ahead three seconds, which runs the delayed
        // creation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        VideoView video = player();
        assertEquals(URL, shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(866f, ((View) video.getParent()).getX(), 0);
        // The player window gets the same 596 width as the camera window.
        assertEquals(596, ((View) video.getParent()).getWidth());
    }

    @Test
    public void playStopStopsAndRemovesWindow() throws Exception {
        play("PlayStart rtmp://127.0.0.1/live demo");
        VideoView video = player();
        play("PlayStop");
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        // An empty content view shows the frame was removed from its parent, not just hidden.
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void flashLightAndMuteToggleTheirFlags() throws Exception {
        play("AddLiveView;SwitchFlashLight;SwitchMute");
        // The stub ORs the flags. Flash and mute together give 24, and turning flash off leaves
        // 16, so flash is bit 8 and mute bit 16.
        assertEquals(24, recorder().flags);
        play("SwitchFlashLight");
        assertEquals(16, recorder().flags);
        play("SwitchMute");
        assertEquals(0, recorder().flags);
    }

    @Test
    public void beautyIsKeptOverPrepareAndCameraSwitch() throws Exception {
        play("AddLiveView;SwitchBeauty");
        assertEquals(1, recorder().flags);
        play("RecStart " + URL);
        List<String> calls = log("AlivcMediaRecorder");
        // With beauty on, LiveRec re-adds flag 1 right after setPreviewSize. flags stays 1 because
        // ORing a set bit changes nothing.
        assertEquals("addFlag 1 flags 1", calls.get(calls.indexOf("setPreviewSize 596 1016") + 1));
        play("SwitchCamera");
        // prepare set facing 1, and this switch logs facing 0 before the beauty flag is re-added.
        assertEquals("addFlag 1 flags 1", last(log("AlivcMediaRecorder")));
        play("SwitchBeauty");
        assertEquals(0, recorder().flags);
        play("SwitchCamera");
        // With beauty off, switchCamera (flipping 0 back to 1) is the last call, and no flag
        // follows it.
        assertEquals("switchCamera 1", last(log("AlivcMediaRecorder")));
    }

    @Test
    public void switchedFacingIsUsedByNextPrepare() throws Exception {
        play("AddLiveView;RecStart " + URL + ";SwitchCamera;RecStop");
        ShadowLog.clear();
        play("RecStart " + URL);
        // The switch turned facing 1 into 0, and the next prepare must carry that value in its
        // config.
        assertTrue(log("AlivcMediaRecorder").get(0).contains("camera-facing=0"));
    }

    @Test
    public void onDestroyStopsResetsAndReleases() throws Exception {
        play("AddLiveView");
        ShadowLog.clear();
        play("onDestroy");
        // No stream is running here, so stopRecord is logged but the stub reports no status
        // change.
        assertEquals(List.of("stopRecord", "reset", "release"), log("AlivcMediaRecorder"));
    }

    @Test
    public void tapFocusesOnlyOnceSurfaceHasSize() throws Exception {
        play("AddLiveView");
        tap();
        // No surface callback has given the preview a size yet, so a tap must not focus.
        assertTrue(log("AlivcMediaRecorder").stream().noneMatch(m -> m.startsWith("focusing")));
        play("RecStart " + URL);
        tap();
        // tap() presses at x 298, y 508. Dividing by the 596 by 1016 preview gives 298/596 = 0.5
        // and 508/1016 = 0.5.
        assertEquals("focusing 0.5 0.5", last(log("AlivcMediaRecorder")));
    }

    @Test
    public void pinchZoomsByScaleFactor() throws Exception {
        play("AddLiveView;RecStart " + URL);
        preview().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 198));
        // The second finger goes down with pointer index 1 encoded in the action bits.
        preview().dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 198, 398));
        preview().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 98, 498));
        preview().dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 48, 548));
        // The finger gap is 200 at pointer-down (198 to 398), then 400, then 500. The last move
        // widens it by 500/400 = 1.25, which must be the last zoom logged.
        assertEquals("setZoom 1.25", last(log("AlivcMediaRecorder")));
    }

    @Test
    public void recorderCallbacksAreLoggedAndFailedReconnectStopsRecord() throws Exception {
        play("AddLiveView;RecStart " + URL);
        ShadowLog.clear();
        recorder().recordStatusListener.onIllegalOutputResolution();
        recorder().errorListener.onError(5);
        assertFalse(recorder().networkStatusListener.onNetworkReconnectFailed());
        // In the Unity log, status 4 appears only after the reconnect message. So both stopRecord
        // calls come from the reconnect failure, not from onError. The callback must return false.
        assertEquals(List.of("stopRecord", "stopRecord"), log("AlivcMediaRecorder"));
        Bundle bundle = new Bundle();
        bundle.putInt("pre-bitrate", 240000);
        bundle.putInt("curr-bitrate", 280000);
        for (AlivcEventSubscriber subscriber : recorder().subscribers)
            if (subscriber.eventType == 8 || subscriber.eventType == 7)
                subscriber.response.onEvent(new AlivcEvent(subscriber.eventType == 8 ? bundle : null));
        assertEquals(List.of("selected illegal output resolution", "Live stream connection error-->5", "Reconnect timeout, not adapt to living",
                "ffmpeg Live stream connection status-->4", "Live stream connection is closed!",
                "event->up bitrate, previous bitrate is 240000current bitrate is 280000", "event->data discard, the frames num is 0"), log("Unity"));
        // 重连失败后录制结束，可再次 RecStart 推流
        assertEquals(View.INVISIBLE, preview().getVisibility());
        // The callbacks were called directly, not through play, so the test fires surfaceDestroyed
        // itself, as play would after the preview was hidden, before starting again.
        UnityExample.fireSurface(preview(), false);
        ShadowLog.clear();
        play("RecStart " + URL);
        assertTrue(log("AlivcMediaRecorder").contains("startRecord " + URL));
    }

    /**
     * LiveRec keeps the recorder in a private static field, so it is read by reflection.
     */
    private static AlivcMediaRecorder recorder() throws Exception {
        Field field = LiveRec.class.getDeclaredField("mMediaRecorder");
        field.setAccessible(true);
        return (AlivcMediaRecorder) field.get(null);
    }

    /**
     * ShadowLog keeps messages per tag until ShadowLog.clear, which the tests call so that indexes
     * start fresh.
     */
    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            messages.add(item.msg);
        return messages;
    }

    private static String last(List<String> list) {
        // Throws on an empty list.
        return list.get(list.size() - 1);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    //当前界面里唯一的播放窗口中的 VideoView
    private VideoView player() {
        // Treats every content child as a FrameLayout and looks only at its first child.
        List<VideoView> videos = new ArrayList<VideoView>();
        for (int i = 0; i < content().getChildCount(); i++) {
            View child = ((FrameLayout) content().getChildAt(i)).getChildAt(0);
            if (child instanceof VideoView)
                videos.add((VideoView) child);
        }
        // Fails when zero or more than one player window is on screen, which is how the tests
        // check that a move leaves a single player.
        assertEquals(1, videos.size());
        return videos.get(0);
    }

    private static void tap() throws Exception {
        preview().dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 298));
        preview().dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 298));
    }

    //在预览中线（y = 508）上各手指的触摸事件
    private static MotionEvent touch(int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 508;
        }
        // Pointer ids run from 0, and every y is 508, half of 1016, so one finger at x 298 lands
        // on the preview centre.
        return MotionEvent.obtain(0, 0, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
    }
}
