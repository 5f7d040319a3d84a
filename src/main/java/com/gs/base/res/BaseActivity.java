package com.gs.base.res;

/** Base of the module's screens: resources go through HookResources, so ResMapping colors apply. */
public class BaseActivity extends HookResourcesActivity {
}
