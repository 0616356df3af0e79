/*
 * Adds nothing to ClearEditText apart from its own type name.
 */
package com.welvador.toc.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Address-form input with the same clear icon as ClearEditText.
 */
public class EditTextWithDel extends ClearEditText {

    /**
     * Every constructor goes through a ClearEditText constructor that runs its icon set-up.
     */
    public EditTextWithDel(Context context) {
        super(context);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
