package com.calvalio.minor_anti;

import com.base.router.facade.template.ISyringe;

/**
 * Fills MinorAntiFragment from its arguments.
 */
public class MinorAntiFragment$$Router$$Autowired implements ISyringe {
    @Override
    public void inject(Object target) {
        MinorAntiFragment substitute = (MinorAntiFragment) target;
        if (substitute.getArguments() != null) {
            substitute.antiMsg = substitute.getArguments().getString("anti_msg", substitute.antiMsg);
            substitute.antiType = substitute.getArguments().getString("anti_type", substitute.antiType);
        }
    }
}
