/*
 * Static bitmap helpers for composing facial-feature images and loading photos. The compositing
 * methods each draw onto a fresh ARGB_8888 canvas and use Porter-Duff modes to mask one image by
 * another's alpha; only combineImages recycles its inputs. streamToScaledBitmap decodes a content
 * Uri in two passes, reading the bounds first and then subsampling. getOrientation reads the media
 * store's orientation column for a photo Uri.
 */
package com.melroren.goalface.Utilities;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtilities {
	
	public static Bitmap combineImages(Bitmap bitmapBottom, Bitmap bitmapTop)
	{
		Bitmap bitmap = Bitmap.createBitmap(bitmapBottom.getWidth(), bitmapBottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bitmap);
		mCanvas.drawColor(Color.TRANSPARENT);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		
		// Scales the top image to the bottom's height while keeping its aspect ratio, e.g. top
		// 200x100 with bottom 300x300 becomes 600x300.
		Bitmap scaledTop = Bitmap.createScaledBitmap(bitmapTop, Math.round(bitmapTop.getWidth() * 
				(bitmapBottom.getHeight() * 1.0f / bitmapTop.getHeight())), bitmapBottom.getHeight(), false);
		// Centres the scaled top, so in the example it is drawn at x = 150 - 300 = -150 and its
		// overflow is cropped.
		mCanvas.drawBitmap(scaledTop, bitmapBottom.getWidth() / 2.0f - scaledTop.getWidth() / 2.0f, bitmapBottom.getHeight() / 2.0f - scaledTop.getHeight() / 2.0f, null);
		// DST_IN keeps the already drawn top pixels only where the bottom image is opaque, scaled
		// by the bottom's alpha.
		mCanvas.drawBitmap(bitmapBottom, 0, 0, paint);
		paint.setXfermode(null);
		
		// All three inputs are recycled, so callers must not use bitmapBottom or bitmapTop after
		// this call.
		scaledTop.recycle();
		bitmapBottom.recycle();
		bitmapTop.recycle();
		
		// Add a transparent border around the result while keeping its size
		Bitmap paddingBitmap = Bitmap.createBitmap(Math.round(bitmap.getWidth() * 1.15f), Math.round(bitmap.getHeight() * 1.15f), Bitmap.Config.ARGB_8888);
		Canvas paddingCanvas = new Canvas(paddingBitmap);
		
		// Drawing at a 7.5% offset on a 115% canvas and scaling back shrinks the content to about
		// 87% and centres it, e.g. 200x200 is drawn at (15,15) on 230x230.
		paddingCanvas.drawBitmap(bitmap, bitmap.getWidth() * .075f, bitmap.getHeight() * .075f, null);
		bitmap = Bitmap.createScaledBitmap(paddingBitmap, bitmap.getWidth(), bitmap.getHeight(), false);
		

		paddingBitmap.recycle();
		
		return bitmap;
	}
	
	/**
	 * Output has the bottom's size, so any part of the top beyond it is cropped; alpha runs from 0
	 * to 255, and the inputs are not recycled.
	 */
	public static Bitmap combineImagesWithAlpha(Bitmap bitmapBottom, Bitmap bitmapTop, float xOffset, float yOffset, int alpha)
	{
		Bitmap outbmp = Bitmap.createBitmap(bitmapBottom.getWidth(), bitmapBottom.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(outbmp);
		mCanvas.drawColor(Color.TRANSPARENT);
		
		Paint paint = new Paint();
		paint.setAlpha(alpha);

		mCanvas.drawBitmap(bitmapBottom, 0, 0, null);
		mCanvas.drawBitmap(bitmapTop, xOffset, yOffset, paint);
		
		return outbmp;
	}
	
	public static Bitmap combineImagesWithAlpha(Bitmap bitmapBottom, Bitmap bitmapTop, int alpha)
	{
		return combineImagesWithAlpha(bitmapBottom, bitmapTop, 0, 0, alpha);
	}
	
	public static Bitmap createFacialFeatureCutouts(Bitmap facialFeatureBitmap, Bitmap characterBitmap)
	{
		Bitmap bitmap = Bitmap.createBitmap(characterBitmap.getWidth(), characterBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bitmap);
		mCanvas.drawColor(Color.TRANSPARENT);
		
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
		
		// The feature is drawn centred on the character's canvas first, as the destination.
		mCanvas.drawBitmap(facialFeatureBitmap, characterBitmap.getWidth() / 2.0f - facialFeatureBitmap.getWidth() / 2.0f, characterBitmap.getHeight() / 2.0f - facialFeatureBitmap.getHeight() / 2.0f, null);
		// DST_OUT keeps feature pixels only where the character is transparent, reduced by the
		// character's alpha elsewhere.
		mCanvas.drawBitmap(characterBitmap, 0, 0, paint);
		paint.setXfermode(null);
		
		return bitmap;
	}
	
	public static Bitmap scaleFacelessImage(Bitmap bodyBitmap, int width, int height)
	{
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(bitmap);
		mCanvas.drawColor(Color.TRANSPARENT);
		
		// Centres the body without resizing it, so a body larger than width by height is cropped
		// at the edges.
		mCanvas.drawBitmap(bodyBitmap, width / 2.0f - bodyBitmap.getWidth() / 2.0f, height / 2.0f - bodyBitmap.getHeight() / 2.0f, null);
		return bitmap;
	}
	
	public static Bitmap streamToScaledBitmap(Activity context, Uri filePath, int minDimension) throws IOException
	{
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        
        InputStream stream = context.getContentResolver().openInputStream(filePath);
        // With inJustDecodeBounds set only outWidth and outHeight are filled; the stream is used
        // up, so a second one is opened below.
        BitmapFactory.decodeStream(stream, null, options);
        stream.close();

        //Find the correct scale value. It should be the power of 2
        int width_tmp = options.outWidth, height_tmp = options.outHeight;
        int scale = 1;
        while(true)
        {
            // Stops before either side would drop below minDimension, e.g. 4000x3000 with 500
            // gives scale 4, since 750 / 2 is under 500.
            if(width_tmp / 2 < minDimension || height_tmp / 2 < minDimension)
                break;
            
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }
        
        // Decode with inSampleSize
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = scale;
        
        stream = context.getContentResolver().openInputStream(filePath);
        Bitmap thumbnail = BitmapFactory.decodeStream(stream, null, sampleOptions);
        stream.close();
        
        // Fits the longer side to exactly minDimension: the sampled 1000x750 becomes 500x375; a
        // square image keeps its sampled size.
        if(thumbnail.getWidth() > thumbnail.getHeight())
        	thumbnail = Bitmap.createScaledBitmap(thumbnail, minDimension, Math.round(thumbnail.getHeight() * (minDimension * 1.0f / thumbnail.getWidth())), true);
        else if(thumbnail.getHeight() > thumbnail.getWidth())
        	thumbnail = Bitmap.createScaledBitmap(thumbnail, Math.round(thumbnail.getWidth() * (minDimension * 1.0f / thumbnail.getHeight())), minDimension, true);
		
        return thumbnail;
	}
	
	public static int getOrientation(Context context, Uri photoUri) {
	    Cursor cursor = context.getContentResolver().query(photoUri,
	            new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);

	    // Returns -1 when the query yields no cursor or no single row, e.g. a Uri without a media
	    // store entry.
	    if (cursor == null) {
	        return -1;
	    }
	    if (cursor.getCount() != 1) {
	        cursor.close();
	        return -1;
	    }

	    // Column 0 is the orientation column, the only one in the projection.
	    cursor.moveToFirst();
	    int orientation = cursor.getInt(0);
	    cursor.close();
	    return orientation;
	}
}
