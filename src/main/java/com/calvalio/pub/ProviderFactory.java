package com.calvalio.pub;

import java.util.ArrayList;
import java.util.List;

/**
 * Module start-ups handed to Provider.init: IApplication instances or their class names. This
 * build packages no such module, so the list is empty.
 */
public class ProviderFactory {
    public static List<Object> create() {
        return new ArrayList<Object>();
    }
}
