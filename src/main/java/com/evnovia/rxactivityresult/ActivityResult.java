/*
 * Holds the result code and returned Intent of one finished activity launch, with checks against
 * the platform's standard result codes and equality over both values.
 */
package com.evnovia.rxactivityresult;

import android.content.Intent;

public class ActivityResult {
    private Intent data;
    private int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public Intent getData() {
        return this.data;
    }

    /**
     * -1 is Activity.RESULT_OK, 0 is RESULT_CANCELED, and 1 is RESULT_FIRST_USER, the first code
     * an app may define.
     */
    public boolean isOk() {
        return this.resultCode == -1;
    }

    public boolean isCanceled() {
        return this.resultCode == 0;
    }

    public boolean isFirstUser() {
        return this.resultCode == 1;
    }

    /**
     * Hash is 31 times the code plus the Intent's hash, so a null Intent counts as 0; for example,
     * code -1 with no data gives -31.
     */
    public int hashCode() {
        int hashCode = this.resultCode * 31;
        Intent intent = this.data;
        return hashCode + (intent != null ? intent.hashCode() : 0);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActivityResult)) {
            return false;
        }
        ActivityResult activityResult = (ActivityResult) obj;
        if (this.resultCode != activityResult.resultCode) {
            return false;
        }
        Intent intent = this.data;
        Intent intent2 = activityResult.data;
        // Two null Intents count as equal.
        return intent != null ? intent.equals(intent2) : intent2 == null;
    }

    public String toString() {
        return "ActivityResult{resultCode=" + this.resultCode + ", data=" + this.data + "}";
    }
}
