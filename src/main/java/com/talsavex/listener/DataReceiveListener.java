/*
 * Receives the outcome of a data request: the reply text on success, a message on failure.
 */
package com.talsavex.listener;

public interface DataReceiveListener {
    void onSuccess(String data);

    void onFailed(String message);
}
