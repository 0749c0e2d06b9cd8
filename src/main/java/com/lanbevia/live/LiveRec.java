/*
 * Runs a camera live-push recorder and a stream player for Unity, all through static calls and
 * static state. AddLiveView builds a hidden camera SurfaceView inside an overlay FrameLayout, then
 * creates and configures the recorder. RecStart shows the surface. Creating the surface prepares
 * the recorder with mConfigure, and the recorder's session-attach callback starts pushing to the
 * saved URL while isRecording is set. RecStop hides the surface, and destroying it stops and
 * resets the recorder. Player calls go to a main-thread Handler no earlier than mPlayAt, so they
 * run after the delayed setup from PlayStart.
 */
package com.lanbevia.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.livecloud.event.AlivcEvent;
import com.alibaba.livecloud.event.AlivcEventResponse;
import com.alibaba.livecloud.event.AlivcEventSubscriber;
import com.alibaba.livecloud.live.AlivcMediaRecorder;
import com.alibaba.livecloud.live.AlivcMediaRecorderFactory;
import com.alibaba.livecloud.live.OnLiveRecordErrorListener;
import com.alibaba.livecloud.live.OnNetworkStatusListener;
import com.alibaba.livecloud.live.OnRecordStatusListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

//视频直播录制器
public class LiveRec {

    private static final String TAG = "Unity";
    /**
     * Milliseconds between retries of startPreview while mHasPermission is false.
     */
    private static final int PERMISSION_DELAY = 100;
    private static boolean mHasPermission = true;
    private static SurfaceView _CameraSurface;
    /**
     * Created by AddRecView. Every switch, gesture handler and callback below dereferences it, so
     * AddRecView must run before any of them.
     */
    private static AlivcMediaRecorder mMediaRecorder;
    /**
     * Taken from the holder in surfaceCreated, handed to prepare, and cleared when the surface is
     * destroyed.
     */
    private static Surface mPreviewSurface;
    /**
     * Filled by AddRecView and updated by SwitchCamera. It is read by prepare each time the
     * surface is created, so a change takes effect at the next RecStart.
     */
    private static Map<String, Object> mConfigure = new HashMap<String, Object>();
    /**
     * Set by RecStart and cleared by RecStop. It decides whether onSessionAttach starts pushing
     * and whether MoveLeft and MoveRight move the camera box or rebuild the player.
     */
    private static boolean isRecording = false;
    /**
     * These hold whether each recorder flag is currently added, so each Switch call can toggle it;
     * the state is kept here, not read back from the recorder.
     */
    private static boolean isFlashLight = false;
    private static boolean isMute = false;
    private static boolean isBeauty = false;
    private static String pushUrl;
    private static int cameraFrontFacing;
    /**
     * Size from the last surfaceChanged. It stays zero until then, which turns tap-to-focus off.
     */
    private static int mPreviewWidth = 0;
    private static int mPreviewHeight = 0;

    private static FrameLayout frameLayout;
    /**
     * Horizontal pixel positions for the camera box, computed once in AddFrameLayout.
     */
    static int mRightX = 0;
    private static int mLeftX = 0;
    /**
     * Saved by PlayStart so MoveLeft and MoveRight can rebuild the player with the same stream and
     * room.
     */
    private static String PlayerUrl;
    private static String PlayerRoom;
    //播放器建好的时刻，之后的播放器调用不早于它
    private static long mPlayAt = 0;

    //创建摄像头容器布局，添加到当前界面
    public static FrameLayout AddFrameLayout(Activity context){
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // The box is a third of the screen width less 44 px. For a 1920-px-wide display that is
        // 640 - 44 = 596.
        int width = dm.widthPixels/3 - 44;

        // The layout is added over the activity content, and the width and full height given here
        // are the params it is laid out with.
        context.addContentView(frameLayout,new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // On that display mRightX = 1920 - 596 + 214 = 1538 and mLeftX = 960 - 298 + 204 = 866;
        // the box starts at the left position.
        mRightX = dm.widthPixels - width + 214;
        mLeftX = dm.widthPixels/2 - width/2 + 204;
        MoveTo(frameLayout,mLeftX,0);
        return frameLayout;
    }

    //移动摄像头到指定位置
    public static void MoveTo(View view, int x,int y) {
        // setX and setY change where the view is drawn within its parent without a new layout
        // pass.
        view.setX(x);
        view.setY(y);
    }

    //直播录制界面 测试函数
    public static   void AddLiveTestView(final Activity context) {
        // Posted to the UI thread because AddRecView creates views and adds them to the window.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddRecView(context);
            }
        });
    }

    //创建直播录制界面
    public static   void AddLiveView() {
        // Unity's current activity is used, and the work is posted to its UI thread, so callers
        // need not be on that thread.
        final Activity context = UnityPlayer.currentActivity;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AddRecView(context);
            }
        });
    }

    //直播录制界面 内部实现
    public static   void AddRecView(Activity context) {

        // Bitrates are multiplied by 1000 when stored below; for example, bestBitrate 240 is
        // stored as 240000.
        int minBitrate = 180;
        int maxBitrate = 280;
        int bestBitrate = 240;
        int initBitrate = 240;
        int frameRate = 25;
        int resolution = 1;
        boolean screenOrientation = true;
        cameraFrontFacing = 1;
        //init library
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("qupai-media-thirdparty");
        System.loadLibrary("qupai-media-jni");

        // 初始化表面
        frameLayout = AddFrameLayout(context);
        _CameraSurface = new SurfaceView(context);
        _CameraSurface.getHolder().addCallback(_CameraSurfaceCallback);
        // Touches are passed to the tap and pinch detectors assigned just below. They are assigned
        // before the view is added, so mOnTouchListener never sees them unset.
        _CameraSurface.setOnTouchListener(mOnTouchListener);
        // Places this surface above other SurfaceViews in the window while keeping it under the
        // window's normal views.
        _CameraSurface.setZOrderMediaOverlay(true);

        mDetector = new GestureDetector(_CameraSurface.getContext(), mGestureListener);
        mScaleDetector = new ScaleGestureDetector(_CameraSurface.getContext(), mScaleGestureListener);

        frameLayout.addView(_CameraSurface);
        // The surface starts invisible, so neither surfaceCreated nor prepare happens until
        // RecStart shows it.
        _CameraSurface.setVisibility(View.INVISIBLE);

        //初始化 录制器
        mMediaRecorder = AlivcMediaRecorderFactory.createMediaRecorder();
        mMediaRecorder.init(context);
        // Session, network and error listeners are registered before any prepare, so no early
        // callback is missed.
        mMediaRecorder.setOnRecordStatusListener(mRecordStatusListener);
        mMediaRecorder.setOnNetworkStatusListener(mOnNetworkStatusListener);
        mMediaRecorder.setOnRecordErrorListener(mOnErrorListener);
        //初始化 录制器 的配置参数
        mConfigure.put("camera-facing", cameraFrontFacing);
        mConfigure.put("max-zoom-level", 3);
        mConfigure.put("output-resolution", resolution);
        mConfigure.put("max-video-bitrate", maxBitrate * 1000);
        mConfigure.put("best-bitrate", bestBitrate * 1000);
        mConfigure.put("min-video-bitrate", minBitrate * 1000);
        mConfigure.put("initial-video-bitrate", initBitrate * 1000);
        // screenOrientation is fixed to true above, so 270 is always stored.
        mConfigure.put("display-rotation", screenOrientation ? 270 : 0);
        mConfigure.put("exposure-compensation", -1);
        mConfigure.put("frame-rate", frameRate);

    }

    //直播录制界面 开始录制
    public static void RecStart(String socketUrl) {
        final Activity context = UnityPlayer.currentActivity;
        // pushUrl is stored before the post so onSessionAttach can read it once the surface comes
        // up.
        pushUrl = socketUrl;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {

                // isRecording is set before the surface becomes visible. Showing the surface
                // creates it and prepares the recorder, and onSessionAttach pushes only when the
                // flag is already true. A repeated call while recording does nothing.
                if (! isRecording) {
                    isRecording = true;
                    _CameraSurface.setVisibility(View.VISIBLE);
                }
            }});
    }

    public static  void RecStop() {
        final Activity context = UnityPlayer.currentActivity;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // Hiding the surface destroys it, and surfaceDestroyed then also stops and resets the
        // recorder.
        if (isRecording) {
            _CameraSurface.setVisibility(View.INVISIBLE);
            mMediaRecorder.stopRecord();
            isRecording = false;
        }
            }});
    }

    //视频摄像头移动到右侧
    public static void MoveRight() {
        final Activity context = UnityPlayer.currentActivity;
        // Posted no earlier than mPlayAt, so a move issued during the PlayStart delay runs after
        // the player setup; posts with equal times run in posting order.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                try {
                    // While recording, only the camera box moves. Otherwise the player is ended
                    // and rebuilt with false here and true in MoveLeft. Any exception is dropped,
                    // so a failed rebuild leaves no trace.
                    if(isRecording)
                        MoveTo(frameLayout,mRightX,0);
                    else {
                        LivePlayer.videoPlayEnd();
                        // Blocks the main thread for 200 ms between ending and rebuilding the
                        // player.
                        Thread.sleep(200);
                        LivePlayer.setupLivePlayer(context,PlayerUrl,PlayerRoom,false);
                    }
                }catch(Exception ignored){}
            }}, Math.max(SystemClock.uptimeMillis(), mPlayAt));
    }

    public static  void MoveLeft() {
        final Activity context = UnityPlayer.currentActivity;
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                try
                {
                    if(isRecording)
                        MoveTo(frameLayout,mLeftX,0);
                    else
                    {
                        LivePlayer.videoPlayEnd();
                        Thread.sleep(200);
                        LivePlayer.setupLivePlayer(context,PlayerUrl,PlayerRoom,true);
                    }
                }catch(Exception ignored){}
            }}, Math.max(SystemClock.uptimeMillis(), mPlayAt));
    }

    public static  void PlayStart(String url,String room)
    {
        final Activity context = UnityPlayer.currentActivity;
        PlayerUrl = url;
        PlayerRoom = room;
        // The player is set up on the UI thread 3000 ms from now, without holding that thread
        // meanwhile. url and room are also saved for MoveLeft and MoveRight.
        mPlayAt = SystemClock.uptimeMillis() + 3000;
        // For example, PlayStart at uptime 10000 sets mPlayAt to 13000; a PlayStop at 11000 is
        // then posted for 13000 and runs after this setup.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    // Uses the arguments captured when posting, not the PlayerUrl and PlayerRoom
                    // fields, which a later PlayStart may overwrite.
                    LivePlayer.setupLivePlayer(context,url,room,true);
                } catch(Exception ignored){}
            }}, mPlayAt);
    }

    public static  void PlayStop()
    {
        // Ends the player no earlier than any setup still pending from PlayStart, and ignores any
        // exception.
        mHandler.postAtTime(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    LivePlayer.videoPlayEnd();
                    } catch(Exception ignored){}
            }}, Math.max(SystemClock.uptimeMillis(), mPlayAt));
    }

    // 8: 闪光灯
    public static void SwitchFlashLight() {
        // Adds or removes the flag according to the tracked state, then flips that state.
        if (! isFlashLight) {
            mMediaRecorder.addFlag(8);
            isFlashLight = true;
        } else {
            mMediaRecorder.removeFlag(8);
            isFlashLight = false;
        }
    }

    // 16: 静音
    public static void SwitchMute() {
        if (! isMute) {
            mMediaRecorder.addFlag(16);
            isMute = true;
        } else {
            mMediaRecorder.removeFlag(16);
            isMute = false;
        }
    }

    // 1: 美颜
    public static void SwitchBeauty() {
        if (! isBeauty) {
            mMediaRecorder.addFlag(1);
            isBeauty = true;
        } else {
            mMediaRecorder.removeFlag(1);
            isBeauty = false;
        }
    }

    public static void SwitchCamera() {
        // switchCamera returns the new facing. Storing it in mConfigure makes the next prepare
        // open the same camera.
        int currFacing = mMediaRecorder.switchCamera();
        // The beauty flag is added again after the switch when beauty is on.
        if (isBeauty) {
            mMediaRecorder.addFlag(1);
        }
        mConfigure.put("camera-facing", currFacing);
    }

    public static void onDestroy() {
        // Same teardown as surfaceDestroyed, followed by release; the recorder must not be used
        // after this.
        mPreviewSurface = null;
        mMediaRecorder.stopRecord();
        mMediaRecorder.reset();
        mMediaRecorder.release();
    }

    private static Handler mHandler = new Handler(Looper.getMainLooper());
    private static GestureDetector mDetector;
    private static ScaleGestureDetector mScaleDetector;
    /**
     * Of these handlers, only the single tap acts; the rest return false or do nothing.
     */
    private static GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            // Tap coordinates are divided by the preview size to get fractions: a tap at (540,
            // 960) on a 1080x1920 preview focuses at (0.5, 0.5).
            if (mPreviewWidth > 0 && mPreviewHeight > 0) {
                float x = motionEvent.getX() / mPreviewWidth;
                float y = motionEvent.getY() / mPreviewHeight;
                mMediaRecorder.focusing(x, y);
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent e2, float v, float v2) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent e2, float v, float v2) {
            return false;
        }
    };

    private static View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Both detectors see every event. Returning true keeps the rest of each gesture coming
            // to this listener.
            mDetector.onTouchEvent(motionEvent);
            mScaleDetector.onTouchEvent(motionEvent);
            return true;
        }
    };

    private static ScaleGestureDetector.OnScaleGestureListener mScaleGestureListener = new ScaleGestureDetector.OnScaleGestureListener() {

        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            // getScaleFactor is the change since the previous scale event, not the total since the
            // pinch began.
            mMediaRecorder.setZoom(scaleGestureDetector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            // Returning true lets the detector go on to call onScale for this pinch.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        }
    };

    /**
     * 初始化摄像头
     */
    private static  void startPreview(final SurfaceHolder holder) {

        // new Handler() binds to the calling thread's looper, the main thread when called from
        // surfaceCreated. The retry repeats every PERMISSION_DELAY ms until mHasPermission is
        // true.
        if (! mHasPermission) {
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    startPreview(holder);
                }
            }, PERMISSION_DELAY);
            return;
        }

        // 配置启动
        mMediaRecorder.prepare(mConfigure, mPreviewSurface);
        // 设置预览大小
        mMediaRecorder.setPreviewSize(_CameraSurface.getMeasuredWidth(), _CameraSurface.getMeasuredHeight());
        // 设置美颜
        if (isBeauty) {
            // prepare is followed by re-adding the beauty flag, so the setting survives each
            // surface re-creation.
            mMediaRecorder.addFlag(1);
        }

        // 订阅录制器事件通知
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(9, mBitrateDownRes));
        // Each subscriber pairs an event code with one of the response objects below.
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(8, mBitrateUpRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(1, mAudioCaptureSuccRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(7, mDataDiscardRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(4, mInitDoneRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(3, mVideoEncoderSuccRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(18, mVideoEncoderFailedRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(24, mVideoEncodeFrameFailedRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(25, mAudioEncodeFrameFailedRes));
        mMediaRecorder.subscribeEvent(new AlivcEventSubscriber(16, mAudioCaptureOpenFailedRes));
    }


    private static final SurfaceHolder.Callback _CameraSurfaceCallback = new SurfaceHolder.Callback() {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {

            // Keeps the screen from sleeping while the camera surface exists.
            holder.setKeepScreenOn(true);

            // The surface is saved before startPreview, because prepare takes it from this field.
            mPreviewSurface = holder.getSurface();

            startPreview(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // The new size goes to the recorder and is also kept for tap-to-focus.
            mMediaRecorder.setPreviewSize(width, height);
            mPreviewWidth = width;
            mPreviewHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

            // Stops and resets without releasing, so the next RecStart can prepare the same
            // recorder again.
            mPreviewSurface = null;
            mMediaRecorder.stopRecord();
            mMediaRecorder.reset();
        }
    };

    //逻辑回调
    private static OnRecordStatusListener mRecordStatusListener = new OnRecordStatusListener() {

        @Override
        public void onDeviceAttach() {

        }

        @Override
        public void onDeviceAttachFailed(int facing) {

        }

        @Override
        public void onSessionAttach() {

            // Pushing starts only here, once the recorder reports its session, and only if
            // RecStart has set isRecording.
            if (isRecording) {
                mMediaRecorder.startRecord(pushUrl);
            }
        }

        @Override
        public void onSessionDetach() {

        }

        @Override
        public void onDeviceDetach() {

        }

        @Override
        public void onIllegalOutputResolution() {
            Log.d(TAG, "selected illegal output resolution");
        }
    };

    private static OnNetworkStatusListener mOnNetworkStatusListener = new OnNetworkStatusListener() {

        @Override
        public void onNetworkBusy() {
            Log.d(TAG, "==== on network busy ====");
        }

        @Override
        public void onNetworkFree() {
            Log.d(TAG, "===== on network free ====");
        }

        @Override
        public void onConnectionStatusChange(int status) {

            // Every status is logged; the switch only adds a line for 1, 2 and 4.
            Log.d(TAG, "ffmpeg Live stream connection status-->" + status);

            switch (status) {
                case 1:
                    Log.d(TAG, "Start live stream connection!");
                    break;
                case 2:
                    Log.d(TAG, "Live stream connection is established!");
                    break;
                case 4:
                    Log.d(TAG, "Live stream connection is closed!");
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean onNetworkReconnectFailed() {

            // Returning false follows the listener's contract. The recording is stopped here and
            // ended as RecStop does, so a later RecStart pushes again.
            Log.d(TAG, "Reconnect timeout, not adapt to living");
            mMediaRecorder.stopRecord();
            RecStop();
            return false;
        }
    };

    private static OnLiveRecordErrorListener mOnErrorListener = new OnLiveRecordErrorListener() {

        @Override
        public void onError(int errorCode) {

            // Every error code is only logged; the switch has no cases.
            Log.d(TAG, "Live stream connection error-->" + errorCode);

            switch (errorCode) {
                default:
                    break;
            }
        }
    };

    //码率回调
    private static AlivcEventResponse mBitrateUpRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {

            // Reads the previous and current bitrate from the event bundle just to log them.
            Bundle bundle = alivcEvent.getBundle();
            int preBitrate = bundle.getInt("pre-bitrate");
            int currBitrate = bundle.getInt("curr-bitrate");
            Log.d(TAG, "event->up bitrate, previous bitrate is " + preBitrate + "current bitrate is " + currBitrate);
        }
    };

    private static AlivcEventResponse mBitrateDownRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {

            Bundle bundle = alivcEvent.getBundle();
            int preBitrate = bundle.getInt("pre-bitrate");
            int currBitrate = bundle.getInt("curr-bitrate");
            Log.d(TAG, "event->down bitrate, previous bitrate is " + preBitrate + "current bitrate is " + currBitrate);
        }
    };

    /**
     * This and the remaining responses only write a log line for their event.
     */
    private static AlivcEventResponse mAudioCaptureSuccRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event->audio recorder start success");
        }
    };

    private static AlivcEventResponse mVideoEncoderSuccRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event->video encoder start success");
        }
    };

    private static AlivcEventResponse mVideoEncoderFailedRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event->video encoder start failed");
        }
    };

    private static AlivcEventResponse mVideoEncodeFrameFailedRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event->video encode frame failed");
        }
    };

    private static AlivcEventResponse mInitDoneRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event->live recorder initialize completely");
        }
    };

    private static AlivcEventResponse mDataDiscardRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {

            // Stays 0 when the event carries no bundle.
            int discardFrames = 0;

            Bundle bundle = alivcEvent.getBundle();
            if (bundle != null) {
                discardFrames = bundle.getInt("discard-frames");
            }

            Log.d(TAG, "event->data discard, the frames num is " + discardFrames);
        }
    };

    private static AlivcEventResponse mAudioCaptureOpenFailedRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event-> audio capture device open failed");
        }
    };

    private static AlivcEventResponse mAudioEncodeFrameFailedRes = new AlivcEventResponse() {

        @Override
        public void onEvent(AlivcEvent alivcEvent) {
            Log.d(TAG, "event-> audio encode frame failed");
        }
    };
}
