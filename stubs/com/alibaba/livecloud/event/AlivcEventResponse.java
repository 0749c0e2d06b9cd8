// 替身：阿里云直播录制 SDK 的事件回调。
package com.alibaba.livecloud.event;

public interface AlivcEventResponse {
    void onEvent(AlivcEvent alivcEvent);
}
