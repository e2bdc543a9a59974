/*
 * Stand-in for Play Core in-app updates (com.google.android.play.core, not served here): only the
 * members ConSpy calls. No update is available unless a test says so.
 */
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
