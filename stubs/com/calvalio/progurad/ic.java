// Stand-in for China Unicom's one-key sign-in SDK, whose callback the app imports under this
// (obfuscated) name: the SDK's JSON answer.
package com.calvalio.progurad;

public interface ic {
    void onResult(String result);
}
