/*
 * Receives one attestation outcome as JWS text, status code and message.
 */
package jp.co.cyberagent.ssg.ssgutil.safetynet;

public interface IAttestationCallback {
    void OnResult(String jsonData, int code, String message);
}
