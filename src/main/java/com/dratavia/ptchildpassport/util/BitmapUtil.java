/*
 * Draws QR codes into bitmaps with ZXing and saves bitmaps to the device's image store.
 */
package com.dratavia.ptchildpassport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public class BitmapUtil {
    /**
     * 把内容画成size×size的黑白二维码
     */
    public static Bitmap createQRCode(String content, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Fills rows in order, so pixel (x, y) lands at y*size+x; with size 200, (3, 1) is
                // index 203, and set cells turn black.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /**
     * 保存图片到相册，返回其Uri（失败时为null）
     */
    public static String saveImageToGallery(Context context, Bitmap bitmap) {
        // The title ends in the current time in milliseconds, so two saves get different titles
        // unless made in the same millisecond.
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                "qrcode_" + System.currentTimeMillis(), null);
    }
}
