/*
 * Wraps a back-reference to the lab detail callback in a listener object, so that row clicks in
 * the detail adapter can reach the HasilLab screen.
 */
package app;

import app.adapter.HasilDetailAdapter;
import app.callback.HasilLabDetailCallback;

/**
 * Holds the row listener that HasilLabDetailCallback hands the lab result adapter.
 */
public class HasilLabHandler {

    /**
     * HasilDetailClick reaches the HasilLab screen through owner.
     */
    public static class DetailListener implements HasilDetailAdapter.HasilDetailListener {
        /**
         * This field is set once, and the adapter's click handler follows it back to the callback.
         */
        public final HasilLabDetailCallback owner;

        public DetailListener(HasilLabDetailCallback owner) {
            this.owner = owner;
        }
    }
}
