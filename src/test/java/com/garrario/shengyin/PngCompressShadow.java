package com.garrario.shengyin;

import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowNativeBitmap;

import java.io.OutputStream;

/**
 * Bitmap.compress as Android does it for PNG: lossless and deflated, the quality ignored.
 * Robolectric's legacy bitmap turns quality 100 into "no deflate", so a 150x150 share thumbnail came
 * out near 90 KB, past the 64 KB the WeChat SDK takes. Native graphics keep their own bitmap.
 */
@Implements(value = Bitmap.class, shadowPicker = PngCompressShadow.Picker.class)
public class PngCompressShadow extends ShadowLegacyBitmap {
    @Implementation
    @Override
    protected boolean compress(Bitmap.CompressFormat format, int quality, OutputStream stream) {
        return super.compress(format, format == Bitmap.CompressFormat.PNG ? 0 : quality, stream);
    }

    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(PngCompressShadow.class, ShadowNativeBitmap.class);
        }
    }
}
