/*
 * Keeps the state shared between screens in one lazily created instance: captured and edited
 * bitmaps, the saved image URI, preview and target sizes written by CameraPreview, the box height
 * read by the share screen, a cached screen size and a few flags. It also owns a static list of 32
 * flag choices, filled once when the class loads and separate from the instance. The values are
 * plain fields with getters and setters and nothing here checks them, so each reader depends on
 * the writer having run first; the share screen, for example, needs the image URI set before it
 * opens.
 */
package com.melroren.goalface.Utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;

import com.melroren.goalface.R;

import java.util.ArrayList;

public class GoalFaceModel
{
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static GoalFaceModel goalFaceModel = null;
    /**
     * Public and mutable; its order is the order in which initializeFlagArray adds the entries.
     */
    public static ArrayList<FlagContainer> flagArray = new ArrayList<FlagContainer>();
    /**
     * Possible values of cameraJustification, whose default of 0 equals CAMERA_JUSTIFICATION_TOP.
     */
    public static int CAMERA_JUSTIFICATION_TOP = 0;
    public static int CAMERA_JUSTIFICATION_BOTTOM = 1;

    private Bitmap originalBitmap = null;
    private Bitmap currentBitmap = null;
    private Bitmap facePaintLayer = null;

    /**
     * Set by CameraPreview to the shorter side of the chosen picture size, so both fields hold the
     * same value.
     */
    private int targetWidth = 0;
    private int targetHeight = 0;
    /**
     * Written by CameraPreview with the camera's width and height swapped.
     */
    private int previewWidth = 0;
    private int previewHeight = 0;
    /**
     * Height in pixels that the share screen applies to both of its camera boxes.
     */
    private int boxHeight = 0;
    private int cameraJustification = 0;

    private Matrix transformationMatrix = null;
    private Point screenSize = new Point();

    private boolean showTips = false;

    private Uri imageURI = null;

    /**
     * Runs once when the class is first used, before any getInstance call returns.
     */
    static
    {
        initializeFlagArray();
    }

    public static GoalFaceModel getInstance()
    {
        // Every later call returns this same instance.
        if (goalFaceModel == null)
        {
            goalFaceModel = new GoalFaceModel();
        }

        return goalFaceModel;
    }

    public Point getScreenSize(Activity context)
    {
        // Measured only while either stored dimension is zero or negative, so the first call with
        // a valid Activity fixes the value for the rest of the process.
        if (screenSize.x <= 0 || screenSize.y <= 0)
        {
            screenSize.x = context.getWindowManager().getDefaultDisplay().getWidth();
            screenSize.y = context.getWindowManager().getDefaultDisplay().getHeight();
        }

        // The cached Point itself is returned, so a caller's changes to it alter later results.
        return screenSize;
    }

    public Bitmap getCurrentBitmap()
    {
        return currentBitmap;
    }

    public void setCurrentBitmap(Bitmap currentBitmap)
    {
        this.currentBitmap = currentBitmap;
    }

    public Matrix getTransformationMatrix()
    {
        return transformationMatrix;
    }

    public void setTransformationMatrix(Matrix transformationMatrix)
    {
        this.transformationMatrix = transformationMatrix;
    }

    public Bitmap getOriginalBitmap()
    {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap originalBitmap)
    {
        this.originalBitmap = originalBitmap;
    }

    public int getTargetWidth()
    {
        return targetWidth;
    }

    public void setTargetWidth(int targetWidth)
    {
        this.targetWidth = targetWidth;
    }

    public int getTargetHeight()
    {
        return targetHeight;
    }

    public void setTargetHeight(int targetHeight)
    {
        this.targetHeight = targetHeight;
    }

    public int getPreviewWidth()
    {
        return previewWidth;
    }

    public void setPreviewWidth(int previewWidth)
    {
        this.previewWidth = previewWidth;
    }

    public int getPreviewHeight()
    {
        return previewHeight;
    }

    public boolean isShowTips()
    {
        return showTips;
    }

    public void setShowTips(boolean showTips)
    {
        this.showTips = showTips;
    }

    public void setPreviewHeight(int previewHeight)
    {
        this.previewHeight = previewHeight;
    }

    public int getBoxHeight()
    {
        return boxHeight;
    }

    public void setBoxHeight(int boxHeight)
    {
        this.boxHeight = boxHeight;
    }

    public int getCameraJustification()
    {
        return cameraJustification;
    }

    public void setCameraJustification(int cameraJustification)
    {
        this.cameraJustification = cameraJustification;
    }

    public Uri getImageURI()
    {
        return imageURI;
    }

    public void setImageURI(Uri imageURI)
    {
        this.imageURI = imageURI;
    }

    public Bitmap getFacePaintLayer()
    {
        return facePaintLayer;
    }

    public void setFacePaintLayer(Bitmap facePaintLayer)
    {
        this.facePaintLayer = facePaintLayer;
    }

    private static void initializeFlagArray()
    {
        // The size check stops a repeated call from adding the 32 entries twice.
        if (flagArray.size() <= 0)
        {
            // Each entry pairs a three-letter title with a flag icon drawable and a face-paint
            // overlay drawable.
            flagArray.add(new FlagContainer("DZA", R.drawable.algeria, R.drawable.paint_algeria));
            flagArray.add(new FlagContainer("ARG", R.drawable.argentina, R.drawable.paint_argentina));
            flagArray.add(new FlagContainer("AUS", R.drawable.australia, R.drawable.paint_australia));
            flagArray.add(new FlagContainer("BEL", R.drawable.belgium, R.drawable.paint_belgium));

            flagArray.add(new FlagContainer("BIH", R.drawable.bosnia, R.drawable.paint_bosnia));
            flagArray.add(new FlagContainer("BRA", R.drawable.brazil, R.drawable.paint_brazil));
            flagArray.add(new FlagContainer("CMR", R.drawable.cameroon, R.drawable.paint_cameroon));
            flagArray.add(new FlagContainer("CHL", R.drawable.chile, R.drawable.paint_chile));

            flagArray.add(new FlagContainer("COL", R.drawable.colombia, R.drawable.paint_columbia));
            flagArray.add(new FlagContainer("CRI", R.drawable.costarica, R.drawable.paint_unknown));
            flagArray.add(new FlagContainer("CIV", R.drawable.cote, R.drawable.paint_ivorycoast));
            flagArray.add(new FlagContainer("HRV", R.drawable.croatia, R.drawable.paint_croatia));

            flagArray.add(new FlagContainer("ECU", R.drawable.ecuador, R.drawable.paint_ecuador));
            flagArray.add(new FlagContainer("ENG", R.drawable.england, R.drawable.paint_england));
            flagArray.add(new FlagContainer("FRA", R.drawable.france, R.drawable.paint_france));
            flagArray.add(new FlagContainer("DEU", R.drawable.germany, R.drawable.paint_germany));

            flagArray.add(new FlagContainer("GHA", R.drawable.ghana, R.drawable.paint_ghana));
            flagArray.add(new FlagContainer("GRC", R.drawable.greece, R.drawable.paint_greece));
            flagArray.add(new FlagContainer("HND", R.drawable.honduras, R.drawable.paint_honduras));
            flagArray.add(new FlagContainer("IRN", R.drawable.iran, R.drawable.paint_iran));

            flagArray.add(new FlagContainer("ITA", R.drawable.italy, R.drawable.paint_italy));
            flagArray.add(new FlagContainer("JPN", R.drawable.japan, R.drawable.paint_japan));
            flagArray.add(new FlagContainer("MEX", R.drawable.mexico, R.drawable.paint_mexico));
            flagArray.add(new FlagContainer("NLD", R.drawable.netherlands, R.drawable.paint_netherlands));

            flagArray.add(new FlagContainer("NGA", R.drawable.nigeria, R.drawable.paint_nigeria));
            flagArray.add(new FlagContainer("PRT", R.drawable.portugal, R.drawable.paint_portugal));
            flagArray.add(new FlagContainer("RUS", R.drawable.russia, R.drawable.paint_russia));
            flagArray.add(new FlagContainer("KOR", R.drawable.southkorea, R.drawable.paint_southkorea));

            flagArray.add(new FlagContainer("ESP", R.drawable.spain, R.drawable.paint_spain));
            flagArray.add(new FlagContainer("CHE", R.drawable.switzerland, R.drawable.paint_switzerland));
            flagArray.add(new FlagContainer("USA", R.drawable.unitedstates, R.drawable.paint_usa));
            flagArray.add(new FlagContainer("URY", R.drawable.uruguay, R.drawable.paint_uruguay));
        }
    }
}
