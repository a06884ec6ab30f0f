/*
 * Holds a final reference to the KategorihcListCallback that built it, and click handlers follow
 * that reference back to the screen.
 */
package app.callback;

import app.adapter.MnhcAdapter;

/**
 * The listener KategorihcListCallback hands MnhcAdapter. MnhcClickListener reaches the Kategorihc
 * screen through its owner.
 */
public class MnhcItemListener implements MnhcAdapter.MnhcListener {
    public final KategorihcListCallback owner;

    public MnhcItemListener(KategorihcListCallback owner) {
        this.owner = owner;
    }
}
