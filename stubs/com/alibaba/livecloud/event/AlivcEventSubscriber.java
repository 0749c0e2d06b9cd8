// 替身：阿里云直播录制 SDK 的事件订阅，保存事件类型与回调。
package com.alibaba.livecloud.event;

public class AlivcEventSubscriber {
    public final int eventType;
    public final AlivcEventResponse response;

    public AlivcEventSubscriber(int eventType, AlivcEventResponse response) {
        this.eventType = eventType;
        this.response = response;
    }
}
