/*
 * Keeps a Bitmap and mirrors it into an ImageView. A tap opens ClassSelectorLoadFile on
 * images_folder with the .png and .jpg extensions. A file that decodes becomes the new image and
 * is passed to the optional callback; a file that does not decode changes nothing. The image field
 * always holds what setBitMap last set, including a null initial image.
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * Holds an image and shows it in an ImageView. A tap on the view lets the user pick a png or jpg
 * file from the images folder under external storage.
 */
public class ClassSelectorLoadImage {
    /**
     * The path is appended to the external storage directory by ClassSelectorLoadFile.
     */
    public static String images_folder = "/hmi_panel/images/";
    public Bitmap image;
    ImageView imageView;

    public ClassSelectorLoadImage(final Context context, Bitmap image, ImageView imageView, final ImageCallbackInterface callBack) {
        this.imageView = imageView;
        // This runs before any tap, so the view shows the initial image right away, even when it
        // is null.
        setBitMap(image);
        // The extensions are lowercase and are matched against lowercased file names, so "A.PNG"
        // is listed too.
        final ArrayList<String> extensions = new ArrayList<>();
        extensions.add(".png");
        extensions.add(".jpg");
        imageView.setOnTouchListener(PublicVoids.imageViewTouchListener);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new ClassSelectorLoadFile(context, images_folder, false, false, extensions, "", new ClassSelectorLoadFile.FileCallbackInterface() {
                    @Override
                    public void onSelect(File file) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        // decodeFile returns null for an unreadable file; the old image and the
                        // callback are then left alone.
                        if (bitmap == null) return;
                        setBitMap(bitmap);
                        if (callBack != null) callBack.onSelect(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Callers may use this to replace the image without the callback firing.
     */
    public void setBitMap(Bitmap bitmap) {
        image = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public interface ImageCallbackInterface {
        void onSelect(Bitmap bitmap);
    }
}
