// Stand-in for the remote-config SDK's settings and their builder (not served): keeps every value set.
package com.tencent.rdelivery;

public class RDeliverySetting {
    public String userId, appId, appKey, logicEnvironment, hostAppVersion, qimei, devModel, devManufacturer,
            androidSystemVersion, appChannel, customServerUrl;
    public Boolean isDebugPackage, is64BitCpu;
    public boolean enableDetailLog;

    public static class Builder {
        private final RDeliverySetting s = new RDeliverySetting();

        public Builder setUserId(String v) { s.userId = v; return this; }
        public Builder setAppId(String v) { s.appId = v; return this; }
        public Builder setAppKey(String v) { s.appKey = v; return this; }
        public Builder setLogicEnvironment(String v) { s.logicEnvironment = v; return this; }
        public Builder setHostAppVersion(String v) { s.hostAppVersion = v; return this; }
        public Builder setIsDebugPackage(Boolean v) { s.isDebugPackage = v; return this; }
        public Builder setQimei(String v) { s.qimei = v; return this; }
        public Builder setEnableDetailLog(boolean v) { s.enableDetailLog = v; return this; }
        public Builder setDevModel(String v) { s.devModel = v; return this; }
        public Builder setDevManufacturer(String v) { s.devManufacturer = v; return this; }
        public Builder setAndroidSystemVersion(String v) { s.androidSystemVersion = v; return this; }
        public Builder setAppChannel(String v) { s.appChannel = v; return this; }
        public Builder setIs64BitCpu(Boolean v) { s.is64BitCpu = v; return this; }
        public Builder setCustomServerUrl(String v) { s.customServerUrl = v; return this; }

        public RDeliverySetting build() { return s; }
    }
}
