/*
 * Unit tests of ImageUtilities on small solid bitmaps: masking a top picture by a bottom one,
 * blending at an offset with alpha, erasing a feature where a character picture is opaque, loading
 * a content stream scaled by halving, and reading a media row's orientation. An activity built
 * without setup supplies the content resolver that the tests fill with streams and cursors.
 */
package com.melroren.goalface.Utilities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.melroren.goalface.Activities.CongratsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilitiesTest {

    /**
     * ARGB_8888 keeps the transparency that several of these checks read.
     */
    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void combineImagesMasksTheTopByTheBottomInsideATransparentBorder() {
        Bitmap mask = solid(100, 100, Color.TRANSPARENT);
        // The mask is white on its left half and transparent on its right; the top is a smaller
        // 50x50 red square.
        for (int x = 0; x < 50; x++) {
            for (int y = 0; y < 100; y++) {
                mask.setPixel(x, y, Color.WHITE);
            }
        }
        Bitmap top = solid(50, 50, Color.RED);

        Bitmap face = ImageUtilities.combineImages(mask, top);

        // The result takes the mask's size of 100.
        assertEquals(100, face.getWidth());
        // Red shows where the mask is white, the transparent right half gives alpha 0, and (2, 50)
        // is clear too despite the white mask, inside the border.
        assertEquals(Color.RED, face.getPixel(25, 50));
        assertEquals(0, Color.alpha(face.getPixel(75, 50)));
        assertEquals(0, Color.alpha(face.getPixel(2, 50)));
        // Both inputs are recycled afterwards, so a caller can't use them again.
        assertTrue(mask.isRecycled() && top.isRecycled());
    }

    @Test
    public void combineImagesWithAlphaDrawsTheTopAtItsOffset() {
        // A white 10x10 base with a black 4x4 square drawn at (5, 5) with alpha 128.
        Bitmap merged = ImageUtilities.combineImagesWithAlpha(solid(10, 10, Color.WHITE), solid(4, 4, Color.BLACK), 5, 5, 128);

        // (4, 4) lies just outside the square, which covers 5 to 8, so it stays white.
        assertEquals(Color.WHITE, merged.getPixel(4, 4));
        // Black at 128 of 255 over white leaves 255 - 128 = 127 in red, within 2.
        assertEquals(127, Color.red(merged.getPixel(6, 6)), 2);
    }

    @Test
    public void cutoutsEraseTheFeatureWhereTheCharacterIsOpaque() {
        Bitmap character = solid(20, 20, Color.TRANSPARENT);
        // The character is transparent except for one black pixel at (10, 10).
        character.setPixel(10, 10, Color.BLACK);

        Bitmap cut = ImageUtilities.createFacialFeatureCutouts(solid(10, 10, Color.RED), character);

        // The result is read at (10, 10), so it is larger than the 10x10 feature: red shows at (6,
        // 6) but not at (2, 2), and (10, 10) under the opaque pixel is erased.
        assertEquals(Color.RED, cut.getPixel(6, 6));
        assertEquals(0, Color.alpha(cut.getPixel(10, 10)));
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
    }

    @Test
    public void squareStreamIsHalvedWhileItStaysAboveTheMinimum() throws Exception {
        Activity activity = Robolectric.buildActivity(CongratsActivity.class).get();
        Uri image = Uri.parse("content://photos/square");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A 1000x1000 JPEG served at a content address.
        solid(1000, 1000, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        int[] closed = {0};
        // The stream subclass counts close calls, and every open gets a new counting stream over
        // the same bytes.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(jpeg.toByteArray()) {
            @Override
            public void close() {
                closed[0]++;
            }
        });

        // 400 is the minimum: halving stops before a side would drop below it.
        Bitmap scaled = ImageUtilities.streamToScaledBitmap(activity, image, 400);

        // 1000 halves to 500, not to 250; a square is not scaled further.
        assertEquals(500, scaled.getWidth());
        assertEquals(500, scaled.getHeight());
        // One stream for the bounds, one for the pixels, and both closed.
        assertEquals(2, closed[0]);
    }

    @Test
    public void orientationIsMinusOneWithoutAMediaRowAndClosesItsCursor() {
        Activity activity = Robolectric.buildActivity(CongratsActivity.class).get();
        // A media address with no row behind it gives -1.
        assertEquals(-1, ImageUtilities.getOrientation(activity, Uri.parse("content://media/external/images/media/999")));
        // No provider resolves this address, so the query gives no cursor at all.
        assertEquals(-1, ImageUtilities.getOrientation(activity, Uri.parse("content://photos/unknown")));

        Uri turned = Uri.parse("content://photos/turned");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns.ORIENTATION));
        row.setResults(new Object[][] {{90}});
        // A cursor whose one row holds an ORIENTATION of 90 gives 90, and the cursor is closed
        // afterwards.
        shadowOf(activity.getContentResolver()).setCursor(turned, row);
        assertEquals(90, ImageUtilities.getOrientation(activity, turned));
        assertTrue(row.isClosed());

        Uri empty = Uri.parse("content://photos/empty");
        RoboCursor none = new RoboCursor();
        // A cursor with no rows gives -1 and is still closed.
        none.setResults(new Object[0][]);
        shadowOf(activity.getContentResolver()).setCursor(empty, none);
        assertEquals(-1, ImageUtilities.getOrientation(activity, empty));
        assertTrue(none.isClosed());
    }
}
