/*
 * Base screen for the app's activities. onCreate inflates the subclass's layout, applies the
 * status-bar and navigation-bar choices held in GlobalSettings, and calls RateApp.show. The
 * navigation-bar choice is applied again on each window focus change. launchNewActivity stores a
 * launch code in launchActivity, which getLaunchIntent then reads, so the field must be set before
 * the intent is built. The yes/no handler and the ad hooks have empty bodies here, and subclasses
 * may override them.
 */
package zaltara.graphmakeradfree;

import ElsaNix.YesNoDialogFragment;

import ZendaTix.GlobalSettings;

import BelriTec.RateApp;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AdfreeActivity extends AppCompatActivity implements YesNoDialogFragment.YesNoListener {

    /**
     * Activity codes for returnBannerAd; they are numbered separately from the LAUNCH_ codes, e.g.
     * LIST_EDITOR is 4 but LAUNCH_LIST_EDITOR is 3.
     */
    public final static int GRAPH = 0;
    public final static int GRAPH_3D = 1;
    public final static int GRAPH_COMPLEX = 2;
    public final static int EQUATION_EDITOR = 3;
    public final static int LIST_EDITOR = 4;
    public final static int STATISTICS = 5;
    public final static int LAUNCH_GRAPH = 0, LAUNCH_GRAPH_3D = 1, LAUNCH_GRAPH_COMPLEX = 2,
            LAUNCH_LIST_EDITOR = 3, LAUNCH_STATISTICS = 4;

    /**
     * Launch code written by launchNewActivity and read by getLaunchIntent.
     */
    int launchActivity;

    protected abstract int getLayoutID();

    public abstract String getBannerId();

    public abstract void changeAddBanner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutID());

        setFullScreenMode();
        setNavBar();

        RateApp.show(this);


    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


        // Reapplies the navigation-bar choice whenever focus is gained or lost.
        setNavBar();
    }

    @Override
    public void onYesNoSelect(boolean selection, int id) {

    }

    public void setNavBar() {
        //Hide the navigation bar?
        GlobalSettings globalSettings = GlobalSettings.getIntstance();
        // When true, the bar is hidden and IMMERSIVE_STICKY lets a swipe show it briefly;
        // otherwise the flags are reset to View.VISIBLE (0), which clears both.
        if (globalSettings.hideNavigationBar == true) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
            }
    }

    //Sets full screen mode if it should be set.
    public void setFullScreenMode() {
        //Hide status bar?
        GlobalSettings globalSettings = GlobalSettings.getIntstance();
        // The flags are switched as a pair, so only one of FULLSCREEN and FORCE_NOT_FULLSCREEN
        // stays set.
        if (globalSettings.hideStatusBar == true) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

    }

    public void buttonPress(int aktbuttonstatus){

    }

    public void setUpPrivCons(Typeface typeface) {

    }

    //Returns the banner name for the given activity.
    public String returnBannerAd(int aktactivity) {

        // "graph" is also the result for any code not listed, e.g. 9 returns "graph".
        String currentAd = "graph";

        switch (aktactivity) {

            case GRAPH_3D:
                currentAd = "graph_3d";
                break;

            case GRAPH_COMPLEX:
                currentAd = "graph_complex";
                break;

            case EQUATION_EDITOR:
                currentAd = "equation_editor";
                break;

            case STATISTICS:
                currentAd = "statistics";
                break;

            case LIST_EDITOR:
                currentAd = "list_editor";
                break;

            case GRAPH:
                currentAd = "graph";
                break;
        }

        return currentAd;
    }


    public void launchNewActivity(int aktlaunch) {

        // This must be set before getLaunchIntent, which reads the field rather than taking a
        // parameter.
        launchActivity = aktlaunch;

        Intent launchIntent = getLaunchIntent();
        startActivity(launchIntent);
        // The current activity closes after the new one starts, so it is not left underneath it.
        finish();
    }

    public Intent getLaunchIntent() {

        // Only codes 0, 1 and 2 are mapped; for any other code, including LAUNCH_LIST_EDITOR and
        // LAUNCH_STATISTICS, null is returned.
        Intent newIntent = null;


        switch (launchActivity) {

            case(LAUNCH_GRAPH_3D):
                newIntent = new Intent(AdfreeActivity.this, Graph3DActivity.class);
                break;

            case(LAUNCH_GRAPH):
                newIntent = new Intent(AdfreeActivity.this, GraphActivity.class);
                break;

            case(LAUNCH_GRAPH_COMPLEX):
                newIntent = new Intent(AdfreeActivity.this, FunctionZActivity.class);
                break;



        }

            return newIntent;

    }

    public void launchInterstitial() {

    }


    public void setAdColors(int mainColor){
    }


    public void setAdTexts(Resources res){

    }





}
