/*
 * Pairs the swab history adapter's result-button listener type with a final reference to the
 * RiwayatLab callback that created it. The listener declares no behaviour of its own here.
 */
package app;

import app.adapter.RiwayatSwabAdapter;
import app.callback.RiwayatLabCallback;

/**
 * Holds the result-button listener that RiwayatLabCallback hands the swab history adapter.
 */
public class RiwayatSwabHandler {

    /**
     * RiwayatSwabHasilClick reaches the RiwayatLab screen through owner.
     */
    public static class HasilListener implements RiwayatSwabAdapter.RiwayatSwabHasilListener {
        public final RiwayatLabCallback owner;

        public HasilListener(RiwayatLabCallback owner) {
            this.owner = owner;
        }
    }
}
