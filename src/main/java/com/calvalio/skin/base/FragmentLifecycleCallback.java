/*
 * Declares the four platform Fragment lifecycle events (attach, create, destroy and detach) that
 * FragmentLifecycleDispatcher relays to its listeners.
 */
package com.calvalio.skin.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

public interface FragmentLifecycleCallback {
    void onFragmentAttached(Fragment fragment, Context context);

    void onFragmentCreated(Fragment fragment, Bundle bundle);

    void onFragmentDestroyed(Fragment fragment, Bundle bundle);

    void onFragmentDetached(Fragment fragment, Context context);
}
