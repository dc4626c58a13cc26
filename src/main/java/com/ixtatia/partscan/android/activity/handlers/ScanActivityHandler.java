/*
 * Runs on the activity's thread and drives the scan loop. It starts the decode thread and requests
 * the first preview frame for it. On success it passes the text to the activity; on failure it
 * requests another frame, so frames are decoded one at a time until a code is found or
 * quitSynchronously stops the thread.
 */
package com.ixtatia.partscan.android.activity.handlers;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtatia.partscan.android.R;
import com.ixtatia.partscan.android.activity.ScanActivity;
import com.ixtatia.partscan.android.activity.handlers.threads.DecodeThread;

import java.util.Objects;

public final class ScanActivityHandler extends Handler {

    private final ScanActivity mActivity;
    private final DecodeThread mDecodeThread;
    /**
     * Milliseconds to wait for the decode thread to end.
     */
    private static final long THREAD_DIE_TIME = 500L;

    public ScanActivityHandler(ScanActivity activity, boolean isVinScan) {
        super(Objects.requireNonNull(Looper.myLooper()));
        mActivity = activity;

        mDecodeThread = new DecodeThread(activity, isVinScan);
        mDecodeThread.start();

        //Start the preview
        startPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.decode_succeeded:
                mActivity.handleDecode((String) message.obj);
                break;
            case R.id.decode_failed:
                mActivity.requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
                break;
            default:
        }
    }

    public void quitSynchronously() {

        Message quit = Message.obtain(mDecodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // The wait is bounded at 500 ms, and an interruption just ends it.
            mDecodeThread.join(THREAD_DIE_TIME);
        }
        catch (InterruptedException ignored) {
            // continue
        }

        // Drops results already queued so that none reaches the activity after shutdown.
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void startPreviewAndDecode() {
        mActivity.requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
    }
}
