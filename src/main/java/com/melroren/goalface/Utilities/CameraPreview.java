/*
 * Provides the surface for the live camera preview. Whenever the surface is created or changes, it
 * picks preview and picture sizes, records them in the shared GoalFaceModel and resizes the given
 * ScrollView so the preview keeps its aspect ratio at full screen width. surfaceCreated and
 * surfaceChanged run the same sequence: choose the preview size nearest 5000 by 5000, derive the
 * scroll view height, choose the picture size nearest that preview size, then apply the parameters
 * and start the preview rotated 90 degrees. The caller opens the camera, and this view never
 * releases it.
 */
package com.melroren.goalface.Utilities;

import android.app.Activity;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ScrollView;

import java.io.IOException;
import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder holder;
    private Camera camera;
    private GoalFaceModel model = null;
    private Activity context = null;
    private ScrollView scrollView = null;

    String TAG = CameraPreview.class.getSimpleName();

    public CameraPreview(Activity context, Camera camera, GoalFaceModel model, ScrollView scrollView) {
        super(context);
        this.context = context;
        this.camera = camera;
        this.model = model;
        this.scrollView = scrollView;

        holder = getHolder();
        holder.addCallback(this);
        // Push-buffer surfaces are required for camera preview on older Android releases; newer
        // releases set the type themselves.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                Camera.Parameters parameters = camera.getParameters();
                int[] resolution = findCompatibleResolution(5000, 5000, camera.getParameters().getSupportedPreviewSizes());
                parameters.setPreviewSize(resolution[0], resolution[1]);
                // Stored with width and height swapped, to match the 90-degree display rotation
                // applied below.
                model.setPreviewWidth(resolution[1]);
                model.setPreviewHeight(resolution[0]);

                // The height is scaled by screen width over preview width, e.g. 1080 over 720
                // gives 1.5 times; a preview width of 0 throws.
                this.scrollView.getLayoutParams().height = model.getPreviewHeight() * model.getScreenSize(context).x / model.getPreviewWidth();
                this.scrollView.invalidate();

                // Searching near the chosen preview size keeps the picture close to the preview's
                // aspect ratio. For example, a 1920x1080 preview picks a 1920x1080 picture if the
                // camera offers one.
                resolution = findCompatibleResolution(resolution[0], resolution[1], camera.getParameters().getSupportedPictureSizes());
                parameters.setPictureSize(resolution[0], resolution[1]);
                // Both targets take the shorter side, which gives a square target, e.g. 1080 by
                // 1080 for a 1920x1080 picture.
                model.setTargetWidth(Math.min(resolution[0], resolution[1]));
                model.setTargetHeight(Math.min(resolution[0], resolution[1]));

                // The parameters are applied before the display is attached and the preview is
                // started.
                camera.setParameters(parameters);
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(90);
                camera.startPreview();
            }
        } catch (IOException e) {
            Log.d(TAG, "Error setting camera preview: " + e.getMessage());
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
    }


    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        this.holder = holder;
        if (this.holder.getSurface() == null) {
            return;
        }

        try {
            // The preview must be stopped before its size is changed.
            camera.stopPreview();
        } catch (Exception e) {
            // ignored: the preview may not have been running
        }

        try {
            Camera.Parameters parameters = camera.getParameters();
            int[] resolution = findCompatibleResolution(5000, 5000, camera.getParameters().getSupportedPreviewSizes());
            parameters.setPreviewSize(resolution[0], resolution[1]);
            model.setPreviewWidth(resolution[1]);
            model.setPreviewHeight(resolution[0]);

            this.scrollView.getLayoutParams().height = model.getPreviewHeight() * model.getScreenSize(context).x / model.getPreviewWidth();
            this.scrollView.invalidate();

            resolution = findCompatibleResolution(resolution[0], resolution[1], camera.getParameters().getSupportedPictureSizes());
            parameters.setPictureSize(resolution[0], resolution[1]);
            model.setTargetWidth(Math.min(resolution[0], resolution[1]));
            model.setTargetHeight(Math.min(resolution[0], resolution[1]));

            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Returns the size with the smallest sum of width and height differences. The first of equal
     * candidates wins, and an empty list yields {0, 0}. For example, for 5000x5000, 1920x1080
     * scores 7000 and 1280x720 scores 8000, so 1920x1080 is chosen. When every size is below 5000,
     * this picks the one with the largest width plus height.
     */
    public int[] findCompatibleResolution(int width, int height, List<Camera.Size> sizes) {
        int[] resolution = {0, 0};
        int deltaSize = Integer.MAX_VALUE;
        for (Camera.Size cameraSize : sizes) {
            int delta = Math.abs(cameraSize.width - width) + Math.abs(cameraSize.height - height);
            if (delta < deltaSize) {
                deltaSize = delta;
                resolution[0] = cameraSize.width;
                resolution[1] = cameraSize.height;
            }
        }
        return resolution;
    }
}
