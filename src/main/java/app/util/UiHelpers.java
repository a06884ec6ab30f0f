/*
 * Static one-line wrappers around Android view, preference and string calls. They keep no state,
 * so any screen, adapter or callback can call them.
 */
package app.util;

import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Small helpers that the screens, adapters and callbacks share.
 */
public class UiHelpers {

    /** Stores the field's text under the key. */
    public static void putText(EditText field, SharedPreferences.Editor editor, String key) {
        // The value is queued on the editor and persists once the caller applies or commits that
        // editor.
        editor.putString(key, field.getText().toString());
    }

    /** Gives a list the default item animator. */
    public static void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /** Inflates a row layout with the parent's context. */
    public static View inflate(ViewGroup context, int layout, ViewGroup root, boolean attachToRoot) {
        // The first argument supplies the Context. The root and attachToRoot arguments decide the
        // inflated view's parent and layout params.
        return LayoutInflater.from(context.getContext()).inflate(layout, root, attachToRoot);
    }

    public static StringBuilder newBuilder(String start) {
        // Starts a builder that holds the given text. For example, newBuilder("a").append(1)
        // yields "a1".
        return new StringBuilder(start);
    }

    /** The prefix followed by the value, as one string. */
    public static String concatIndex(String prefix, Object value) {
        // This is plain Java string concatenation, so a null value gives "null". For example,
        // concatIndex("row", 3) is "row3".
        return prefix + value;
    }

    /** Gives a dialog's window a plain background of the colour. */
    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
