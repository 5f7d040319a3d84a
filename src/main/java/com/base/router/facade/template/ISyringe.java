package com.base.router.facade.template;

/** Fills a target's @Autowired fields; generated as &lt;Class&gt;$$Router$$Autowired. */
public interface ISyringe {
    void inject(Object target);
}
