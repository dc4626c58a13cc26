/*
 * Builds a mailto send intent addressed to the given recipients and shows it through a chooser.
 */
package com.ixtatia.partscan.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixtatia.partscan.android.R;

/**
 * Opens the user's mail app with the given recipients.
 */
public class MailHelper {

    public static void processMailIntent(String[] recipients, Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.mailChooserTitle));
        // The new-task flag lets the chooser start even when the context passed in is not an
        // activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
