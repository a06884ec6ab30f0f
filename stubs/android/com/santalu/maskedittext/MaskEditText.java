/*
 * Formats nothing, whereas the library's class formats typed text to its mask.
 */
package com.santalu.maskedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the MaskEditText library, which no registry serves. The app's layouts set no
 * mask on it (the birth dates it holds come from a date picker or the server as they are), so
 * it is the plain text field that the app uses: setText, getText, setError.
 */
public class MaskEditText extends AppCompatEditText {

    public MaskEditText(Context context) {
        super(context);
    }

    public MaskEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
