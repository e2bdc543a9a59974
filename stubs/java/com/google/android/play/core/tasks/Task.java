/*
 * Stand-in for Play Core in-app updates (com.google.android.play.core, not served here): only the
 * members ConSpy calls. No update is available unless a test says so.
 */
package com.google.android.play.core.tasks;

/** A task that has already succeeded with its result. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
