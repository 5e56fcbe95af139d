/*
 * Keeps its state in preference file "rate". "count" counts calls since the last prompt, and
 * "state" holds "rated" or "declined" once the user picks Rate or Feedback, after which active2
 * returns false for good. The context must be an activity, since it shows an AlertDialog.
 */
package org.aurona.lib.rate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.aurona.lib.feedback.Feedback;
import org.aurona.lib.sysutillib.PreferencesUtil;

/**
 * Asks the user now and then to rate the app.
 */
public class RateAgent {
    static final int THRESHOLD = 5;

    /**
     * Counts the calls. At the THRESHOLD-th call since the last prompt, while the user has neither
     * rated nor declined, shows the rate dialog and returns true; otherwise returns false.
     */
    public static boolean active2(final Context context, final Feedback feedback) {
        if (PreferencesUtil.get(context, "rate", "state") != null) {
            return false;
        }
        String stCount = PreferencesUtil.get(context, "rate", "count");
        // The first call stores 1; calls 1 to 4 store 1 to 4 and return false, and the fifth
        // reaches THRESHOLD.
        int count = stCount == null ? 1 : Integer.parseInt(stCount) + 1;
        if (count < THRESHOLD) {
            PreferencesUtil.save(context, "rate", "count", String.valueOf(count));
            return false;
        }
        // The count restarts from "0" before the dialog shows, so after Later the next prompt
        // comes five calls on.
        PreferencesUtil.save(context, "rate", "count", "0");
        // Later has no listener: the dialog just closes and "state" stays unset.
        new AlertDialog.Builder(context)
                .setMessage("Do you like this app? Please rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The state is saved before the store page opens, so the prompt never
                        // returns even if that start fails.
                        PreferencesUtil.save(context, "rate", "state", "rated");
                        String page = "details?id=" + context.getPackageName();
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page)));
                        }
                    }
                })
                .setNegativeButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PreferencesUtil.save(context, "rate", "state", "declined");
                        // A bare mailto: uri lets only mail apps answer, and no recipient is
                        // filled in.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                        intent.putExtra(Intent.EXTRA_TEXT, feedback.getMessage());
                        context.startActivity(intent);
                    }
                })
                .setNeutralButton("Later", null)
                .show();
        return true;
    }
}
