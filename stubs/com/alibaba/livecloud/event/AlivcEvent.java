// 替身：阿里云直播录制 SDK 的事件，只带一个 Bundle。
package com.alibaba.livecloud.event;

import android.os.Bundle;

public class AlivcEvent {
    private final Bundle bundle;

    public AlivcEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
