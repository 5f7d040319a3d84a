package com.calvalio.floatball.activity;

import com.base.router.facade.template.ISyringe;

/**
 * Fills FloatingOpenLiveFragment's live status from its arguments.
 */
public class FloatingOpenLiveFragment$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        FloatingOpenLiveFragment substitute = (FloatingOpenLiveFragment) target;
        if (substitute.getArguments() != null) {
            substitute.status = substitute.getArguments().getBoolean("key_floating_openlive_status", substitute.status);
        }
    }
}
