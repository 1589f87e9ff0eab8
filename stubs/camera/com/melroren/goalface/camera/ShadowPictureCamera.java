package com.melroren.goalface.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Device stand-in for taking a picture: Robolectric's camera shadow hands the picture callback an
 * empty byte array, this one hands it the JPEG bytes of the picture a test or run gives it.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {

    private static Bitmap picture = null;

    @RealObject
    private Camera camera;

    public static void setPicture(Bitmap bitmap) {
        picture = bitmap;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        // The raw callback is never called here, unlike Android, which calls it.
        if (jpeg != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
            jpeg.onPictureTaken(bytes.toByteArray(), camera);
        }
    }
}
