package app;

import app.adapter.HasilDetailAdapter;
import app.callback.HasilLabCallback2;

/**
 * Holds the row listener that HasilLabCallback2 hands the lab result adapter.
 */
public class HasilLabHandler {

    /**
     * HasilDetailClick reaches the HasilLab screen through owner.
     */
    public static class DetailListener implements HasilDetailAdapter.HasilDetailListener {
        public final HasilLabCallback2 owner;

        public DetailListener(HasilLabCallback2 owner) {
            this.owner = owner;
        }
    }
}
