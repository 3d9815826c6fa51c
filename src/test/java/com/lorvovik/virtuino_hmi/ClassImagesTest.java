/*
 * Checks ClassImages' icon sets. The button icon dialog shows each row of ClassImages.buttons,
 * lookups by a negative set ID fall back to the first set when no set matches, and resizing keeps
 * the aspect when the height is 0. isImage compares a bitmap pixel by pixel, via sameAs, with a
 * freshly decoded drawable.
 */
package com.lorvovik.virtuino_hmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ClassImagesTest {
    ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    Resources res = main.getResources();

    boolean isImage(Bitmap bitmap, int drawable) {
        return BitmapFactory.decodeResource(res, drawable).sameAs(bitmap);
    }

    @Test
    public void buttonIconListShowsEveryRowWithItsIcons() {
        main.findViewById(R.id.BT_buttonIcons).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.LV_list);
        assertEquals(ClassImages.buttons.length, list.getAdapter().getCount());
        for (int i = 0; i < ClassImages.buttons.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            for (int id : new int[]{R.id.image1, R.id.image2, R.id.image3, R.id.image4})
                assertNotNull("row " + i, ((ImageView) row.findViewById(id)).getDrawable());
            // Every row in this dialog shows four icons and hides its delete button.
            assertEquals(View.INVISIBLE, row.findViewById(R.id.IV_delete).getVisibility());
        }
    }

    @Test
    public void setsFallBackToTheFirstRow() {
        // ID -102 gives leds[2], while an unmatched ID such as -999 gives leds[0]. The index
        // lookup gives 15 for -123 and 0 for an unmatched ID.
        assertEquals(ClassImages.leds[2], ClassImages.getImageSetFromID(-102, ClassImages.leds));
        assertEquals(ClassImages.leds[0], ClassImages.getImageSetFromID(-999, ClassImages.leds));
        assertEquals(15, ClassImages.getImageSetIndexFromID(-123, ClassImages.leds));
        assertEquals(0, ClassImages.getImageSetIndexFromID(-999, ClassImages.leds));

        ArrayList<Bitmap> security = ClassImages.getButtonImagesByID(main, -201, ClassImages.securityButtons);
        // A security set yields four bitmaps. For -201 the third is set 1's pushed image, and an
        // unmatched ID falls back to set 0's images.
        assertEquals(4, security.size());
        assertTrue(isImage(security.get(2), R.drawable.securiry_button_1_push));
        ArrayList<Bitmap> fallBack = ClassImages.getButtonImagesByID(main, -999, ClassImages.securityButtons);
        assertEquals(4, fallBack.size());
        assertTrue(isImage(fallBack.get(0), R.drawable.securiry_button_0_normal));
        // For ClassImages.buttons and -100 the list comes back empty.
        assertTrue(ClassImages.getButtonImagesByID(main, -100, ClassImages.buttons).isEmpty());

        assertEquals(4, ClassImages.getResizedButtonImagesFromResource(res, -400, ClassImages.fileViewerButtons, 20, 10).size());
        // The resized lookup returns four images for -400, but unlike the unresized lookup it
        // gives an empty list for an unmatched ID.
        assertTrue(ClassImages.getResizedButtonImagesFromResource(res, -999, ClassImages.fileViewerButtons, 20, 10).isEmpty());

        ArrayList<Bitmap> water = ClassImages.getLedImagesByID(main, -124, ClassImages.leds);
        // LED lookups yield seven slots here. The water set runs from water_off at 0 to water_on4
        // at 6, while the yellow fallback leaves slot 2 null.
        assertEquals(7, water.size());
        assertTrue(isImage(water.get(0), R.drawable.water_off));
        assertTrue(isImage(water.get(6), R.drawable.water_on4));
        ArrayList<Bitmap> yellow = ClassImages.getLedImagesByID(main, -999, ClassImages.leds);
        assertEquals(7, yellow.size());
        assertTrue(isImage(yellow.get(1), R.drawable.icon_led_yellow_on));
        assertNull(yellow.get(2));
    }

    @Test
    public void resizingWithHeightZeroKeepsTheAspect() {
        Bitmap logo = ClassImages.getResizedBitmapFromResource(res, R.drawable.virtuino_logo_1280_modbus, 100, 0);
        assertEquals(100, logo.getWidth());
        // The logo is expected to be twice as wide as tall, so width 100 with height 0 gives 50,
        // and a given height of 30 is kept as is.
        assertEquals(50, logo.getHeight());
        assertEquals(30, ClassImages.getResizedBitmapFromResource(res, R.drawable.virtuino_logo_1280_modbus, 100, 30).getHeight());
        Bitmap half = ClassImages.getResizedBitmap(logo, 40, 0, false);
        // Resizing the 100×50 bitmap to width 40 with height 0 gives 20, and a null bitmap gives
        // null.
        assertEquals(20, half.getHeight());
        assertNull(ClassImages.getResizedBitmap(null, 40, 0, false));
    }
}
