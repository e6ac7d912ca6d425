/*
 * Receives the outcome of a login: user id and role type on success, otherwise a message.
 */
package com.talsavex.listener;

public interface LoginListener {
    void onLoginSuccess(String userId, String roleType);

    void onLoginFailed(String message);
}
