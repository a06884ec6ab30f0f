/*
 * Unlike the callback-owned listeners, this one holds the MenuSwab activity directly, set once at
 * construction.
 */
package app.callback;

import app.adapter.MenuAdapter;
import com.example.apprssg.MenuSwab;

/**
 * The swab menu's row listener. SwabClickListener reaches the MenuSwab screen through it.
 */
public class SwabItemListener implements MenuAdapter.MenuClickListener {
    public final MenuSwab activity;

    public SwabItemListener(MenuSwab activity) {
        this.activity = activity;
    }
}
