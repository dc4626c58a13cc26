/*
 * Drives the app's first launch in Robolectric against the shared test backend. launch builds
 * StartActivity from the package's launcher intent and runs the main looper past the splash. The
 * test then accepts the terms screen and checks the start screen. The acceptance persists, so a
 * second launch in the same test goes straight to the start screen. printTexts and writeScreenshot
 * only report what is shown.
 */
package com.ixtatia.partscan.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixtatia.ldsso.LDSSODocumentActivity;
import com.ixtatia.partscan.android.activity.StartActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start and the README's start command: the launcher intent, the splash, the terms of
 * use accepted once, the start screen; prints what it shows and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    /**
     * Calls TestSupport.backend() once for the class, before any activity is launched.
     */
    @BeforeClass
    public static void startBackend() {
        TestSupport.backend();
    }

    private StartActivity launch() {
        Context context = ApplicationProvider.getApplicationContext();
        // The package manager resolves the launcher intent, so the activity starts with the same
        // action and categories as from the home screen.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup carries the activity through creation and resume and makes it visible, so its
        // views can be checked at once.
        StartActivity start = (StartActivity) Robolectric.buildActivity(StartActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.splash_image).getVisibility());
        // After the 1 s splash the LDSSO check runs and reports through local broadcasts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The plain idle then runs tasks that are still due at the advanced clock time.
        shadowOf(Looper.getMainLooper()).idle();
        return start;
    }

    @Test
    public void launcherGoesThroughTermsOfUseToStartScreen() throws Exception {
        StartActivity start = launch();
        LDSSODocumentActivity terms = TestSupport.launchNext(start, LDSSODocumentActivity.class).get();
        TestSupport.clickText(terms, start.getString(R.string.ldssoTosAcceptButtonText));
        TestSupport.returnResult(terms, start);

        assertEquals(View.GONE, start.findViewById(R.id.splash_image).getVisibility());
        assertTrue(start.findViewById(R.id.btnStart).isShown());
        System.out.println("Start screen shows:");
        printTexts(start.getWindow().getDecorView());
        writeScreenshot(start.getWindow().getDecorView(), new File("target/start-screen.png"));

        // Accepted once, the next launch goes on without asking.
        StartActivity second = launch();
        // null means StartActivity started no further activity, so the terms screen was not asked
        // for again.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertTrue(second.findViewById(R.id.btnStart).isShown());
    }

    private static void printTexts(View view) {
        // Buttons extend TextView, so their labels are printed too; views that are hidden, or that
        // sit under a hidden parent, and empty texts are skipped.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writeScreenshot(View view, File file) throws Exception {
        // Lay the window out again, so the start screen's visibility changes are drawn.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        // The window is laid out at its own size; the configured w360dp-h640dp screen at xhdpi is
        // 720 by 1280 pixels.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the test run's working directory, and the target directory must
        // already exist or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
