/*
 * Scroll container that holds five equation rows and mirrors their texts in equationText. setUp
 * must run first: it pulls the rows from the answersElementHolder layout, applies font, colour and
 * index, and registers this view as their listener. The load and save methods then move the texts
 * between SharedPreferences and the rows, using separate key prefixes for the plain, 3D and
 * complex modes. Row clicks are forwarded to an EquationsListener as a select or a delete.
 */
package RennoRa;

import ZendaTix.GlobalSettings;

import JalteLio.ButtonClick;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import zaltara.graphmakeradfree.R;

public class Equations extends ScrollView implements EquationsElement.EqClickListener {
    /**
     * A scrollview container for our equations
     */

    public int elements = 5;
    /**
     * Both arrays are sized from elements when the object is built, so changing elements later
     * does not resize them.
     */
    public EquationsElement[] equations = new EquationsElement[elements];
    public String[] equationText = new String[elements];
    public AnswersTitle title;

    /**
     * While true, this view neither scrolls nor intercepts touches, leaving events to the
     * children.
     */
    boolean scrollLock = false;

    int elementToSave;

    EquationsListener listener;

    public Equations(Context context, AttributeSet attrs){super(context,attrs);}

    public void setUp(){
        Typeface rb = Typeface.createFromAsset(getContext().getAssets(), "Roboto-Regular.ttf");
        int color = GlobalSettings.originalTextColor;

        LinearLayout layout = (LinearLayout) this.findViewById(R.id.answersElementHolder);
        title = (AnswersTitle) findViewById(R.id.equationsTitle);
        title.setFont(rb);
        for(int i = 0; i < elements; i++){
            // Expects the first five children of the holder to be EquationsElement rows in display
            // order; each child position becomes the row index used in clicks and preference keys.
            equations[i] = (EquationsElement) layout.getChildAt(i);
            equations[i].setFont(rb);

            equations[i].setTextColor(color);
            equations[i].setIndex(i);
            equations[i].addEqClickListener(this);
            equations[i].attachEquationsListener(this);
        }
    }

    public void loadEquations(SharedPreferences sharedPreferences){
        for(int i = 0; i < elements; i++){
            try{
                // Keys are "equationText" followed by the index, e.g. equationText2 for the third
                // row; a missing key gives "=", and any failure resets the row to "=".
                equationText[i] = sharedPreferences.getString("equationText" + Integer.toString(i),"=");
                equations[i].setText(equationText[i]);
            }catch(Exception e){
                equationText[i] = "=";
                equations[i].setText("=");
            }
        }
    }

    public void loadEquations3D(SharedPreferences sharedPreferences){
        for(int i = 0; i < elements; i++){
            try{
                equationText[i] = sharedPreferences.getString("equationText3D" + Integer.toString(i),"=");
                equations[i].setText(equationText[i]);
            }catch(Exception e){
                equationText[i] = "=";
                equations[i].setText("=");
            }
        }
    }

    public void loadEquationsComplex(SharedPreferences sharedPreferences){
        for(int i = 0; i < elements; i++){
            try{
                // The complex default is a special character followed by "=", unlike the plain "="
                // used by the other loaders and by this catch block.
                equationText[i] = sharedPreferences.getString("equationTextComplex" + Integer.toString(i)
                ,Character.toString((char) 0xE9EE) + "=");
                equations[i].setText(equationText[i]);
            }catch(Exception e){
                equationText[i] = "=";
                equations[i].setText("=");
            }
        }
    }

    public void setEquation(String eq, int elem){
        try{
            equationText[elem] = eq;
            equations[elem].setText(eq);
        }catch(Exception e){
            equationText[elem] = "=";
            equations[elem].setText("=");
        }
    }

    /**
     * Only stages the values in the editor; the caller must apply or commit it.
     */
    public void saveEquations(SharedPreferences.Editor editor){
        for(int i = 0; i < elements; i++){
            editor.putString("equationText" + Integer.toString(i),equationText[i]);
        }
    }

    public void saveEquations3D(SharedPreferences.Editor editor){
        for(int i = 0; i < elements; i++){
            editor.putString("equationText3D" + Integer.toString(i),equationText[i]);
        }
    }

    public void saveEquationsComplex(SharedPreferences.Editor editor){
        for(int i = 0; i < elements; i++){
            editor.putString("equationTextComplex" + Integer.toString(i),equationText[i]);
        }
    }

    public boolean onTouchEvent(MotionEvent ev){
        if(scrollLock){
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev){
        if(scrollLock){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void scrollLock(Boolean bool){
        scrollLock = bool;
    }

    @Override
    public void onCLick(float x, int index, float viewWidth) {
        ButtonClick.playSound();
        // A tap whose x lies past viewWidth counts as a delete: with viewWidth 300, x 320 marks
        // the row for deletion while x 120 just selects it. Without a listener, a click only plays
        // the sound.
        if(x > viewWidth){
            if(listener != null){
                listener.onEquationSelected(index,true);
            }
        }else{
            if(listener != null){
                listener.onEquationSelected(index,false);
            }
        }

    }

    public void setEquationsListener(EquationsListener equationsListener){
        listener = equationsListener;
    }

    public interface EquationsListener{
        void onEquationSelected(int index, boolean isDelete);
    }

    /**
     * Resets each row through closed and scrolls back to the top, so the next opening starts at
     * the first equation.
     */
    public void equationsClosed(){
        for(int i = 0; i < elements; i++){
            equations[i].closed();
        }
        scrollTo(0, 0);
    }
}
