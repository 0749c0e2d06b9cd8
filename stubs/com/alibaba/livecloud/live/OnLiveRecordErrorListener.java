// 替身：阿里云直播录制 SDK 的错误回调。
package com.alibaba.livecloud.live;

public interface OnLiveRecordErrorListener {
    void onError(int errorCode);
}
