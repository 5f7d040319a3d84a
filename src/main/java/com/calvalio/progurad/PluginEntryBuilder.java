/*
 * Turns a list of PageConfig items into PluginEntry objects rooted at the plugin manager's work
 * directory. setPlugins must run before buildPluginEntries, because the latter reads plugins
 * without a null check. setPlugins stores a sorted copy of its input, ordered by comparing each
 * item's pages with PluginIntentUtils.compare. buildPluginEntries walks that order, skips items
 * labelled "2", and reports directory-creation failures to the listener group while carrying on
 * with the remaining items.
 */
package com.calvalio.progurad;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.bgcplugin.exception.FileDirCreateException;
import com.base.bgcplugin.framework.InstalledPluginManager;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PluginEntryBuilder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final InstalledPluginManager pluginManager;
    /**
     * Null until setPlugins is called; afterwards it is always a private sorted copy, or an empty
     * list.
     */
    public List<PageConfig> plugins;

    /**
     * A raw Comparator: the Object overload casts to PageConfig and forwards to the typed
     * overload, so any other element type throws ClassCastException.
     */
    class PluginItemComparator implements Comparator {
        public ChangeQuickRedirect changeQuickRedirect;

        PluginItemComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj, obj2}, this, changeQuickRedirect, false, 481, new Class[]{Object.class, Object.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            return compare((PageConfig) obj, (PageConfig) obj2);
        }

        public int compare(PageConfig pluginItem, PageConfig pluginItem2) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pluginItem, pluginItem2}, this, changeQuickRedirect, false, 480, new Class[]{PageConfig.class, PageConfig.class}, Integer.TYPE);
            if (proxy.isSupported) {
                return ((Integer) proxy.result).intValue();
            }
            // Ordering is fully delegated to PluginIntentUtils.compare on the two items' page
            // lists.
            return PluginIntentUtils.compare(pluginItem.getPages(), pluginItem2.getPages());
        }
    }

    public PluginEntryBuilder(InstalledPluginManager installedPluginManager) {
        this.pluginManager = installedPluginManager;
    }

    public List<PluginEntry> buildPluginEntries(PluginListenerGroup pluginListenerGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pluginListenerGroup}, this, changeQuickRedirect, false, 479, new Class[]{PluginListenerGroup.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Capacity matches the input count, but the result is shorter by each skipped or failed
        // item.
        List<PluginEntry> arrayList = new ArrayList<>(this.plugins.size());
        File pluginWorkDir = this.pluginManager.getPluginWorkDir();
        for (PageConfig pluginItem : this.plugins) {
            // Items labelled "2" get no entry.
            if (!"2".equals(pluginItem.label)) {
                try {
                    PluginEntry pluginEntry = new PluginEntry(pluginItem, pluginWorkDir);
                    arrayList.add(pluginEntry);
                } catch (FileDirCreateException e) {
                    // A failure on one item is reported and the loop continues, so the other items
                    // still get entries.
                    pluginListenerGroup.onError(e);
                }
            }
        }
        return arrayList;
    }

    public void setPlugins(List<PageConfig> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 478, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) {
            // A null input becomes an empty list, so a later build returns an empty result instead
            // of throwing.
            this.plugins = new ArrayList<>();
            return;
        }
        // Copying means the sort never reorders the caller's list, and later changes to it do not
        // affect this builder.
        this.plugins = new ArrayList(list);
        Collections.sort(this.plugins, new PluginItemComparator());
    }
}
