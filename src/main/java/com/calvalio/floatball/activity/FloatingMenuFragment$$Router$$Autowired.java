package com.calvalio.floatball.activity;

import com.base.router.facade.template.ISyringe;

/**
 * Fills FloatingMenuFragment's margins from its arguments.
 */
public class FloatingMenuFragment$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        FloatingMenuFragment substitute = (FloatingMenuFragment) target;
        if (substitute.getArguments() != null) {
            substitute.marginTop = substitute.getArguments().getInt("key_floating_margin_top", substitute.marginTop);
            substitute.marginLeft = substitute.getArguments().getInt("key_floating_margin_left", substitute.marginLeft);
        }
    }
}
