/*
 * Robolectric shadow that stops RxJava's platform class from running its static setup during
 * tests.
 */
package com.valvarex.rentparkuser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 looks up android.os.Build$VERSION through the system class loader, where only the plain
 * android-all sits, whose classes can't initialise outside Robolectric's sandbox. Skipping that
 * check leaves RxJava on its plain-Java defaults.
 */
@Implements(className = "rx.internal.util.PlatformDependent")
public class ShadowRxPlatform {

    /**
     * An empty body replaces the class's static initializer entirely.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }
}
