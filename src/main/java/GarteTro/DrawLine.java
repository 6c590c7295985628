/*
 * Turns an encoded expression string into a left-to-right row of child drawables, then lays out,
 * draws and hit-tests that row on a Canvas. The constructor makes two passes over the text. The
 * first counts the top-level items so the drawables array can be sized, and the second builds
 * them. Both passes split the text on parentheses, construct start characters and closing
 * delimiters, and track nesting depth through Validity. Layout runs as setWidth, then setHeights,
 * then setYpoint, and each step reads values the one before it stored: hMultiplier, then topHeight
 * and bottomHeight, then drawPosY. draw must run before getCursorPos and drawCursor because it
 * fills bounds and cursorDraw.
 */
package GarteTro;

import ZendaTix.Validity;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A line is itself a ScreenDrawable of type LINE, so it can be used wherever a ScreenDrawable is
 * expected, and its vertical extent is the largest of its children's.
 */
public class DrawLine extends ScreenDrawable {

    public boolean isAnswerLine = false;
    /**
     * Only draw reads this flag. A first line skips the leading glyph for an empty cursor range,
     * but it still gets the glyph when its first child is a power.
     */
    public boolean isFirstLine = false;

    /**
     * Children in left-to-right order. The array length comes from the constructor's counting
     * pass, and each slot is filled by the build pass.
     */
    ScreenDrawable[] drawables;
    /**
     * Width of the digit "5" at the current text size. It is measured in setWidth and used in draw
     * as the horizontal slot for the leading glyph.
     */
    float extraWidth;
    /**
     * Values of the inherited cursorPos before and after the children are constructed, so equal
     * values mean building the children left cursorPos unchanged. cursorStart is the position this
     * line itself reports in getCursorPos and draws the cursor at.
     */
    int cursorStart, cursorEnd;

    /**
     * Parentheses are counted only while the extra-open/extra-close depth is 0. A '(' or ')'
     * inside another construct therefore belongs to that construct and does not form a group of
     * this line.
     */
    public DrawLine(String moreText, Paint paint) {
        type = LINE;
        textPaint = paint;

        // m is the extra depth, l the open '(' count at depth 0, and q the number of ')' at depth
        // 0 with no matching '('. For "a)b)(c" this ends with q = 2 and l = 1; the unclosed '(' is
        // handled later, not here.
        int m = 0, l = 0, q = 0;
        for (int i = 0; i < moreText.length(); i++) {
            if (Validity.isExtraOpen(moreText.charAt(i))) {
                m++;
            }
            if (Validity.isExtraClose(moreText.charAt(i))) {
                m--;
            }
            if (moreText.charAt(i) == '(' && m == 0) {
                l++;
            }
            if (moreText.charAt(i) == ')' && m == 0) {
                l--;
                // Resetting l to 0 stops a later '(' from cancelling an earlier stray ')', so each
                // stray ')' adds exactly one to q.
                if (l < 0) {
                    q++;
                    l = 0;
                }
            }
        }

        // text before the last unmatched ')' is drawn as one unopened bracket
        int o = 0, start = 0;
        if (q > 0) {
            // r starts at q - 1 and follows depth the same way as above, so the break fires at the
            // q-th stray ')', which is the last one. For "a)b)c", r is 1 at index 1 and 0 at index
            // 3, so start becomes 4. o = 1 counts the single bracket that covers everything before
            // it.
            int w = 0, r = q - 1;
            for (int i = 0; i < moreText.length(); i++) {
                if (moreText.charAt(i) == ')' && w == 0 && r == 0) {
                    o = 1;
                    start = i + 1;
                    break;
                }
                if (Validity.isExtraOpen(moreText.charAt(i))) {
                    w++;
                }
                if (Validity.isExtraClose(moreText.charAt(i))) {
                    w--;
                }
                if (moreText.charAt(i) == '(' && w == 0) {
                    r++;
                }
                if (moreText.charAt(i) == ')' && w == 0) {
                    r--;
                }
            }
        }

        // Counting pass over the rest of the text. Each balanced or unclosed '(' group counts
        // once. Each extra-open character counts once together with everything up to its matching
        // extra-close. Any other character counts once.
        for (int i = start; i < moreText.length(); i++) {
            if (moreText.charAt(i) == '(') {
                int g = 0, f = 0;
                boolean isUnclosed = true;
                // g is the extra depth and f the nested '(' depth. The matching ')' is the first
                // one met with both at 0, and i jumps to it so nothing inside the group is counted
                // again.
                for (int j = i + 1; j < moreText.length(); j++) {
                    if (moreText.charAt(j) == ')' && g == 0 && f == 0) {
                        o++;
                        i = j;
                        isUnclosed = false;
                        break;
                    }
                    if(Validity.isExtraOpen(moreText.charAt(j)))
                        g++;
                    if(Validity.isExtraClose(moreText.charAt(j)))
                        g--;
                    if (moreText.charAt(j) == '(' && g == 0) {
                        f++;
                    }
                    if (moreText.charAt(j) == ')' && g == 0) {
                        f--;
                    }
                }
                // With no matching ')', the group runs to the end of the text, so i moves to the
                // last index and the counting ends.
                if (isUnclosed) {
                    o++;
                    i = moreText.length() - 1;
                }
            } else {
                // If no matching extra-close is found, nothing is counted for this character and
                // scanning resumes at the next one.
                if(Validity.isExtraOpen(moreText.charAt(i))) {
                    int j = 0;
                    for (int k = i + 1; k < moreText.length(); k++) {
                        if (Validity.isExtraClose(moreText.charAt(k)) && j == 0) {
                            o++;
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k))) {
                            j++;
                        }
                        if(Validity.isExtraClose(moreText.charAt(k))) {
                            j--;
                        }

                    }
                } else
                    o++;
            }
        }

        // The build pass writes drawables[j] and advances j once per item, so it must split the
        // text exactly as the counting pass did. The counting pass ends an extra-open item at its
        // matching extra-close, while the build pass ends each construct at its own delimiter. The
        // two passes split alike when each construct's start character is extra-open and its
        // delimiter is extra-close according to Validity.
        drawables = new ScreenDrawable[o];

        // cursorPos is read here, before any child is created, and again after the last one. Any
        // change to it made while building the children falls between cursorStart and cursorEnd.
        cursorStart = cursorPos;

        // j is the next free slot and m1 the extra depth. q keeps the stray ')' count from the
        // first pass for the branch below. Afterwards it is reset and reused as the '(' depth
        // inside the current group.
        int j = 0, m1 = 0;
        for (int i = 0; i < moreText.length(); i++) {
            // Only the first iteration can enter this branch, because q is zero from then on. It
            // rescans from index 0 exactly like the counting pass, so it stops at the same last
            // stray ')', builds the UNOPENED bracket over the text before it, and moves i onto
            // that ')'.
            if(q > 0)
            {
                q--;
                for (int k = 0; k < moreText.length(); k++) {
                    if (moreText.charAt(k) == ')' && m1 == 0 && q == 0) {
                        String moreText2 = moreText.substring(0, k);
                        drawables[j] = new DrawBracket(moreText2, paint, DrawBracket.UNOPENED);
                        j++;
                        i = k;
                        q = 0;
                        m1 = 0;
                        break;
                    }
                    if(Validity.isExtraOpen(moreText.charAt(k)))
                        m1++;
                    if(Validity.isExtraClose(moreText.charAt(k)))
                        m1--;
                    if (moreText.charAt(k) == '(' && m1 == 0) {
                        q++;
                    }
                    if (moreText.charAt(k) == ')' && m1 == 0) {
                        q--;
                    }
                }
                // The continue skips the shared j++ and the resets at the bottom, because this
                // branch has already advanced j and zeroed q and m1 itself.
                continue;
            }
            String moreText2;
            int g;
            // Each case starts at a construct's opening character, collects its sections up to a
            // closing delimiter found at extra depth 0, and builds one child. It leaves i on the
            // delimiter so the for loop resumes after it. In every scan the delimiter test runs
            // before m1 is updated for the same character, so a delimiter is matched only while no
            // nested extra-open section is pending.
            switch (moreText.charAt(i)) {
                case '(':
                    boolean isNotDrawBracket = true;
                    // Finds the matching ')' the same way as the counting pass, with m1 for extra
                    // depth and q for '(' depth. For "(a(b))c" the bracket content is "a(b)" and i
                    // lands on index 5, so 'c' is handled next.
                    for (int k = i + 1; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == ')' && m1 == 0 && q == 0) {
                            moreText2 = moreText.substring(i + 1, k);
                            drawables[j] = new DrawBracket(moreText2, paint, DrawBracket.NORMAL);
                            i = k;
                            isNotDrawBracket = false;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                        if (moreText.charAt(k) == '(' && m1 == 0) {
                            q++;
                        }
                        if (moreText.charAt(k) == ')' && m1 == 0) {
                            q--;
                        }
                    }
                    // An unmatched '(' takes all remaining text as an UNCLOSED bracket and moves i
                    // to the end, which ends the pass.
                    if (isNotDrawBracket) {
                        moreText2 = moreText.substring(i + 1);
                        drawables[j] = new DrawBracket(moreText2, paint, DrawBracket.UNCLOSED);
                        i = moreText.length() - 1;
                    }
                    break;
                case '&': // abs
                    // The content runs to the first ';' met at extra depth 0. A ';' met while m1
                    // is still positive lies inside a nested extra-open section and is passed
                    // over.
                    for (int k = i + 1; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == ';' && m1 == 0) {
                            moreText2 = moreText.substring(i + 1, k);
                            drawables[j] = new DrawAbs(moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '{': // fraction
                    String moreText3 = "";
                    g = 0;
                    for (int k = i + 1; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreText3 = moreText.substring(i + 1, k);
                            g = k + 1;
                        }
                        if (moreText.charAt(k) == '}' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawFraction(moreText3, moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\u0392':
                case '\ue891':
                case '\ue892':
                case '\ue893':
                case '\ue894':
                case '\ue895':
                case '\ue896':
                case '\ue897':
                case '\ue898':
                case '\ue899':
                case '\ue908':
                case '\ue909':
                case '\ue90a':
                case '\ue916':
                case '\ue917':
                case '\ue91b':
                case '\ue92c':
                case '\ue959':
                case '\ue95a':
                case '\ue95b':
                case '\ue9c3':
                case '\ue9c4':
                case '\ue9c5':
                case '\ue9c6':
                case '\ue9c9':
                case '\ue9ca':
                case '\uea38':
                case '\uea39':
                case '\uea3a':
                case '\uea3b':
                case '\uea3c':
                case '\uea3d':
                case '\uea58':
                case '\uea59':
                case '\uea73':
                case '\uea74':
                case '\uea75':
                case '\uea76':
                case '\uea7b':
                case '\uea7c':
                case '\uea7d':
                case '\uea7e':
                case '\uea7f':
                case '\uea80':
                case '\uea81':
                case '\uea82':
                case '\uea83':
                case '\uea84':
                case '\uea85':
                case '\uea86':
                case '\uea87':
                case '\uea88':
                case '\uea89':
                case '\uea8a':
                case '\uea8b':
                case '\uea8c':
                case '\uea8d':
                case '\uea8e':
                case '\uea8f':
                case '\uea90':
                case '\uea91':
                case '\uea92':
                case '\uea93':
                case '\uea94':
                case '\uea95':
                case '\uea96':
                case '\uea97':
                case '\uea98':
                case '\uea99':
                case '\uea9a':
                case '\uea9b':
                case '\uea9c':
                case '\uea9d':
                case '\uea9e':
                case '\uea9f':
                case '\ueaa0':
                case '\ueaa1':
                case '\ueaa2':
                case '\ueaa3':
                case '\ueaa4':
                    // The opening character decides how many sections its function takes, from 1
                    // to 5. That count sizes the section array below.
                    int subscriptType;
                    switch (moreText.charAt(i)) {
                        case '\ue894':
                        case '\ue91b':
                        case '\ue959':
                        case '\ue95a':
                        case '\ue95b':
                            subscriptType = 1;
                            break;
                        case '\u0392':
                        case '\ue891':
                        case '\ue892':
                        case '\ue893':
                        case '\ue895':
                        case '\ue9c3':
                        case '\ue9ca':
                        case '\uea38':
                        case '\uea39':
                        case '\uea3a':
                        case '\uea58':
                        case '\uea59':
                        case '\uea73':
                        case '\uea74':
                        case '\uea75':
                        case '\uea76':
                        case '\uea81':
                        case '\uea82':
                        case '\uea83':
                        case '\uea84':
                        case '\uea85':
                        case '\uea86':
                        case '\uea8a':
                        case '\uea8b':
                        case '\uea8c':
                        case '\uea8d':
                        case '\uea8e':
                        case '\uea8f':
                        case '\uea90':
                        case '\uea91':
                        case '\uea92':
                            subscriptType = 2;
                            break;
                        case '\ue898':
                        case '\ue899':
                        case '\ue908':
                        case '\ue90a':
                        case '\ue916':
                        case '\ue917':
                        case '\ue92c':
                        case '\ue9c4':
                        case '\uea3b':
                        case '\uea3c':
                        case '\uea3d':
                        case '\uea7b':
                        case '\uea7c':
                        case '\uea7d':
                        case '\uea7e':
                        case '\uea7f':
                        case '\uea80':
                        case '\uea87':
                        case '\uea88':
                        case '\uea89':
                        case '\uea93':
                        case '\uea94':
                        case '\uea95':
                        case '\uea99':
                        case '\uea9a':
                        case '\uea9b':
                        case '\uea9c':
                        case '\uea9d':
                        case '\uea9e':
                        case '\uea9f':
                        case '\ueaa0':
                        case '\ueaa1':
                        case '\ueaa2':
                        case '\ueaa3':
                        case '\ueaa4':
                            subscriptType = 3;
                            break;
                        case '\ue896':
                        case '\ue897':
                        case '\ue909':
                        case '\ue9c5':
                        case '\ue9c9':
                        case '\uea96':
                        case '\uea97':
                        case '\uea98':
                            subscriptType = 4;
                            break;
                        case '\ue902':
                        case '\ue9c6':
                            subscriptType = 5;
                            break;
                        default:
                            subscriptType = 0;
                            break;
                    }
                    String[] moreTextNew = new String[subscriptType];
                    int f = 0;
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreTextNew[f] = moreText.substring(g, k);
                            g = k + 1;
                            f++;
                        }
                        if (moreText.charAt(k) == '\u1EDB' && m1 == 0) {
                            moreTextNew[f] = moreText.substring(g, k);
                            drawables[j] = new DrawFunction(moreTextNew, moreText.charAt(i), paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue961':
                case '\ue962':
                    switch (moreText.charAt(i)) {
                        case '\ue961':
                            subscriptType = 4;
                            break;
                        case '\ue962':
                            subscriptType = 5;
                            break;
                        default:
                            subscriptType = 0;
                            break;
                    }
                    String[] moreTextNew5 = new String[subscriptType];
                    f = 0;
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreTextNew5[f] = moreText.substring(g, k);
                            g = k + 1;
                            f++;
                        }
                        if (moreText.charAt(k) == '\ue963' && m1 == 0) {
                            moreTextNew5[f] = moreText.substring(g, k);
                            drawables[j] = new DrawParametric(moreTextNew5, moreText.charAt(i), paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue964':
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u1EDB' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawConjugate(moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                // The radicand runs from just after the opening character to the first '@' at
                // depth 0.
                case '\u221A':  // root
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '@' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawRoot(moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                // This child holds only the exponent text, up to the first '¿' at depth 0. Its
                // vertical placement in setHeights and setYpoint is derived from whichever child
                // precedes it in the row.
                case '^': // power
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '¿' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawPower(moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue902':
                case '\ue9f5':
                    switch (moreText.charAt(i)) {
                        case '\ue902':
                            subscriptType = 5;
                            break;
                        case '\ue9f5':
                            subscriptType = 4;
                            break;
                        default:
                            subscriptType = 0;
                            break;
                    }
                    String[] moreTextNew4 = new String[subscriptType];
                    f = 0;
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreTextNew4[f] = moreText.substring(g, k);
                            g = k + 1;
                            f++;
                        }
                        if (moreText.charAt(k) == '\uE9F9' && m1 == 0) {
                            moreTextNew4[f] = moreText.substring(g, k);
                            drawables[j] = new DrawFunction(moreTextNew4, moreText.charAt(i), paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue93e': // root[n]
                    moreText3 = "";
                    g = 0;
                    for (int k = i + 1; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreText3 = moreText.substring(i + 1, k);
                            g = k + 1;
                        }
                        if (moreText.charAt(k) == ':' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawRootn(moreText3, moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue9bf': // matrix
                    String moreText4 = String.valueOf(moreText.charAt(i));
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u1EDB' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawIdentMat(moreText2, moreText4, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue9c7':
                case '\ue9c8':
                    switch (moreText.charAt(i)) {
                        case '\ue9c7':
                            subscriptType = 6;
                            break;
                        case '\ue9c8':
                            subscriptType = 12;
                            break;
                        default:
                            subscriptType = 0;
                            break;
                    }
                    String[] moreTextNew3 = new String[subscriptType];
                    f = 0;
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreTextNew3[f] = moreText.substring(g, k);
                            g = k + 1;
                            f++;
                        }
                        if (moreText.charAt(k) == '\u1EDB' && m1 == 0) {
                            moreTextNew3[f] = moreText.substring(g, k);
                            drawables[j] = new DrawSimul(moreTextNew3, moreText.charAt(i), paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue93f':
                case '\ueaa6':
                case '\ueb37':
                case '\ueb3c':
                    switch (moreText.charAt(i)) {
                        case '\ue93f':
                            moreText4 = String.valueOf('\ue881');
                            break;
                        case '\ueaa6':
                            moreText4 = String.valueOf('\ueaa6');
                            break;
                        case '\ueb37':
                            moreText4 = String.valueOf('\ueb37');
                            break;
                        case '\ueb3c':
                            moreText4 = String.valueOf('\ueb3c');
                            break;
                        default:
                            moreText4 = "";
                            break;
                    }
                    moreText3 = "";
                    g = 0;
                    for (int k = i + 1; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0) {
                            moreText3 = moreText.substring(i + 1, k);
                            g = k + 1;
                        }
                        if (moreText.charAt(k) == '¡' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawLogn(moreText4, moreText3, moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\ue905':
                case '\ue906':
                case '\ue8bf':
                case '\ue8c0':
                case '\ue8c1':
                case '\ue8c2':
                case '\ue8c3':
                case '\ue913':
                case '\ue9df':
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u00BB' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawListFunction(moreText2, moreText.charAt(i), paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\u2308':
                case '\u230a':
                case '\uea57':
                    int roundType = 2;
                    if (moreText.charAt(i) == '\u2308')
                        roundType = 1;
                    else if (moreText.charAt(i) == '\u230a')
                        roundType = 0;
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == ';' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawRound(moreText2, paint, roundType);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                // Content up to the first ';' at depth 0 becomes a DrawFracPart.
                case '\ue92d':
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == ';' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawFracPart(moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                // Same ';'-closed single section as the two cases above, built as a DrawNorm.
                case '\uea3e':
                    g = i + 1;
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == ';' && m1 == 0) {
                            moreText2 = moreText.substring(g, k);
                            drawables[j] = new DrawNorm(moreText2, paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                case '\uea78':
                    moreTextNew = new String[2];
                    f = 0;
                    g = i + 1;
                    int t = 0;
                    String n1_str = "";
                    for (int k = g; k < moreText.length(); k++) {
                        if (moreText.charAt(k) == '\u231F' && m1 == 0 && t != 0) {
                            moreTextNew[f] = moreText.substring(g, k);
                            g = k + 1;
                            f++;
                        }
                        // the first section is the subscript
                        if (moreText.charAt(k) == '\u231F' && m1 == 0 && t == 0) {
                            n1_str = moreText.substring(g, k);
                            t = 1;
                            g = k + 1;
                        }
                        if (moreText.charAt(k) == '\u1EDB' && m1 == 0) {
                            moreTextNew[f] = moreText.substring(g, k);
                            drawables[j] = new DrawSubScriptFunction(n1_str, moreTextNew, moreText.charAt(i), paint);
                            i = k;
                            break;
                        }
                        if(Validity.isExtraOpen(moreText.charAt(k)))
                            m1++;
                        if(Validity.isExtraClose(moreText.charAt(k)))
                            m1--;
                    }
                    break;
                // Any character that opens no construct becomes a one-character DrawElement.
                default:
                    drawables[j] = new DrawElement(moreText.substring(i, i + 1), paint);
            }
            // Every case reaches this point. j advances once per item, and q and m1 go back to 0
            // so a scan that stopped mid-nesting cannot shift the depth seen by the next item.
            j++;
            q = 0;
            m1 = 0;
        }
        cursorEnd = cursorPos;
    }
    /**
     * Returns the value stored by the last setHeights call.
     */
    @Override
    public float getHeight() {
        return height;
    }
    /**
     * Computes the row's extent above and below its baseline as the largest reported by any child,
     * starting from hMultiplier on each side. hMultiplier must therefore already be set by
     * setWidth. The result is {height, topHeight, bottomHeight}, read by index 1 and 2 from each
     * child.
     */
    @Override
    public float[] setHeights() {

        topHeight = hMultiplier;
        bottomHeight = hMultiplier;

        // extraShift stays 0, so a raised-index child at the start of the row gets a shift of 0.
        float extraShift = 0;
        for(int i = 0; i < drawables.length; i++){
            // A power child's bottomHeight is assigned before its own setHeights runs. At the
            // start of the row it is -0.4 * hMultiplier; otherwise it is the previous child's
            // topHeight minus 1.4 * hMultiplier. With hMultiplier 1 after a child whose topHeight
            // is 2, the shift is 0.6. The previous child's topHeight is read after its setHeights
            // ran in the prior iteration.
            if(drawables[i].type == POWER){
                float shift;
                if(i == 0)
                    shift = -0.4f * hMultiplier;
                else
                    shift = drawables[i-1].topHeight - 1.4f * hMultiplier;
                drawables[i].bottomHeight = shift;
                float[] extra = drawables[i].setHeights();
                topHeight = Math.max(topHeight, extra[1]);
                bottomHeight = Math.max(bottomHeight, extra[2]);
            } else if(drawables[i].isIndexRaise) {
                float shift;
                if(i == 0)
                    shift = extraShift;
                else
                    shift = drawables[i-1].topHeight - hMultiplier;
                drawables[i].bottomHeight = shift;
                float[] extra = drawables[i].setHeights();
                topHeight = Math.max(topHeight, extra[1]);
                bottomHeight = Math.max(bottomHeight, extra[2]);
            } else {
                float[] extra = drawables[i].setHeights();
                topHeight = Math.max(topHeight, extra[1]);
                bottomHeight = Math.max(bottomHeight, extra[2]);
            }
        }

        height = topHeight + bottomHeight;
        return new float[] {height, topHeight, bottomHeight};
    }
    /**
     * Draws the row left to right from startX and converts layout y to screen y as startY - zoom *
     * y, so larger layout values appear higher on screen. It also stores bounds and cursorDraw,
     * which getCursorPos and drawCursor read, so it must run before them.
     */
    @Override
    public void draw(float startX, Canvas myCanvas, float startY, float zoom, float parentTop, float parentBottom, RectF realField) {
        // When a parent extent is NaN, the line computes its own from top, bottom and drawPosY;
        // otherwise it takes the parent's value.
        float top = parentTop;
        if(Float.isNaN(parentTop))
            top = startY - zoom * (this.top + drawPosY);
        float bot = parentBottom;
        if(Float.isNaN(parentBottom))
            bot = startY - zoom * (drawPosY - this.bottom);
        bounds.set(startX, top, startX + width, bot);
        // cursorDraw spans 2 * hMultiplier upward from drawPosY, scaled by zoom. drawCursor draws
        // along its left edge.
        cursorDraw.set(startX, startY - zoom * (drawPosY + 2*hMultiplier), startX + width, startY - zoom * (drawPosY));
        textPaint.setTextSize(hMultiplier * textSize);
        if(!isAnswerLine && ((cursorStart == cursorEnd && !isFirstLine) || (drawables.length > 0 && drawables[0].type == POWER))){
            myCanvas.drawText(String.valueOf('\ue946'), startX, startY - zoom*(drawPosY+ 0.32f* hMultiplier), textPaint);
            startX += extraWidth;
        }
        // Children whose rectangle misses realField are not drawn, but startX still advances by
        // each width so later children keep their positions. Each drawn child receives this line's
        // bounds top and bottom as its parent extents.
        for(ScreenDrawable drawable : drawables){
            if(realField.intersects(startX, startY - zoom*drawable.top,
                    startX + drawable.getWidth(), startY - zoom*drawable.bottom))
                drawable.draw(startX, myCanvas, startY, zoom, bounds.top, bounds.bottom, realField);
            startX += drawable.getWidth();
        }
    }
    /**
     * Children are asked first, so a child's position takes precedence. A point inside bounds that
     * hits no child maps to cursorStart, and -1 means the point is outside this line.
     */
    @Override
    public int getCursorPos(float x, float y) {
        for(ScreenDrawable drawable : drawables){
            int thisPos = drawable.getCursorPos(x, y);
            if(thisPos != -1)
                return thisPos;
        }
        if(bounds.contains(x, y))
            return cursorStart;
        return -1;
    }
    /**
     * When pos is this line's own position, the cursor is a vertical stroke, scaled by
     * hMultiplier, at the left of cursorDraw, and its bottom point is saved in cursorScreenPoint.
     * Otherwise each child is given the chance to draw it.
     */
    @Override
    public void drawCursor(int pos, Paint cursorPaint, Canvas mCanvas){
        if(cursorStart == pos) {
            cursorPaint.setStrokeWidth(cursorWidth * hMultiplier);
            mCanvas.drawLine(cursorDraw.left, cursorDraw.top, cursorDraw.left, cursorDraw.bottom, cursorPaint);
            cursorScreenPoint.set(cursorDraw.left, cursorDraw.bottom);
        } else
            for(ScreenDrawable drawable : drawables)
                drawable.drawCursor(pos, cursorPaint, mCanvas);
    }
    /**
     * Places the row's baseline drawPosY at startZero + bottomHeight - hMultiplier, so setHeights
     * must have run first. With startZero 0, bottomHeight 1.5 and hMultiplier 1, drawPosY is 0.5.
     */
    @Override
    public void setYpoint(float startZero, float startLeft, float parentZero) {
        top = topHeight + hMultiplier;
        bottom = bottomHeight - hMultiplier;
        drawPosY = startZero + bottomHeight - hMultiplier;

        float typeFiveParentZero = drawPosY + 0.6f * hMultiplier;
        for(int i = 0; i< drawables.length; i++) {
            // A fraction child gets a baseline one hMultiplier above the row's.
            if (drawables[i].type == FRACTION) {
                drawables[i].setYpoint(drawPosY+hMultiplier, 0, 0);
                continue;
            }
            // A power child at the start of the row sits 0.6 * hMultiplier above the baseline;
            // otherwise it sits 1.4 * hMultiplier below the previous child's top, read after that
            // child's setYpoint ran. The row's baseline is passed as parentZero. In the example
            // above, a leading power gets 1.1.
            if (drawables[i].type == POWER) {
                if (i == 0) {
                    typeFiveParentZero = drawPosY + 0.6f * hMultiplier;
                } else
                    typeFiveParentZero = drawables[i - 1].top - 1.4f * hMultiplier;
                drawables[i].setYpoint(typeFiveParentZero, 0, drawPosY);
                continue;
            }
            // All other children share the row's baseline.
            drawables[i].setYpoint(drawPosY, 0, 0);
        }
    }
    @Override
    public float getWidth() {
        return width;
    }
    /**
     * Stores heightMul for the later layout steps and sums the children's widths, each computed
     * with the same heightMul and font flag.
     */
    @Override
    public float setWidth(float heightMul, boolean isSmallVecFont) {
        hMultiplier = heightMul;
        width = 0;
        for(ScreenDrawable drawable : drawables)
            width += drawable.setWidth(heightMul, isSmallVecFont);
        textPaint.setTextSize(hMultiplier * textSize);
        // The text size is set first so "5" is measured at this scale.
        extraWidth = textPaint.measureText("5");
        // Reserves extraWidth for the leading glyph when the line is not an answer line and either
        // its cursor range is empty or its first child is a power. drawables[0] is read only when
        // the range is not empty, because of short-circuit evaluation.
        if(!isAnswerLine && (cursorStart == cursorEnd || drawables[0].type == POWER))
            width += extraWidth;
        // The returned width is never below extraWidth: an answer line with no children returns
        // one digit's width instead of 0.
        return Math.max(width, extraWidth);
    }

    /**
     * This getter and getBottomHeight return what the last setHeights call stored.
     */
    @Override
    public float getTopHeight() {
        return topHeight;
    }

    @Override
    public float getBottomHeight() {
        return bottomHeight;
    }
}
