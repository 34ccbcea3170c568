/*
 * Gives a FragmentActivity a Single-based way to launch an Intent or PendingIntent for a result by
 * passing each call to a headless RxActivityResultFragment attached under a fixed tag.
 */
package com.evnovia.rxactivityresult;

import android.app.PendingIntent;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Single;

public class RxActivityResult {
    private static final String FRAGMENT_TAG = "com.evnovia.rxactivityresult.RxActivityResultFragment";
    private RxActivityResultFragment fragment;

    public RxActivityResult(FragmentActivity fragmentActivity) {
        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
        // Looking the fragment up by tag first lets repeated constructions on one activity share a
        // single fragment.
        this.fragment = (RxActivityResultFragment) supportFragmentManager.findFragmentByTag(FRAGMENT_TAG);
        if (this.fragment == null) {
            this.fragment = new RxActivityResultFragment();
            supportFragmentManager.beginTransaction().add(this.fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            // Runs the commit now so the fragment is attached before start is called.
            supportFragmentManager.executePendingTransactions();
        }
    }

    public Single<ActivityResult> start(Intent intent) {
        return this.fragment.start(intent);
    }

    public Single<ActivityResult> start(PendingIntent pendingIntent) {
        return this.fragment.start(pendingIntent);
    }
}
