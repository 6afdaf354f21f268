// Stand-in for support palette-v7 (not served by any registry): finds a bitmap's vibrant colour from its pixels (saturated, mid-light, common).
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

import java.util.HashMap;
import java.util.Map;

public class Palette {

    private static final int MAX_SIDE = 112;

    private final Swatch mVibrantSwatch;

    private Palette(Map<Integer, int[]> buckets) {
        int maxPopulation = 0;
        for (int[] bucket : buckets.values()) {
            maxPopulation = Math.max(maxPopulation, bucket[0]);
        }
        Swatch best = null;
        float bestScore = -1;
        float[] hsl = new float[3];
        for (int[] bucket : buckets.values()) {
            int rgb = Color.rgb(bucket[1] / bucket[0], bucket[2] / bucket[0], bucket[3] / bucket[0]);
            ColorUtils.colorToHSL(rgb, hsl);
            if (hsl[1] < 0.35f || hsl[2] < 0.3f || hsl[2] > 0.7f) {
                continue;
            }
            float score = hsl[1] * 0.24f + (1 - Math.abs(hsl[2] - 0.5f)) * 0.52f + 0.24f * bucket[0] / maxPopulation;
            if (score > bestScore) {
                bestScore = score;
                best = new Swatch(rgb);
            }
        }
        mVibrantSwatch = best;
    }

    public static Builder from(Bitmap bitmap) {
        return new Builder(bitmap);
    }

    public Swatch getVibrantSwatch() {
        return mVibrantSwatch;
    }

    public static class Builder {
        private final Bitmap mBitmap;

        /**
         * A null bitmap fails only later, in generate; the library's builder throws
         * IllegalArgumentException at once.
         */
        Builder(Bitmap bitmap) {
            mBitmap = bitmap;
        }

        /**
         * Buckets pixels at 5 bits per channel and scores each bucket's mean colour. The library
         * first quantizes the bitmap to at most 16 colours by median cut.
         */
        public Palette generate() {
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(mBitmap.getWidth(), mBitmap.getHeight()));
            Bitmap small = Bitmap.createScaledBitmap(mBitmap, Math.max(1, Math.round(mBitmap.getWidth() * scale)),
                    Math.max(1, Math.round(mBitmap.getHeight() * scale)), true);
            int[] pixels = new int[small.getWidth() * small.getHeight()];
            small.getPixels(pixels, 0, small.getWidth(), 0, 0, small.getWidth(), small.getHeight());
            Map<Integer, int[]> buckets = new HashMap<>();
            for (int pixel : pixels) {
                if (Color.alpha(pixel) < 128) {
                    continue;
                }
                int key = (Color.red(pixel) >> 3) << 10 | (Color.green(pixel) >> 3) << 5 | Color.blue(pixel) >> 3;
                int[] bucket = buckets.get(key);
                if (bucket == null) {
                    bucket = new int[4];
                    buckets.put(key, bucket);
                }
                bucket[0]++;
                bucket[1] += Color.red(pixel);
                bucket[2] += Color.green(pixel);
                bucket[3] += Color.blue(pixel);
            }
            return new Palette(buckets);
        }
    }

    public static final class Swatch {
        private final int mRgb;

        Swatch(int rgb) {
            mRgb = rgb;
        }

        public int getRgb() {
            return mRgb;
        }
    }
}
