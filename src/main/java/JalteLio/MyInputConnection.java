/*
 * Bridges an input method to a custom view: editing, extracted-text, editor-action and
 * context-menu calls are passed on to the view through MyInputConnectionListener. A nesting
 * counter tracks open batch edits so each begin the view receives is matched by an end. Closing
 * the connection ends any edits still open and then refuses new ones.
 */
package JalteLio;

import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

/** Input connection for a custom text view.
 * The target view must implement MyInputConnectionListener, which
 * receives the editing calls made through this connection.
 */
public class MyInputConnection extends BaseInputConnection
    {
    MyInputConnectionListener mView;
    /**
     * Number of open batch edits; closeConnection sets it to -1, and from then on no new batch
     * edit starts.
     */
    int nesting = 0;

    public MyInputConnection(View targetView, boolean fullEditor)
        {
        super(targetView, fullEditor);
        // When the view does not implement the listener, mView stays null.
        if (targetView instanceof MyInputConnectionListener)
            mView = (MyInputConnectionListener)targetView;
        }

    public interface MyInputConnectionListener
        {
        Editable getEditable();
        void beginBatchEdit();
        void endBatchEdit();
        void setExtractedTextToken(int extractedTextToken);
        void setReportExtractedText(boolean report);
        void performEditorAction(int actionCode);
        void performContextMenuAction(int id);
        }

    @Override
    public Editable getEditable()
        {
        return mView.getEditable();
        }

    @Override
    public boolean beginBatchEdit()
        {
        synchronized (this)
            {
            if (nesting >= 0)
                {
                mView.beginBatchEdit();
                nesting++;
                return true;
                }
            }
        return false;
        }

    @Override
    public boolean endBatchEdit()
        {
        synchronized (this)
            {
            // An end without a matching begin returns false and does not reach the view.
            if (nesting > 0)
                {
                mView.endBatchEdit();
                nesting--;
                }
            else return false;
            }
        return true;
        }

    @Override
    public void closeConnection()
        {
        // After the superclass closes, each open batch edit is ended in turn; the lock is
        // reentrant, so endBatchEdit can take it again inside the loop.
        super.closeConnection();
        synchronized (this)
            {
            while (nesting > 0) endBatchEdit();
            nesting = -1;
            }
        }

    @Override
    public ExtractedText getExtractedText(ExtractedTextRequest request,
                                          int flags)
        {
        if (request == null) return null;
        Editable content = getEditable();
        if (content == null) return null;
        int start = Selection.getSelectionStart(content);
        int end = Selection.getSelectionEnd(content);
        ExtractedText et = new ExtractedText();
        // Offsets of -1 mark a full report rather than a changed range, and startOffset 0 means
        // the text starts at the beginning of the content.
        et.flags = 0;
        et.partialStartOffset = -1;
        et.partialEndOffset = -1;
        et.selectionStart = start;
        et.selectionEnd = end;
        et.startOffset = 0;
        // The input method gets a new SpannableString built from the content, not the live
        // Editable.
        et.text = new SpannableString(content);
        // The view keeps the request token and whether GET_EXTRACTED_TEXT_MONITOR was set; an
        // input method sets that flag when it wants later text changes reported.
        mView.setExtractedTextToken(request.token);
        mView.setReportExtractedText((flags &
                InputConnection.GET_EXTRACTED_TEXT_MONITOR) != 0);
        return et;
        }

    @Override
    public boolean performContextMenuAction(int id)
        {
        // Returns true whatever the view does with the action.
        mView.performContextMenuAction(id);
        return true;
        }

    @Override
    public boolean performEditorAction(int actionCode)
        {
        mView.performEditorAction(actionCode);
        return true;
        }


    }
