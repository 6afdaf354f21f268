/*
 * Renders text as a square black-and-white QR code bitmap with ZXing, optionally with a logo drawn
 * over its centre. createQRCode encodes with UTF-8, the highest error-correction level and a
 * one-module margin, then copies the bit matrix into ARGB pixels. createQRCodeWithLogo builds a
 * 500 px code and paints the logo onto that same bitmap.
 */
package com.p535311918.buy.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrcodeUtils {

    private static final int DEFAULT_SIZE = 500;

    public static Bitmap createQRCode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets roughly 30% of the modules be lost and still decode, which is what lets
            // the centred logo cover part of the code.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            // Pixels are row-major at index y * size + x, so a 500 px code needs 250,000 ints.
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 中间带 logo(占宽度1/5) 的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        Bitmap qr = createQRCode(content, DEFAULT_SIZE);
        // A failed encode passes its null through, and a null logo returns the plain code.
        if (qr == null || logo == null) {
            return qr;
        }
        // With 500 px the logo square is 100 px and left = (500 - 100) / 2 = 200, so the logo is
        // scaled into 200..300 on both axes, whatever its own aspect ratio.
        int logoSize = DEFAULT_SIZE / 5;
        int left = (DEFAULT_SIZE - logoSize) / 2;
        new Canvas(qr).drawBitmap(logo, null, new Rect(left, left, left + logoSize, left + logoSize), null);
        return qr;
    }
}
