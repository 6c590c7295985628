/*
 * Process-wide startup that runs before any activity is created. It caches the display's density
 * and scaled density in DimenConverter and stores two resource colors in GlobalSettings. It then
 * sets up calculator texts, colors and global settings, followed by the factorial and Bernoulli
 * tables.
 */
package zaltara.graphmakeradfree;

import ZendaTix.CalculatorColors;
import ZendaTix.CalculatorTexts;
import ZendaTix.GlobalSettings;

import JalteLio.BernoulliNumbers;
import JalteLio.DimenConverter;
import JalteLio.Factorials;

import android.app.Application;
import android.util.DisplayMetrics;

public class GraphMakerApplication extends Application {

    @Override
    public void onCreate() {

        super.onCreate();

        //Get static information about the screen's size and density.
        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The layout setup classes divide by DimenConverter.scaledDensity, so it has to be set
        // here, before any activity lays out.
        DimenConverter.scaledDensity = dm.scaledDensity;
        DimenConverter.density = dm.density;

        GlobalSettings.originalTextColor = getResources().getColor(R.color.originalTextColor);
        GlobalSettings.transparentSelect = getResources().getColor(R.color.transparentselect);

        //Set up the calculatorTexts.
        CalculatorTexts.setUpCalculatorTexts(this);
        //Set up the calculator colors.
        CalculatorColors.setUpCalculatorColors();
        GlobalSettings.setUpGlobalSettings(this);

        Factorials.setUp();
        BernoulliNumbers.setup();

    }

}
