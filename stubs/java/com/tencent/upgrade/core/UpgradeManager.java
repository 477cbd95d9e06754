// Stand-in for the upgrade SDK's manager (not served): init keeps the context and config it is given.
package com.tencent.upgrade.core;

import android.content.Context;

import com.tencent.upgrade.bean.UpgradeConfig;

public class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();

    public Context context;
    public UpgradeConfig config;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UpgradeConfig config) {
        this.context = context;
        this.config = config;
    }
}
