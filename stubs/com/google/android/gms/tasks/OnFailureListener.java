// Stand-in for Google Play services (SafetyNet), which this host does not have.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
