// Stand-in for the hot-fix SDK's parameters (not served): keeps every value set.
package com.tencent.rfix.lib;

import java.util.LinkedHashMap;
import java.util.Map;

public class RFixParams {
    public final String appId, appKey;
    public String deviceId, userId, appVersion, deviceModel, deviceManufacturer, appChannel, customServerUrl;
    public boolean initMMKVInternal = true;
    public final Map<String, String> customProperties = new LinkedHashMap<>();

    public RFixParams(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public void setDeviceId(String v) { deviceId = v; }
    public void setUserId(String v) { userId = v; }
    public void setInitMMKVInternal(boolean v) { initMMKVInternal = v; }
    public void setAppVersion(String v) { appVersion = v; }
    public void setDeviceModel(String v) { deviceModel = v; }
    public void setDeviceManufacturer(String v) { deviceManufacturer = v; }
    public void setAppChannel(String v) { appChannel = v; }
    public void setCustomServerUrl(String v) { customServerUrl = v; }
    public void setCustomProperty(String key, String value) { customProperties.put(key, value); }
}
