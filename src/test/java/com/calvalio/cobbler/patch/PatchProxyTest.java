package com.calvalio.cobbler.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.routes.Router$$Group$$gsc_account_login_library;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class PatchProxyTest {
    @After
    public void unpatch() {
        Router$$Group$$gsc_account_login_library.changeQuickRedirect = null;
    }

    @Test
    public void withoutPatchTheMethodRunsItsOwnBody() {
        Map<String, RouteMeta> atlas = new HashMap<>();
        new Router$$Group$$gsc_account_login_library().loadInto(atlas);
        RouteMeta meta = atlas.get("/gsc_account_login_library/AccountLoginActivity");
        assertEquals(RouteType.ACTIVITY, meta.getType());
        assertEquals("gsc_account_login_library", meta.getGroup());
    }

    @Test
    public void aLoadedPatchTakesTheCallOver() {
        final Object[][] seen = new Object[1][];
        Router$$Group$$gsc_account_login_library.changeQuickRedirect = new ChangeQuickRedirect() {
            @Override
            public boolean isSupport(String methodKey, Object[] args) {
                return PatchProxy.methodKey(2677, false).equals(methodKey);
            }

            @Override
            public Object accessDispatch(String methodKey, Object[] args) {
                seen[0] = args;
                return null;
            }
        };
        Map<String, RouteMeta> atlas = new HashMap<>();
        Router$$Group$$gsc_account_login_library group = new Router$$Group$$gsc_account_login_library();
        group.loadInto(atlas);
        assertTrue(atlas.isEmpty());
        assertEquals(atlas, seen[0][0]);
        assertEquals(group, seen[0][1]);
    }
}
