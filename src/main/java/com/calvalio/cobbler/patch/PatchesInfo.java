package com.calvalio.cobbler.patch;

import java.util.Map;

/** Entry class of a patch file: names each patched class with the ChangeQuickRedirect class that serves it. */
public interface PatchesInfo {
    Map<String, String> getPatchedClasses();
}
