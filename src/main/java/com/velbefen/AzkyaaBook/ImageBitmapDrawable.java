package com.velbefen.AzkyaaBook;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A drawable of one bitmap, such as an author's image.
 */
public class ImageBitmapDrawable extends BitmapDrawable {

    public ImageBitmapDrawable(Bitmap bitmap) {
        super(bitmap);
    }
}
