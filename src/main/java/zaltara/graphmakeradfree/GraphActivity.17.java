package zaltara.graphmakeradfree;

import BridaLio.ConstantControllerGroup;
import RennoRa.Equations;
import ZendaTix.DoubleCalculationTree;
import ZendaTix.GlobalSettings;
import ZendaTix.Graph;
import SettingsPackage.SettingsElement;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GraphActivity extends AdfreeActivity implements View.OnTouchListener,
        SettingsElement.SettingsElementListener, Equations.EquationsListener,
        ConstantControllerGroup.ConstantControllerGroupListener {
    public Graph graph;

    double yAxis;

    double y1;
    double y2;
    double x1;
    double x2;

    double xAxis;

    /**
     * These values are passed through to the graph along with the sampled points. The plain type
     * fields below choose which drawing path is used.
     */
    int functionTypeA;
    int functionTypeB;
    int functionTypeC;
    int functionTypeD;
    int functionTypeE;

    int typeA;
    int typeB;
    int typeC;
    int typeD;
    int typeE;

    public GlobalSettings globalSettings;

    /**
     * The PNG is compressed and written on its own thread to keep the UI thread free. The bitmap
     * must stay unrecycled until run ends.
     */
    public class SaveBitmap extends Thread
    {
        Bitmap bitmap;

        SaveBitmap(Bitmap bitmap)
        {
            this.bitmap=bitmap;
        }

        @Override
        public void run()
        {
            // Any exception ends the save without notice to the user.
            try
            {
                // Before Android Q the PNG is written straight into the public Pictures folder and
                // then registered by file path. From Q on, MediaStore creates the entry and hands
                // back a stream, with RELATIVE_PATH choosing the folder.
                if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q)
                {
                    File dir=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"GraphMaker");
                    // If the folder neither exists nor can be created, the save is dropped.
                    if (!(dir.exists() || dir.mkdirs()))
                        return;
                    // The file name is the current time in milliseconds.
                    String filename=System.currentTimeMillis()+".png";
                    File file=new File(dir,filename);
                    String path=file.getAbsolutePath();
                    FileOutputStream out=new FileOutputStream(file);
                    // Quality 100 has no effect on PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
                    out.close();
                    ContentValues newScreenshot=new ContentValues();
                    // DATE_ADDED is in seconds, so the millisecond clock is divided by 1000.
                    newScreenshot.put(MediaStore.Images.ImageColumns.DATE_ADDED,System.currentTimeMillis()/1000);
                    newScreenshot.put(MediaStore.Images.ImageColumns.MIME_TYPE,"image/png");
                    // On these versions the image is located by its absolute file path in the DATA
                    // column.
                    newScreenshot.put(MediaStore.Images.ImageColumns.DATA,path);
                    getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,newScreenshot);
                }
                else
                {
                    ContentValues newScreenshot=new ContentValues();

                    // set date_added to current time in seconds
                    newScreenshot.put(MediaStore.Images.Media.DATE_ADDED,System.currentTimeMillis()/1000);

                    // set display name and mime_type
                    String displayName=System.currentTimeMillis()+".png";
                    newScreenshot.put(MediaStore.Images.ImageColumns.DISPLAY_NAME,displayName);
                    newScreenshot.put(MediaStore.Images.ImageColumns.MIME_TYPE,"image/png");

                    // set relative_path
                    newScreenshot.put(MediaStore.Images.ImageColumns.RELATIVE_PATH,"Pictures/GraphMaker");
                    // IS_PENDING=1 keeps the new image hidden from other apps until its bytes are
                    // fully written.
                    newScreenshot.put(MediaStore.Images.ImageColumns.IS_PENDING,1);

                    // insert the image into MediaStore
                    ContentResolver resolver=getContentResolver();
                    Uri screenshotUri=resolver.insert(MediaStore.Images.Media.getContentUri(
                            MediaStore.VOLUME_EXTERNAL_PRIMARY),newScreenshot);

                    // get the OutputStream from ContentResolver
                    OutputStream out=resolver.openOutputStream(screenshotUri);
                    bitmap.compress(Bitmap.CompressFormat.PNG,100,out);
                    out.close();

                    // update the pending status
                    newScreenshot.clear();
                    // Clearing IS_PENDING makes the finished image visible. It must come after the
                    // stream is closed.
                    newScreenshot.put(MediaStore.Images.Media.IS_PENDING,0);
                    resolver.update(screenshotUri,newScreenshot,null,null);
                }
            }
            catch (Exception ignore) {}
        }
    }

    /**
     * This holds the computed results for functions A to E until drawGraph hands them to the
     * graph.
     */
    public class GraphThread extends Thread
    {
        DoubleCalculationTree treeAThread;
        DoubleCalculationTree treeBThread;
        DoubleCalculationTree treeCThread;
        DoubleCalculationTree treeDThread;
        DoubleCalculationTree treeEThread;

        double[] yvalsaThread;
        double[] yvalsbThread;
        double[] yvalscThread;
        double[] yvalsdThread;
        double[] yvalseThread;

        float[] implicitPointsA;
        float[] implicitPointsB;
        float[] implicitPointsC;
        float[] implicitPointsD;
        float[] implicitPointsE;

        float[][] inequalityA;
        float[][] inequalityB;
        float[][] inequalityC;
        float[][] inequalityD;
        float[][] inequalityE;

        double[] singularitiesA;
        double[] singularitiesB;
        double[] singularitiesC;
        double[] singularitiesD;
        double[] singularitiesE;

        /**
         * This is volatile because it is written by one thread and read on the UI thread. It
         * starts true, so nothing is drawn until a caller clears it.
         */
        public volatile boolean stop=true;

        /**
         * Only functions whose flag is true are updated, and the rest keep whatever the graph
         * already holds. If every flag is false, nothing is posted. All graph calls run on the UI
         * thread.
         */
        public void drawGraph(final boolean doA, final boolean doB, final boolean doC, final boolean doD,
                              final boolean doE)
        {
            if (doA || doB || doC || doD || doE)
            {
                runOnUiThread(new Runnable()
                {
                    public void run()
                    {
                        // The stop flag is read again when the UI thread runs this, so results
                        // from a computation stopped after posting are never pushed to the graph.
                        if (stop) return;

                        // The axes are placed as fractions of the plot size, not in graph units.
                        // For x1=-5 and x2=15, yAxis is 5/20=0.25, so the vertical axis sits a
                        // quarter of the way across. The value falls outside 0..1 when zero is off
                        // screen. If x2 equals x1, double division gives infinity or NaN rather
                        // than an exception.
                        yAxis=-x1/(x2-x1);
                        xAxis=-y1/(y2-y1);
                        graph.setAxis(xAxis,yAxis);
                        setTicks();

                        if (doA)
                        {
                            // Types 0, 1, 5 and 6 draw sampled y values with singularities, and
                            // the last argument is true only for 0 and 1. Types 2, 7 and 9 draw
                            // implicit points, and 3 and 8 draw inequality regions. Any other type
                            // leaves this function's graph data as it was. Singularities are set
                            // only in the sampled cases.
                            if (treeAThread!=null && globalSettings.checkeda)
                                switch (typeA)
                                {
                                    case 0, 1 -> {
                                        graph.setSingularitiesA(singularitiesA);
                                        graph.setPointsa(yvalsaThread,functionTypeA,true);
                                        graph.setImplicitPointsa(null);
                                        graph.setInequalityA(null);
                                    }
                                    case 5, 6 -> {
                                        graph.setSingularitiesA(singularitiesA);
                                        graph.setPointsa(yvalsaThread,functionTypeA,false);

                                        graph.setImplicitPointsa(null);
                                        graph.setInequalityA(null);
                                    }
                                    case 2, 7, 9 -> {
                                        graph.setPointsa(null,0,true);
                                        graph.setImplicitPointsa(implicitPointsA);
                                        graph.setInequalityA(null);
                                    }
                                    case 3, 8 -> {
                                        graph.setPointsa(null,0,true);
                                        graph.setImplicitPointsa(null);
                                        graph.setInequalityA(inequalityA);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                // A function with no tree or that is unchecked has its points,
                                // implicit points and inequality cleared, so nothing stale is
                                // drawn for it.
                                graph.setPointsa(null,0,true);
                                graph.setImplicitPointsa(null);
                                graph.setInequalityA(null);
                            }
                        }

                        if (doB)
                        {
                            if (treeBThread!=null && globalSettings.checkedb)
                                switch (typeB)
                                {
                                    case 0, 1 -> {
                                        graph.setSingularitiesB(singularitiesB);
                                        graph.setPointsb(yvalsbThread,functionTypeB,true);
                                        graph.setImplicitPointsb(null);
                                        graph.setInequalityB(null);
                                    }
                                    case 5, 6 -> {
                                        graph.setSingularitiesB(singularitiesB);
                                        graph.setPointsb(yvalsbThread,functionTypeB,false);

                                        graph.setImplicitPointsb(null);
                                        graph.setInequalityB(null);
                                    }
                                    case 2, 7, 9 -> {
                                        graph.setPointsb(null,0,true);
                                        graph.setImplicitPointsb(implicitPointsB);
                                        graph.setInequalityB(null);
                                    }
                                    case 3, 8 -> {
                                        graph.setPointsb(null,0,true);
                                        graph.setImplicitPointsb(null);
                                        graph.setInequalityB(inequalityB);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointsb(null,0,true);
                                graph.setImplicitPointsb(null);
                                graph.setInequalityB(null);
                            }
                        }

                        if (doC)
                        {
                            if (treeCThread!=null && globalSettings.checkedc)
                                switch (typeC)
                                {
                                    case 0, 1 -> {
                                        graph.setSingularitiesC(singularitiesC);
                                        graph.setPointsc(yvalscThread,functionTypeC,true);
                                        graph.setImplicitPointsc(null);
                                        graph.setInequalityC(null);
                                    }
                                    case 5, 6 -> {
                                        graph.setSingularitiesC(singularitiesC);
                                        graph.setPointsc(yvalscThread,functionTypeC,false);

                                        graph.setImplicitPointsc(null);
                                        graph.setInequalityC(null);
                                    }
                                    case 2, 7, 9 -> {
                                        graph.setPointsc(null,0,true);
                                        graph.setImplicitPointsc(implicitPointsC);
                                        graph.setInequalityC(null);
                                    }
                                    case 3, 8 -> {
                                        graph.setPointsc(null,0,true);
                                        graph.setImplicitPointsc(null);
                                        graph.setInequalityC(inequalityC);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointsc(null,0,true);
                                graph.setImplicitPointsc(null);
                                graph.setInequalityC(null);
                            }
                        }

                        if (doD)
                        {
                            if (treeDThread!=null && globalSettings.checkedd)
                                switch (typeD)
                                {
                                    case 0, 1 -> {
                                        graph.setSingularitiesD(singularitiesD);
                                        graph.setPointsd(yvalsdThread,functionTypeD,true);
                                        graph.setImplicitPointsd(null);
                                        graph.setInequalityD(null);
                                    }
                                    case 5, 6 -> {
                                        graph.setSingularitiesD(singularitiesD);
                                        graph.setPointsd(yvalsdThread,functionTypeD,false);

                                        graph.setImplicitPointsd(null);
                                        graph.setInequalityD(null);
                                    }
                                    case 2, 7, 9 -> {
                                        graph.setPointsd(null,0,true);
                                        graph.setImplicitPointsd(implicitPointsD);
                                        graph.setInequalityD(null);
                                    }
                                    case 3, 8 -> {
                                        graph.setPointsd(null,0,true);
                                        graph.setImplicitPointsd(null);
                                        graph.setInequalityD(inequalityD);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointsd(null,0,true);
                                graph.setImplicitPointsd(null);
                                graph.setInequalityD(null);
                            }
                        }

                        if (doE)
                        {
                            if (treeEThread!=null && globalSettings.checkede)
                                switch (typeE)
                                {
                                    case 0, 1 -> {
                                        graph.setSingularitiesE(singularitiesE);
                                        graph.setPointse(yvalseThread,functionTypeE,true);
                                        graph.setImplicitPointse(null);
                                        graph.setInequalityE(null);
                                    }
                                    case 5, 6 -> {
                                        graph.setSingularitiesE(singularitiesE);
                                        graph.setPointse(yvalseThread,functionTypeE,false);

                                        graph.setImplicitPointse(null);
                                        graph.setInequalityE(null);
                                    }
                                    case 2, 7, 9 -> {
                                        graph.setPointse(null,0,true);
                                        graph.setImplicitPointse(implicitPointsE);
                                        graph.setInequalityE(null);
                                    }
                                    case 3, 8 -> {
                                        graph.setPointse(null,0,true);
                                        graph.setImplicitPointse(null);
                                        graph.setInequalityE(inequalityE);
                                    }
                                    default -> {
                                    }
                                }
                            else
                            {
                                graph.setPointse(null,0,true);
                                graph.setImplicitPointse(null);
                                graph.setInequalityE(null);
                            }
                        }

                        // The range is set after all function data and before the cursor, and the
                        // redraw comes last so it sees the complete state.
                        graph.setY1Y2X1X2(y1,y2,x1,x2);
                        drawCursor();
                        graph.reDrawGraph();
                    }
                });
            }
        }

        //Whether the value is still below the limit for this graph type
        public boolean check(int typetemp, int expand)
        {
            // The limits are strict: sampled types stop at 400 and other types at 1000. Type 9 is
            // never limited.
            if (typetemp==0 || typetemp==1 || typetemp==5 || typetemp==6)
                return expand < 400;
            if (typetemp==9)
                return true;
            return expand < 1000;
        }

        //Rounds the point count up to the next step for this graph type
        public int getPoints(int typetemp, int units)
        {
            // This rounds up to a fixed step so nearby unit counts share one sample size. For 120
            // units, sampled types get 200 points, and 350 gets 700. Everything from 700 up is
            // capped at 1000, and other types cap at 400 from 300 up.
            if (typetemp==0 || typetemp==1 || typetemp==5 || typetemp==6)
            {
                if (units < 50) return 50;
                if (units < 100) return 100;
                if (units < 200) return 200;
                if (units < 400) return 400;
                if (units < 700) return 700;
                return 1000;
            }
            if (typetemp==9)
            {
                // Type 9 is passed through with no rounding or cap, so zero or negative units come
                // back unchanged.
                return units;
            }
            if (units < 25) return 25;
            if (units < 50) return 50;
            if (units < 100) return 100;
            if (units < 200) return 200;
            if (units < 300) return 300;
            return 400;
        }
    }
}
