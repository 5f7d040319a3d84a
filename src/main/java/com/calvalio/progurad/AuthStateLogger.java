/*
 * Wraps a follow-flow callback so that each authorization, state change or error first goes to the
 * wrapped callback, when one is set, and is then recorded as a "live_follow_state" event. The
 * three callback methods share logFollowState, which turns the result code, room, up and game
 * values, state and message into one string map for the event logger. Success paths send code "0"
 * and the error path sends "-1".
 */
package com.calvalio.progurad;

import android.text.TextUtils;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;

import java.util.HashMap;

public class AuthStateLogger implements FollowCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null, in which case each callback only logs.
     */
    public final FollowCallback delegate;

    public AuthStateLogger(FollowCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAuthorized(String biliRoomId, String biliUpId, String bindGameName) {
        // When the patch proxy reports the call as supported, it has handled the call, so the
        // method returns before forwarding or logging; the same guard opens every method here.
        if(PatchProxy.proxy(new Object[]{biliRoomId, biliUpId, bindGameName}, this, changeQuickRedirect, false, 11358, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != delegate) {
            // The delegate runs before logging, so an exception it throws propagates and no event
            // is recorded.
            delegate.onAuthorized(biliRoomId, biliUpId, bindGameName);
        }
        logFollowState("0", biliRoomId, biliUpId, bindGameName, "", "auth success");
    }

    @Override
    public void onStateChanged(String biliRoomId, String biliUpId, String bindGameName, String state) {
        if(PatchProxy.proxy(new Object[]{biliRoomId, biliUpId, bindGameName, state}, this, changeQuickRedirect, false, 11359, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != delegate) {
            delegate.onStateChanged(biliRoomId, biliUpId, bindGameName, state);
        }
        logFollowState("0", biliRoomId, biliUpId, bindGameName, state, "follow success");
    }

    @Override
    public void onError(String biliRoomId, String biliUpId, String bindGameName, Throwable throwable) {
        if(PatchProxy.proxy(new Object[]{biliRoomId, biliUpId, bindGameName, throwable}, this, changeQuickRedirect, false, 11360, new Class[]{String.class, String.class, String.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        if (null != delegate) {
            delegate.onError(biliRoomId, biliUpId, bindGameName, throwable);
        }
        // throwable must be non-null, because its message is read here outside the logging try
        // block; a null message just leaves out the message key.
        logFollowState("-1", biliRoomId, biliUpId, bindGameName, "", throwable.getMessage());
    }

    public final void logFollowState(String code, String biliRoomId, String biliUpId, String bindGameName, String state, String message) {
        if(PatchProxy.proxy(new Object[]{code, biliRoomId, biliUpId, bindGameName, state, message}, this, changeQuickRedirect, false, 11361, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any failure while building or sending the event is swallowed, so logging cannot break
        // the callback chain.
        try {
            final String eventId = "live_follow_state";
            final EventLogger logger = new EventLoggerImpl();
            HashMap<String, String> data = new HashMap<>();
            // Empty or null code, message and state are left out, while cardId, biliUpId and
            // gameNickname are always put, even when null; onAuthorized, for example, never adds
            // newState because it passes an empty state.
            if (!TextUtils.isEmpty(code)) {
                data.put("code", code);
            }
            data.put("cardId", biliRoomId);
            data.put("biliUpId", biliUpId);
            data.put("gameNickname", bindGameName);
            if (!TextUtils.isEmpty(message)) {
                data.put("message", message);
            }
            if (!TextUtils.isEmpty(state)) {
                data.put("newState", state);
            }
            logger.logData(eventId, "", "2", data);
        } catch (Throwable t) {

        }
    }
}
