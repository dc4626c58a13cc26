/*
 * Text input field that rewrites the editor options sent to the soft keyboard, forcing a Done
 * action and making sure the keyboard shows the action key.
 */
package com.ixtatia.partscan.android.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.google.android.material.textfield.TextInputEditText;

public class ImeEditText extends TextInputEditText {

    public ImeEditText(Context pContext) {
        super(pContext);
    }

    public ImeEditText(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public ImeEditText(Context pContext, AttributeSet pAttrs, int pDefStyleAttr) {
        super(pContext, pAttrs, pDefStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo pOutAttrs) {
        InputConnection lConn = super.onCreateInputConnection(pOutAttrs);
        int lOutAttrsImeOpts = pOutAttrs.imeOptions & 0xFF;
        // Tests the action against DONE's bits rather than for equality: an action of 5 gives 5 &
        // 6 = 4, which is nonzero, so it becomes DONE too, while 1 gives 0 and is kept.
        if ((lOutAttrsImeOpts & EditorInfo.IME_ACTION_DONE) != 0) {
            // Replace the current action with 'Done'.
            pOutAttrs.imeOptions &= ~lOutAttrsImeOpts;
            pOutAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        // While this flag is set, the keyboard may show a plain enter key instead of the action
        // key.
        if ((pOutAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            pOutAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return lConn;
    }
}
