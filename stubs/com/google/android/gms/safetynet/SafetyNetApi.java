// Stand-in for Google Play services (SafetyNet), which this host does not have.
package com.google.android.gms.safetynet;

public interface SafetyNetApi {
    class AttestationResponse {
        String jwsResult;

        public String getJwsResult() {
            return jwsResult;
        }
    }
}
