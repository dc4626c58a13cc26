package com.ixtatia.partscan.android.utils;

import android.util.Log;

import com.ixtatia.partscan.android.PartScanApplication;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class TesseractInitializer {

    private final String TAG = this.getClass().getSimpleName();

    private static final String TESSBASE_PATH = "tesseract";
    /**
     * Tesseract expects its language files in a "tessdata" folder under the base path passed to
     * init.
     */
    private static final String TESSDATA_PATH = TESSBASE_PATH + File.separator + "tessdata";

    private static final String[] EXPECTED_TESSERACT_DATA_FILES = {"deu.traineddata"};
    private static final String DEFAULT_LANGUAGE = "deu";
    /**
     * Capital letters without I, O and Q, plus digits; any other character is never recognized.
     */
    private static final String WHITELIST_CHARACTERS = "ABCDEFGHJKLMNPRSTUVWXYZ1234567890";

    public void initializeTesseract() {
        // copy Tesseract data to cache directory; from cache directory the lib can access
        initFile();

        TessBaseAPI tesseractApi = new TessBaseAPI();
        // The base path is the parent of tessdata, such as <external cache>/tesseract, where
        // initFile put deu.traineddata.
        boolean success = tesseractApi.init(PartScanApplication.getAppContext().getExternalCacheDir() + File.separator + TESSBASE_PATH, DEFAULT_LANGUAGE, 3);

        // On a failed init, no API is registered with the application and the API is ended.
        if (success) {
            tesseractApi.setPageSegMode(TessBaseAPI.PageSegMode.PSM_SPARSE_TEXT);
            tesseractApi.setVariable(TessBaseAPI.VAR_CHAR_WHITELIST, WHITELIST_CHARACTERS);
            ((PartScanApplication) PartScanApplication.getAppContext()).addTesseractApi(tesseractApi);
        } else {
            tesseractApi.end();
        }
    }

    /**
     * Removes the cached copies so the next initializeTesseract copies them from the assets again.
     */
    public void deleteOldTrainingData() {
        String path = PartScanApplication.getAppContext().getExternalCacheDir() + File.separator + TESSDATA_PATH;
        for (String fileName : EXPECTED_TESSERACT_DATA_FILES) {
            File dataFile = new File(path + File.separator + fileName);
            dataFile.delete();
        }
    }

    /**
     * Copies the OCR training data from the assets to the external cache directory, if it is missing there.
     */
    private void initFile() {
        for (String fileName : EXPECTED_TESSERACT_DATA_FILES) {
            File trainingDataFile = new File(PartScanApplication.getAppContext().getExternalCacheDir() + File.separator + TESSDATA_PATH + File.separator + fileName);
            // An existing file is never overwritten, so changed assets take effect only after
            // deleteOldTrainingData.
            if (!trainingDataFile.exists()) {
                // The mkdirs result is ignored; if the folder is still missing, opening the output
                // stream fails and lands in the catch.
                new File(PartScanApplication.getAppContext().getExternalCacheDir() + File.separator + TESSDATA_PATH).mkdirs();
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    in = PartScanApplication.getAppContext().getAssets().open(TESSBASE_PATH + File.separator + fileName);
                    out = new FileOutputStream(trainingDataFile);
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    // The failure is only logged; initializeTesseract still goes on to call init. A
                    // partly written copy is removed, so the next start copies the file again.
                    Log.e(TAG, "OCR training data couldn't be loaded!");
                    e.printStackTrace();
                    trainingDataFile.delete();
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }
}
