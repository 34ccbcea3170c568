/*
 * Lets callers start an activity or an intent sender for a result and get that result as a Single.
 * Each start creates a SingleSubject, stores it in pending under a fresh request code, launches
 * with that code and returns the subject. onActivityResult finds the subject by code, removes it
 * and completes it with the result code and data. The fragment is retained across configuration
 * changes, so pending subjects outlive an activity recreation.
 */
package com.evnovia.rxactivityresult;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.SparseArray;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import io.reactivex.Single;
import io.reactivex.subjects.SingleSubject;

/**
 * Headless fragment that starts an intent or a pending intent for a result and hands the result back as a
 * Single; each start gets its own request code.
 */
public class RxActivityResultFragment extends Fragment {
    /**
     * Subjects waiting for a result, keyed by request code; an entry leaves when its result or its
     * launch error arrives.
     */
    private final SparseArray<SingleSubject<ActivityResult>> pending = new SparseArray<>();
    private int nextRequestCode = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public Single<ActivityResult> start(Intent intent) {
        SingleSubject<ActivityResult> subject = SingleSubject.create();
        int requestCode = register(subject);
        startActivityForResult(intent, requestCode);
        return subject;
    }

    public Single<ActivityResult> start(PendingIntent pendingIntent) {
        SingleSubject<ActivityResult> subject = SingleSubject.create();
        int requestCode = register(subject);
        try {
            startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            // The launch failed, so no result will come; the entry is dropped before the error
            // reaches the subscriber.
            pending.remove(requestCode);
            subject.onError(e);
        }
        return subject;
    }

    private int register(SingleSubject<ActivityResult> subject) {
        // Fragment request codes must fit in the lower 16 bits; the mask keeps them there, so the
        // counter wraps and 65536 gives 0.
        int requestCode = nextRequestCode++ & 0xffff;
        pending.put(requestCode, subject);
        return requestCode;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        SingleSubject<ActivityResult> subject = pending.get(requestCode);
        if (subject == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        pending.remove(requestCode);
        subject.onSuccess(new ActivityResult(resultCode, data));
    }
}
