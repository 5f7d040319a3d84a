/*
 * Copies launch extras into an ArchiveManagerActivity: the string extras "localFilePath" and
 * "localArchiveDesc" and the long extra "localArchiveTime" go to filePath, archiveDesc and
 * archiveTime. A field keeps its current value when its extra is absent.
 */
package com.gs.cloudstorage.archive;

import com.base.autopathbase.ChangeQuickRedirect;
import com.base.router.facade.service.SerializationService;
import com.base.router.facade.template.ISyringe;
import com.base.router.launcher.Router;
import com.calvalio.cobbler.patch.PatchProxy;

public class ArchiveManagerActivity$$Router$$Autowired implements ISyringe {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SerializationService serializationService;

    @Override
    public void inject(Object target) {
        // When the patch proxy reports the call as supported, it has handled the call, so none of
        // the injection below runs.
        if (PatchProxy.proxy(new Object[]{target}, this, changeQuickRedirect, false,
                10753, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        serializationService = Router.getInstance().navigation(SerializationService.class);
        ArchiveManagerActivity substitute = (ArchiveManagerActivity) target;
        // Checking getExtras for null first means a launch with no extras bundle leaves the field
        // as it was instead of failing on getString.
        substitute.filePath = substitute.getIntent().getExtras() == null ? substitute.filePath : substitute.getIntent().getExtras().getString("localFilePath", substitute.filePath);
        substitute.archiveDesc = substitute.getIntent().getExtras() == null ? substitute.archiveDesc : substitute.getIntent().getExtras().getString("localArchiveDesc", substitute.archiveDesc);
        // No null check is needed here, because getLongExtra returns the given default (the
        // current field value) when there are no extras or no such key.
        substitute.archiveTime = substitute.getIntent().getLongExtra("localArchiveTime", substitute.archiveTime);
    }
}
