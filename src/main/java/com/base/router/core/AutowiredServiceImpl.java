package com.base.router.core;

import android.content.Context;

import com.base.router.facade.service.AutowiredService;
import com.base.router.facade.template.ISyringe;

import java.util.HashMap;
import java.util.Map;

/** Runs the generated &lt;Class&gt;$$Router$$Autowired of the instance's class and of its superclasses. */
public class AutowiredServiceImpl implements AutowiredService {
    private final Map<Class<?>, ISyringe> syringes = new HashMap<>();

    @Override
    public void init(Context context) {
    }

    @Override
    public synchronized void autowire(Object instance) {
        for (Class<?> c = instance.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            if (!syringes.containsKey(c)) {
                ISyringe syringe = null;
                try {
                    syringe = (ISyringe) Class.forName(c.getName() + "$$Router$$Autowired", true, c.getClassLoader()).getConstructor().newInstance();
                } catch (ClassNotFoundException e) {
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create syringe of " + c.getName(), e);
                }
                syringes.put(c, syringe);
            }
            ISyringe syringe = syringes.get(c);
            if (syringe != null) {
                syringe.inject(instance);
            }
        }
    }
}
