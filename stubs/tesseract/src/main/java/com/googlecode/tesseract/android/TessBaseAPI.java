/*
 * Stand-in for tess-two's TessBaseAPI, not the real one: tess-two's Java classes need its native
 * libraries, which do not run on the JVM. This class has the members the app calls and hands the
 * OCR to the tesseract command (Debian's tesseract-ocr), using the data files under the datapath
 * given to init.
 */
package com.googlecode.tesseract.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TessBaseAPI {

    /**
     * Page segmentation modes, with tesseract's values.
     */
    public static final class PageSegMode {
        /**
         * Find as much text as possible in no particular order.
         */
        public static final int PSM_SPARSE_TEXT = 11;

        private PageSegMode() {
        }
    }

    public static final String VAR_CHAR_WHITELIST = "tessedit_char_whitelist";

    private static final String TESSERACT_COMMAND = "tesseract";
    private static final String TESSDATA_FOLDER = "tessdata";
    private static final String TRAINEDDATA_SUFFIX = ".traineddata";

    private String mTessdataPath;
    private String mLanguage;
    private int mOcrEngineMode;
    /**
     * Tesseract's API default, a single uniform block of text.
     */
    private int mPageSegMode = 6;
    private final Map<String, String> mVariables = new LinkedHashMap<>();
    private byte[] mImagePng;

    /**
     * Checks that {@code <datapath>/tessdata} holds the data file of each language ("deu", "deu+eng").
     *
     * @return false when a data file is missing
     */
    public boolean init(String datapath, String language, int ocrEngineMode) {
        File tessdata = new File(datapath, TESSDATA_FOLDER);
        for (String lang : language.split("\\+")) {
            if (!new File(tessdata, lang + TRAINEDDATA_SUFFIX).isFile()) {
                return false;
            }
        }
        mTessdataPath = tessdata.getAbsolutePath();
        mLanguage = language;
        mOcrEngineMode = ocrEngineMode;
        return true;
    }

    public void setPageSegMode(int mode) {
        mPageSegMode = mode;
    }

    public boolean setVariable(String var, String value) {
        mVariables.put(var, value);
        return true;
    }

    /**
     * Copies the bitmap (as PNG), so it may be recycled afterwards.
     */
    public void setImage(Bitmap bmp) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, png)) {
            throw new IllegalStateException("Could not encode the image as PNG");
        }
        mImagePng = png.toByteArray();
    }

    /**
     * Runs tesseract on the image given to setImage.
     *
     * @return the recognized text, lines separated by '\n'
     */
    public String getUTF8Text() {
        if (mTessdataPath == null) {
            throw new IllegalStateException("TessBaseAPI is not initialized");
        }
        if (mImagePng == null) {
            throw new IllegalStateException("No image set");
        }
        File imageFile = null;
        Process process = null;
        try {
            imageFile = File.createTempFile("tessbaseapi", ".png");
            try (OutputStream out = new FileOutputStream(imageFile)) {
                out.write(mImagePng);
            }
            List<String> command = new ArrayList<>();
            command.add(TESSERACT_COMMAND);
            command.add(imageFile.getAbsolutePath());
            command.add("stdout");
            command.add("--tessdata-dir");
            command.add(mTessdataPath);
            command.add("-l");
            command.add(mLanguage);
            command.add("--oem");
            command.add(String.valueOf(mOcrEngineMode));
            command.add("--psm");
            command.add(String.valueOf(mPageSegMode));
            for (Map.Entry<String, String> variable : mVariables.entrySet()) {
                command.add("-c");
                command.add(variable.getKey() + "=" + variable.getValue());
            }
            process = new ProcessBuilder(command).start();
            process.getOutputStream().close();
            // tesseract writes only a few lines to stderr, so reading stdout first cannot block it.
            String text = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            String errors = new String(process.getErrorStream().readAllBytes(), StandardCharsets.UTF_8);
            int exitCode = process.waitFor();
            if (exitCode != 0) {
                throw new IllegalStateException("tesseract failed (exit code " + exitCode + "): " + errors.trim());
            }
            return text;
        } catch (IOException e) {
            throw new IllegalStateException("tesseract could not be run: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("Interrupted while waiting for tesseract", e);
        } finally {
            if (process != null) {
                process.destroy();
            }
            if (imageFile != null) {
                imageFile.delete();
            }
        }
    }

    /**
     * Drops the image and its results; the settings from init and setVariable stay.
     */
    public void clear() {
        mImagePng = null;
    }

    /**
     * Releases the API: the image, the settings and the data path; init must run again before use.
     */
    public void end() {
        clear();
        mVariables.clear();
        mTessdataPath = null;
    }
}
