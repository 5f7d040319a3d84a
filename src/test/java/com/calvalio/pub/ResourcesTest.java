package com.calvalio.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import com.gs.base.utils.ResourceUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void resourcesResolveByNameAndInflate() {
        Context ctx = RuntimeEnvironment.getApplication();
        int layout = ResourceUtil.getLayoutId(ctx, "gsc_exit");
        assertEquals(com.calvalio.exit.R.layout.gsc_exit, layout);
        assertNotNull(LayoutInflater.from(ctx).inflate(layout, null));
        int str = ResourceUtil.getStringId(ctx, "gsc_string_cancel");
        assertEquals("gsc_string_cancel", ctx.getResources().getResourceEntryName(str));
        assertFalse(ctx.getString(str).isEmpty());
    }
}
