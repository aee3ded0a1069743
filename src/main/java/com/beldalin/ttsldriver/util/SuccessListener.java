package com.beldalin.ttsldriver.util;

/**
 * Callback fired only when a submit request reports success.
 */
public interface SuccessListener {
    /**
     * Occurs when request completed successfully.
     */
    void onComplete();
}
