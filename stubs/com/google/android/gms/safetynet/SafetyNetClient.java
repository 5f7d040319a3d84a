// Stand-in for Google Play services (SafetyNet), which this host does not have.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class SafetyNetClient {
    /** Without Play services no attestation can be made: the task fails. */
    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        return Task.failed(new ApiException(ConnectionResult.SERVICE_MISSING, "Google Play services missing"));
    }
}
