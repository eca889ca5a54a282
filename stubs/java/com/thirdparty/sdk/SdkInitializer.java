// Stand-in for an outside SDK's start-up call, which StoreApplication makes once: it has nothing to start here.
package com.thirdparty.sdk;

public final class SdkInitializer {

    public static void init() {
    }
}
