/*
 * Plays a live stream in a VideoView set in a frame that LiveRec adds to the activity, then stops
 * it and removes that frame. The static fields carry both views from setup to the stop call.
 */
package com.lanbevia.live;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

//视频直播播放器
public class LivePlayer {

    private static FrameLayout frameLayout;
    private static VideoView videoView;

    //创建播放窗口，播放 服务器地址/房间 的直播流
    public static void setupLivePlayer(Activity context, String url, String room, boolean left) {
        frameLayout = LiveRec.AddFrameLayout(context);
        if (!left)
            LiveRec.MoveTo(frameLayout, LiveRec.mRightX, 0);
        videoView = new VideoView(context);
        frameLayout.addView(videoView);
        videoView.setVideoPath(url + "/" + room);
        videoView.start();
    }

    //停止播放，移除播放窗口
    public static void videoPlayEnd() {
        if (videoView == null)
            return;
        videoView.stopPlayback();
        ((ViewGroup) frameLayout.getParent()).removeView(frameLayout);
        videoView = null;
        frameLayout = null;
    }
}
