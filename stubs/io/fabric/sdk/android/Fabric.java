// Stand-in for Fabric (io.fabric.sdk.android): Fabric.with keeps the application context and the kits
// it was started with, in memory. Nothing is sent anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Fabric {
    private static Fabric singleton;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    /**
     * The first call starts Fabric with its kits; later calls add the kits not yet there.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context app = context.getApplicationContext();
            singleton = new Fabric(app != null ? app : context, new ArrayList<Kit>());
        }
        for (Kit kit : kits) {
            if (!singleton.kits.contains(kit)) singleton.kits.add(kit);
        }
        return singleton;
    }
}
