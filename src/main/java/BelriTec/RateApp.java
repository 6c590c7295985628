/*
 * Decides whether to show the rate-the-app prompt from values kept in the "rate_app" preferences
 * and the package's first install time, then records how the user closed it. show turns elapsed
 * milliseconds into whole days and shows RateAppDialogFragment only inside a fixed window after
 * install. It hands the dialog a RateListener before showing it. When the dialog closes, the
 * listener stamps "lastShow", clears "rateShow" if the user rated or ticked never-show, and, on
 * rate, opens the app's Google Play page.
 */
package BelriTec;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

public class RateApp {

    public static void show(AppCompatActivity context){
        //checks if need to display rate dialog, and creates it if necessary
        SharedPreferences rateAppPreferences = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
        boolean rateShow = rateAppPreferences.getBoolean("rateShow", true);

        // If the install time can't be read, it stays 0, so timeSinceFirstInstall becomes days
        // since the epoch, far above 44, and no dialog is shown.
        long firstInstallTime = 0;
        try {
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
        }
        // Dividing by 86400000 (milliseconds per day) truncates to whole days; with no "lastShow"
        // saved the default 0 gives a huge gap, so the first showing is not blocked.
        long timeSinceLastShow = (System.currentTimeMillis() - rateAppPreferences.getLong("lastShow", 0)) / 86400000;
        long timeSinceFirstInstall = (System.currentTimeMillis() - firstInstallTime) / 86400000;

        // Needs 8 to 43 whole days since install and at least 4 whole days since the last close;
        // e.g. installed 10 days ago but closed 3 days ago gives 3 > 3 false, so nothing is shown.
        if (rateShow == true && timeSinceFirstInstall > 7 && timeSinceFirstInstall < 44 && timeSinceLastShow > 3){
            RateAppDialogFragment rateFrag = new RateAppDialogFragment();
            rateFrag.setRateAppListener(new RateListener(context));
            rateFrag.show(context.getSupportFragmentManager(), "tagrateappfrag");
        }

    }

    public static class RateListener implements RateAppDialogFragment.RateAppListener{

        Activity context;
        public RateListener(Activity context){
            super();
            this.context = context;
        }

        @Override
        public void onRateClose(boolean neverShow, boolean rate) {
            SharedPreferences prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
            // Written on every close, whichever button, so the 4-day gap restarts each time.
            prefs.edit().putLong("lastShow", System.currentTimeMillis()).commit();
            if (neverShow || rate){
                prefs = context.getSharedPreferences("rate_app", Context.MODE_PRIVATE);
                prefs.edit().putBoolean("rateShow", false).commit();
            }

            if (rate){
                // Tries the Play Store app first; if starting it throws, the same URL is opened
                // without a package so any app that handles it can take it.
                try {
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    email.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    email.setPackage("com.android.vending");
                    context.startActivity(email);
                }catch (Exception e){
                    Intent email = new Intent(Intent.ACTION_VIEW);
                    email.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                    context.startActivity(email);
                }
            }
        }
    }
}
