/*
 * Wraps Google Play services SafetyNet attestation so every outcome reaches one
 * IAttestationCallback as jsonData, code and message. Callers construct it with a Context, call
 * Setup, then call Attest. Attest first checks Play services availability and otherwise starts the
 * attest task; its success, cancel and failure listeners translate the task result into a
 * callback. Only success carries the JWS result, with code 0 and an empty message, while every
 * other path passes an empty jsonData.
 */
package jp.co.cyberagent.ssg.ssgutil.safetynet;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class SafetyNetWrap {
    private IAttestationCallback attestationCallback;
    private Context              context;
    private byte[]               nonce;
    private String               apiKey;
    /**
     * 0 and the 9000x values are set locally, but an ApiException failure reports its own status
     * code, so callers can see codes outside this set.
     */
    static final int             SAFETYNET_ATTEST_SUCCESS           = 0;
    static final int             SAFETYNET_ATTEST_UNKNOWN_EXCEPTION = 90001;
    static final int             SAFETYNET_ATTEST_CNCELED           = 90002;
    static final int             GOOGLE_PLAY_SERVICE_NOTAVAILABLE   = 90000;


    public SafetyNetWrap(Context context) {
        this.context = context;
    }

    /**
     * Must run before Attest, because Attest and all three listeners call the stored callback.
     * Calling it again replaces callback, nonce and key for later Attest calls.
     */
    public void Setup(IAttestationCallback callback, byte[] nonce, String apiKey) {
        this.attestationCallback = callback;
        this.nonce = nonce;
        this.apiKey = apiKey;
    }

    private OnSuccessListener<SafetyNetApi.AttestationResponse> successListener = new OnSuccessListener<SafetyNetApi.AttestationResponse>() {
        @Override
        public void onSuccess(SafetyNetApi.AttestationResponse response) {
            attestationCallback.OnResult(response.getJwsResult(), SAFETYNET_ATTEST_SUCCESS, "");
        }
    };

    private OnCanceledListener canceledListener = new OnCanceledListener() {
        @Override
        public void onCanceled() {
            attestationCallback.OnResult("", SAFETYNET_ATTEST_CNCELED, "OnCanceledListener SafetyNet Attest Canceled");
        }
    };

    private OnFailureListener failureListener = new OnFailureListener() {
        @Override
        public void onFailure(Exception e) {
            // An ApiException with status N is reported as code N with its message. Any other
            // exception maps to 90001.
            if (e instanceof ApiException) {
                ApiException apiException = (ApiException) e;
                attestationCallback.OnResult("", apiException.getStatusCode(), e.getMessage());
            } else {
                attestationCallback.OnResult("", SAFETYNET_ATTEST_UNKNOWN_EXCEPTION, e.getMessage());
            }
        }
    };

    public void Attest() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int availableStatus = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // Any availability result other than SUCCESS reports 90000 and returns before SafetyNet is
        // contacted.
        if (availableStatus != ConnectionResult.SUCCESS) {
            attestationCallback.OnResult("", GOOGLE_PLAY_SERVICE_NOTAVAILABLE, "GooglePlayService is not Avalable");
            return;
        }

        SafetyNetClient client = SafetyNet.getClient(context);
        client.attest(nonce, apiKey)
              .addOnSuccessListener(successListener)
              .addOnCanceledListener(canceledListener)
              .addOnFailureListener(failureListener);
    }
}
