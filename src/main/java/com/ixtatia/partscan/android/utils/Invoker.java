/*
 * Runs each submitted task at once, on the calling thread.
 */
package com.ixtatia.partscan.android.utils;

import java.util.concurrent.Executor;

public class Invoker implements Executor {
    public void execute(Runnable r) {
        r.run();
    }
}
