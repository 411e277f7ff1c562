package com.google.android.gms.tasks;

/**
 * Stand-in for Play services' task success listener (play-services-tasks is not served here).
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
