// 替身：阿里云直播录制 SDK 的录制器工厂，给出替身录制器。
package com.alibaba.livecloud.live;

public class AlivcMediaRecorderFactory {
    public static AlivcMediaRecorder createMediaRecorder() {
        return new AlivcMediaRecorder();
    }
}
