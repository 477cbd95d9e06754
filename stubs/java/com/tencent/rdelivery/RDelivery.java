// Stand-in for the remote-config SDK's client (not served): create keeps the settings and dependencies it is given.
package com.tencent.rdelivery;

import android.content.Context;

public class RDelivery {
    public final RDeliverySetting setting;
    public final DependencyInjector injector;

    private RDelivery(RDeliverySetting setting, DependencyInjector injector) {
        this.setting = setting;
        this.injector = injector;
    }

    public static RDelivery create(Context context, RDeliverySetting setting, DependencyInjector injector) {
        return new RDelivery(setting, injector);
    }
}
