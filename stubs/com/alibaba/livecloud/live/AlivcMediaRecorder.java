// 替身：阿里云直播录制 SDK 的录制器。没有摄像头、编码器和网络：
// 每次调用带参数记日志（标签 AlivcMediaRecorder），保存收到的东西，只做让插件跑起来的回调。
package com.alibaba.livecloud.live;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.alibaba.livecloud.event.AlivcEventSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AlivcMediaRecorder {
    private static final String TAG = "AlivcMediaRecorder";

    public OnRecordStatusListener recordStatusListener;
    public OnNetworkStatusListener networkStatusListener;
    public OnLiveRecordErrorListener errorListener;
    public final List<AlivcEventSubscriber> subscribers = new ArrayList<AlivcEventSubscriber>();
    public int flags = 0;
    private Map<String, Object> config;
    private int facing;
    private boolean pushing = false;

    public void init(Context context) {
        Log.d(TAG, "init " + context);
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        Log.d(TAG, "setOnRecordStatusListener " + listener);
        recordStatusListener = listener;
    }

    public void setOnNetworkStatusListener(OnNetworkStatusListener listener) {
        Log.d(TAG, "setOnNetworkStatusListener " + listener);
        networkStatusListener = listener;
    }

    public void setOnRecordErrorListener(OnLiveRecordErrorListener listener) {
        Log.d(TAG, "setOnRecordErrorListener " + listener);
        errorListener = listener;
    }

    //保存配置，像打开摄像头一样在主线程依次回调设备与会话就绪
    public void prepare(Map<String, Object> configure, Surface surface) {
        Log.d(TAG, "prepare " + configure + " " + surface);
        config = configure;
        facing = (Integer) configure.get("camera-facing");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                recordStatusListener.onDeviceAttach();
                recordStatusListener.onSessionAttach();
            }
        });
    }

    public void setPreviewSize(int width, int height) {
        Log.d(TAG, "setPreviewSize " + width + " " + height);
    }

    public void addFlag(int flag) {
        flags |= flag;
        Log.d(TAG, "addFlag " + flag + " flags " + flags);
    }

    public void removeFlag(int flag) {
        flags &= ~flag;
        Log.d(TAG, "removeFlag " + flag + " flags " + flags);
    }

    public void subscribeEvent(AlivcEventSubscriber subscriber) {
        Log.d(TAG, "subscribeEvent " + subscriber.eventType);
        subscribers.add(subscriber);
    }

    //推流：连接状态 1 开始连接，2 已连接
    public void startRecord(String url) {
        Log.d(TAG, "startRecord " + url);
        pushing = true;
        // No network connection is made here: status 1 and then 2 are reported at once on the
        // calling thread, where the SDK connects to the URL and pushes the stream.
        networkStatusListener.onConnectionStatusChange(1);
        networkStatusListener.onConnectionStatusChange(2);
    }

    //推流中停止：连接状态 4 已关闭
    public void stopRecord() {
        Log.d(TAG, "stopRecord");
        if (pushing) {
            pushing = false;
            networkStatusListener.onConnectionStatusChange(4);
        }
    }

    public void reset() {
        Log.d(TAG, "reset");
    }

    public void release() {
        Log.d(TAG, "release");
    }

    //前后摄像头互换（1 与 0），返回新的朝向
    public int switchCamera() {
        facing = 1 - facing;
        Log.d(TAG, "switchCamera " + facing);
        return facing;
    }

    public void focusing(float x, float y) {
        // This only logs, where the SDK acts on the camera to focus at this point; setZoom below
        // likewise only logs.
        Log.d(TAG, "focusing " + x + " " + y);
    }

    public void setZoom(float scale) {
        Log.d(TAG, "setZoom " + scale);
    }
}
