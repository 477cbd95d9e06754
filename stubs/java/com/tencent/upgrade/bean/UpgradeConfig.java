// Stand-in for the upgrade SDK's config and its builder (not served): keeps every value set.
package com.tencent.upgrade.bean;

import com.tencent.shiply.processor.BasePkgFile;
import com.tencent.shiply.processor.DiffPkgHandler;
import com.tencent.upgrade.callback.Logger;

import java.util.Map;

public class UpgradeConfig {
    public String customServerUrl, appId, appKey, systemVersion, userId, appChannel, devModel, devManufacturer;
    public Map<String, String> customParams;
    public boolean internalInitMMKVForRDelivery = true, isDebugPackage, printInternalLog;
    public Logger customLogger;
    public DiffPkgHandler diffPkgHandler;
    public BasePkgFile basePkgFileForDiffUpgrade;

    public static class Builder {
        private final UpgradeConfig c = new UpgradeConfig();

        public Builder customServerUrl(String v) { c.customServerUrl = v; return this; }
        public Builder appId(String v) { c.appId = v; return this; }
        public Builder appKey(String v) { c.appKey = v; return this; }
        public Builder systemVersion(String v) { c.systemVersion = v; return this; }
        public Builder customParams(Map<String, String> v) { c.customParams = v; return this; }
        public Builder internalInitMMKVForRDelivery(boolean v) { c.internalInitMMKVForRDelivery = v; return this; }
        public Builder isDebugPackage(boolean v) { c.isDebugPackage = v; return this; }
        public Builder userId(String v) { c.userId = v; return this; }
        public Builder appChannel(String v) { c.appChannel = v; return this; }
        public Builder devModel(String v) { c.devModel = v; return this; }
        public Builder devManufacturer(String v) { c.devManufacturer = v; return this; }
        public Builder printInternalLog(boolean v) { c.printInternalLog = v; return this; }
        public Builder customLogger(Logger v) { c.customLogger = v; return this; }
        public Builder diffPkgHandler(DiffPkgHandler v) { c.diffPkgHandler = v; return this; }
        public Builder basePkgFileForDiffUpgrade(BasePkgFile v) { c.basePkgFileForDiffUpgrade = v; return this; }

        public UpgradeConfig build() { return c; }
    }
}
