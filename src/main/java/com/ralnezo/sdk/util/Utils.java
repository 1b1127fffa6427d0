/*
 * Static helpers the SDK's screens share: shrinking a bitmap to fit a square bound, and hiding the
 * soft keyboard of a view's window.
 */
package com.ralnezo.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class Utils {
    private Utils() {
    }

    /**
     * Scales the bitmap down so that neither side exceeds maxSize, keeping its aspect ratio.
     * A bitmap already within maxSize (or null) is returned as it is.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxSize) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= maxSize && height <= maxSize) {
            return bitmap;
        }
        // The longer side sets the scale: for 4000×3000 with maxSize 1000, scale is 0.25 and the
        // result is 1000×750.
        float scale = (float) maxSize / Math.max(width, height);
        // The floor of 1 keeps very thin images valid: 5000×1 at 1000 rounds the height from 0.2
        // to 0, which is then raised to 1, since createScaledBitmap rejects a 0 size.
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        // The result is a new bitmap; the input bitmap is left as it was.
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    /**
     * Hides the soft keyboard shown for view's window; does nothing for a null view.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 request no special hide behaviour; a view that is not attached has a null
            // window token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
