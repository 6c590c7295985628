/*
 * Entry activity with no layout: it reads GlobalSettings.currentActivity, starts the matching
 * screen and then finishes.
 */
package zaltara.graphmakeradfree;

import ZendaTix.GlobalSettings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //Figure out the last activity visited, and decide which low level activity to launch.
        int currentActivity = GlobalSettings.getIntstance().currentActivity;

        // 1 opens Graph3DActivity and 2 opens FunctionZActivity; any other value, including 0,
        // opens GraphActivity.
        switch (currentActivity) {

            case 1:
                startActivity(new Intent(this, Graph3DActivity.class));
                break;

            case 2:
                startActivity(new Intent(this, FunctionZActivity.class));
                break;

            default:
                startActivity(new Intent(this, GraphActivity.class));
                break;


        }
        // Finishing here means Back from the opened screen does not return to this activity.
        finish();


    }
}
