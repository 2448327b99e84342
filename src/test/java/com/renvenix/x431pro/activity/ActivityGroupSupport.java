package com.renvenix.x431pro.activity;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import org.robolectric.util.ReflectionHelpers;

/**
 * Lets MainActivity (an ActivityGroup) start its children under Robolectric: on SDK 35,
 * ActivityThread.performLaunchActivity asks the SDK-sandbox check (behind a feature flag) about
 * every activity it starts, and that check needs a system context Robolectric does not have.
 * A device has no sandbox activities here, so the flag is turned off.
 */
public class ActivityGroupSupport {

    public static void enable() {
        FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
        flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
        ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
    }
}
