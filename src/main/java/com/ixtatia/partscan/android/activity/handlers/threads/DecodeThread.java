/*
 * Runs a background thread that has its own Looper and gives out a decode Handler bound to that
 * thread, picking a VIN or a serial decoder from the flag passed to the constructor. The caller
 * starts the thread and then calls getHandler(). That call blocks on a one-count latch until run()
 * has created the handler, so messages posted to it are handled on this thread and not on the
 * caller's.
 */
package com.ixtatia.partscan.android.activity.handlers.threads;

import android.os.Handler;
import android.os.Looper;

import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.activity.handlers.DecodeSerialHandler;
import com.ixtatia.partscan.android.activity.handlers.DecodeVinHandler;

import java.util.concurrent.CountDownLatch;

/*
 * This thread does all the heavy lifting of decoding the images.
 */
public final class DecodeThread extends Thread {

    private Handler mHandler;
    private final ScanActivity mActivity;
    private final CountDownLatch mHandlerInitLatch;
    private final boolean mIsVinScan;


    public DecodeThread(ScanActivity activity, boolean isVinScan) {

        this.mActivity = activity;

        // The count is one and run() releases it only after mHandler is assigned, so getHandler()
        // waits for that assignment.
        this.mHandlerInitLatch = new CountDownLatch(1);
        this.mIsVinScan = isVinScan;
    }

    public Handler getHandler() {

        try {
            this.mHandlerInitLatch.await();
        } catch (InterruptedException ie) {
            // interrupted while waiting: return whatever handler is set
        }

        return this.mHandler;
    }

    @Override
    public void run() {

        Looper.prepare();

        if (this.mIsVinScan) {
            this.mHandler = new DecodeVinHandler(this.mActivity);
        } else {
            this.mHandler = new DecodeSerialHandler(this.mActivity);
        }
        this.mHandlerInitLatch.countDown();

        // This call blocks here and processes messages until the Looper is quit.
        Looper.loop();
    }
}
