// Stand-in for Crashlytics, the crash-reporting kit (not served by any registry): it sends no
// report anywhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
