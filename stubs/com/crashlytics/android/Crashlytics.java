// Stand-in for Crashlytics' kit (com.crashlytics.android): a kit Fabric.with can record; it reports
// nothing (no network here).
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
