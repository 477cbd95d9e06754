// Stand-in for the upgrade SDK's manager (not served): init keeps the config it is given.
package com.tencent.upgrade.core;

import android.content.Context;

import com.tencent.upgrade.bean.UpgradeConfig;

public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public UpgradeConfig config;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgradeConfig config) {
        this.config = config;
    }
}
