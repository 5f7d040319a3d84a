/*
 * Four lifecycle-stage callbacks, each receiving a Bundle of arguments.
 */
package com.calvalio.webcontainer;

import android.os.Bundle;

public interface ILifeCycle {
    void created(Bundle args);
    void resumed(Bundle args);
    void paused(Bundle args);
    void destroyed(Bundle args);
}
