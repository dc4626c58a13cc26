package com.ixtatia.partscan.android.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AndroidUtils {

    public static Spanned htmlText(String str) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FROM_HTML_MODE_LEGACY on API 24+ matches the behaviour of the single-argument
            // overload used below.
            return Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(str);
        }
    }

    public static String getHexColorFromRes(Context context, int colorId) {
        int rgb = ContextCompat.getColor(context, colorId);
        // Masking drops alpha, so the result always has six hex digits. For example, 0xFF3366CC
        // gives "#3366CC".
        return String.format("#%06X", (0xFFFFFF & rgb));
    }

    /**
     * Scales a bitmap so that its longer side equals MAX_SIZE, keeping the aspect ratio.
     */
    public Bitmap getResizedBitmap(Bitmap mBitmap, int MAX_SIZE) {
        int width = mBitmap.getWidth();
        int height = mBitmap.getHeight();


        float bitmapRatio = (float) width / (float) height;
        // Ratio above 1 means landscape. For example, 400x200 with MAX_SIZE 100 gives ratio 2 and
        // a 100x50 result. Square or portrait images fix the height instead. Smaller images are
        // scaled up.
        if (bitmapRatio > 1) {
            width = MAX_SIZE;
            height = (int) (width / bitmapRatio);
        } else {
            height = MAX_SIZE;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(mBitmap, width, height, true);
    }

    /**
     * Returns a new bitmap and leaves the input unmodified.
     */
    public Bitmap invert(Bitmap original) {
        // keep the source bitmap, a new mutable bitmap receives the inverted image
        Bitmap inversion = original;
        ColorMatrix cmInvert = new ColorMatrix();
        // Each colour channel c becomes 255 - c and alpha is kept. For example, RGB (10, 200, 255)
        // becomes (245, 55, 0).
        cmInvert.set(new float[]{
                -1, 0, 0, 0, 255,
                0, -1, 0, 0, 255,
                0, 0, -1, 0, 255,
                0, 0, 0, 1, 0});
        ColorMatrixColorFilter filterInvert = new ColorMatrixColorFilter(cmInvert);

        // Always ARGB_8888, whatever the source config.
        original = Bitmap.createBitmap(inversion.getWidth(), inversion.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(original);
        Paint paint = new Paint();
        paint.setColorFilter(filterInvert);
        c.drawBitmap(inversion, 0, 0, paint);

        return original;
    }

    /**
     * Contrast factor is ((100 + value) / 100)^2. Value 0 gives 1 (unchanged), 100 gives 4, and
     * -100 gives 0, which turns every channel into 127. Alpha is copied from the source.
     */
    public Bitmap adjustedContrast(Bitmap src, double value) {
        // image size
        int width = src.getWidth();
        int height = src.getHeight();
        // create a mutable empty output bitmap
        Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
        int pixel;

        // create a canvas so that we can draw the bmOut Bitmap from source bitmap
        Canvas c = new Canvas();
        c.setBitmap(bmOut);

        // draw bitmap to bmOut from src bitmap so we dont need to copy 'Alpha' value
        // pixel by pixel
        c.drawBitmap(src, 0, 0, new Paint(Color.BLACK));

        // color information
        int alpha;
        int red;
        int green;
        int blue;

        // get contrast value
        double contrast = Math.pow((100 + value) / 100, 2);


        // iteration through all pixels
        for (int x = 0; x < width; ++x) {
            // Reads and writes pixel by pixel, so cost grows with width times height.
            for (int y = 0; y < height; ++y) {

                // get pixel color
                pixel = src.getPixel(x, y);

                // apply threshold for contrast
                // get color on each channel
                alpha = Color.alpha(pixel);
                red = Color.red(pixel);

                // apply filter contrast for every channel R, G, B
                red = (int) (((((red / 255.0) - 0.5) * contrast) + 0.5) * 255.0);

                // Clamping is required because Color.argb does not mask its inputs, and an
                // out-of-range channel would spill into its neighbours. For example, with factor
                // 4, red 200 becomes 417 before the clamp brings it to 255.
                if (red < 0) {
                    red = 0;
                } else if (red > 255) {
                    red = 255;
                }

                green = Color.green(pixel);
                green = (int) (((((green / 255.0) - 0.5) * contrast) + 0.5) * 255.0);

                if (green < 0) {
                    green = 0;
                } else if (green > 255) {
                    green = 255;
                }

                blue = Color.blue(pixel);
                blue = (int) (((((blue / 255.0) - 0.5) * contrast) + 0.5) * 255.0);

                if (blue < 0) {
                    blue = 0;
                } else if (blue > 255) {
                    blue = 255;
                }

                // set new pixel color to output bitmap
                bmOut.setPixel(x, y, Color.argb(alpha, red, green, blue));
            }
        }

        // return final image
        return bmOut;
    }

    /**
     * Adds brightVal to each colour channel, then applies the same contrast formula and clamping
     * as adjustedContrast.
     */
    public Bitmap adjustedContrastAndBrightness(Bitmap src, double value, int brightVal) {
        // image size
        int width = src.getWidth();
        int height = src.getHeight();
        // create a mutable empty output bitmap
        Bitmap bmOut = Bitmap.createBitmap(width, height, src.getConfig());
        // color information
        int A, R, G, B;
        int pixel;

        // create a canvas so that we can draw the bmOut Bitmap from source bitmap
        Canvas c = new Canvas();
        c.setBitmap(bmOut);

        // draw bitmap to bmOut from src bitmap so we dont need to copy 'Alpha' value
        // pixel by pixel
        c.drawBitmap(src, 0, 0, new Paint(Color.BLACK));

        // color information
        int alpha;
        int red;
        int green;
        int blue;

        // get contrast value
        double contrast = Math.pow((100 + value) / 100, 2);


        // iteration through all pixels
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {

                // get pixel color
                pixel = src.getPixel(x, y);
                //..............................Start Brighness...............................................//
                // get color of current pixels.

                // get alpha value of current pixels.
                A = Color.alpha(pixel);

                // get red color of current pixels.
                R = Color.red(pixel) + brightVal;

                // get green color of current pixels.
                G = Color.green(pixel) + brightVal;

                // get blue color of current pixels.
                B = Color.blue(pixel) + brightVal;
                ///............................... END of Brightness................................................///
                ///.................................. Start Contrast .............................................///

                // apply threshold for contrast to the brightened channels
                alpha = A;
                red = R;

                // apply filter contrast for every channel R, G, B
                red = (int) (((((red / 255.0) - 0.5) * contrast) + 0.5) * 255.0);

                // Same clamp to 0..255 as in adjustedContrast, for the same reason.
                if (red < 0) {
                    red = 0;
                } else if (red > 255) {
                    red = 255;
                }

                green = G;
                green = (int) (((((green / 255.0) - 0.5) * contrast) + 0.5) * 255.0);

                if (green < 0) {
                    green = 0;
                } else if (green > 255) {
                    green = 255;
                }

                blue = B;
                blue = (int) (((((blue / 255.0) - 0.5) * contrast) + 0.5) * 255.0);

                if (blue < 0) {
                    blue = 0;
                } else if (blue > 255) {
                    blue = 255;
                }

                // set new pixel color to output bitmap
                bmOut.setPixel(x, y, Color.argb(alpha, red, green, blue));
            }
        }

        // return final image
        return bmOut;
    }
    /**
     * Adds brightVal to each colour channel and keeps alpha. Negative values darken. For example,
     * with 40, a channel of 230 becomes 255 after clamping and 10 becomes 50.
     */
    public Bitmap adjustBrightness(Bitmap source, int brightVal){

        int width = source.getWidth();
        int height = source.getHeight();
        // Bitmap.createBitmap with a config returns a mutable bitmap, which setPixel below
        // requires.
        Bitmap output = Bitmap.createBitmap(
                width, height, source.getConfig());


        //brightness input , so that we can incerase the brightness of the image we will add input to the color i,e. r , g ,b

        int pixel;

        // scan through all pixels
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // get pixel color
                pixel = source.getPixel(x, y);
                // get color of current pixels.

                // get alpha value of current pixels.
                int alphaValue = Color.alpha(pixel);

                // get red color of current pixels.
                int redCurrentPixel = Color.red(pixel);

                // get green color of current pixels.
                int greenCurrentPixel = Color.green(pixel);

                // get blue color of current pixels.
                int blueCurrentPixel = Color.blue(pixel);

                int finalRedValue = redCurrentPixel + brightVal;
                int finalgreenCurrentPixel = greenCurrentPixel + brightVal;
                int finalblueCurrentPixel = blueCurrentPixel + brightVal;

                //setting upper limit

                if (finalRedValue > 255) {
                    finalRedValue = 255;
                }
                //setting lower limit

                else if (finalRedValue < 0) {
                    finalRedValue = 0;
                }
                if (finalgreenCurrentPixel > 255) {
                    finalgreenCurrentPixel = 255;
                }
                //setting lower limit

                else if (finalgreenCurrentPixel < 0) {
                    finalgreenCurrentPixel = 0;
                }

                //handling for blue
                if (finalblueCurrentPixel > 255) {
                    finalblueCurrentPixel = 255;
                }
                //setting lower limit

                else if (finalblueCurrentPixel < 0) {
                    finalblueCurrentPixel = 0;
                }
                int argbpixels = Color.argb(alphaValue, finalRedValue, finalgreenCurrentPixel, finalblueCurrentPixel);

                // write the new pixel value to the output bitmap
                output.setPixel(x, y, argbpixels);
            }
        }
        return output;
    }

    /**
     * readLine strips line terminators and none are added back, so lines are joined directly. Any
     * IOException returns "", the same as an empty file.
     */
    public static String getStringFromAssetsFile(Context ct, String fileName) {
        StringBuilder sb = new StringBuilder();
        try {
            AssetManager am = ct.getAssets();
            InputStream is = am.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8));
            String str;
            while ((str = reader.readLine()) != null) {
                sb.append(str);
            }
            reader.close();
        } catch (IOException ignored) {
            return "";
        }
        return sb.toString();
    }
}
