/**
 * Every test draws with the platform's native graphics, so that all run in one Robolectric sandbox
 * and the app's JNI libraries load once per test JVM.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.garrario;

import org.robolectric.annotation.GraphicsMode;
