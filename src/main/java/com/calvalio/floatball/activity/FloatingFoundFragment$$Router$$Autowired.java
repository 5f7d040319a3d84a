package com.calvalio.floatball.activity;

import com.base.router.facade.template.ISyringe;

/**
 * Fills FloatingFoundFragment's margin from its arguments.
 */
public class FloatingFoundFragment$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        FloatingFoundFragment substitute = (FloatingFoundFragment) target;
        if (substitute.getArguments() != null) {
            substitute.marginTop = substitute.getArguments().getInt("key_floating_margin_top", substitute.marginTop);
        }
    }
}
