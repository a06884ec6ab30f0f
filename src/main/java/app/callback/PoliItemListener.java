/*
 * Keeps the MenuPoliCallback it was made with as a final field, which click handlers use to reach
 * the activity.
 */
package app.callback;

import app.adapter.PoliAdapter;

/**
 * The poli menu's listener; PoliClickListener saves the tapped poli and opens Menu_Dokter through
 * its owner's activity.
 */
public class PoliItemListener implements PoliAdapter.PoliListener {
    public final MenuPoliCallback owner;

    public PoliItemListener(MenuPoliCallback owner) {
        this.owner = owner;
    }
}
