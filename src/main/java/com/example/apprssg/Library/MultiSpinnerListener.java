package com.example.apprssg.Library;

/**
 * The listener handed to MultiSpinner.setItems. It has no methods: MultiSpinner's onCancel casts it
 * to Kategorihc.KategorihcCallback to reach the screen.
 */
public interface MultiSpinnerListener {
}
