package com.base.bgcplugin.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Chained reflection: pick a class (on) or an object (with), then a constructor, field or method,
 * searched up the class hierarchy. QuietReflector does the same but returns null instead of
 * throwing.
 */
public class Reflector {
    public static class ReflectedException extends Exception {
        public ReflectedException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    protected Class<?> mType;
    protected Object mCaller;
    protected Constructor<?> mConstructor;
    protected Field mField;
    protected Method mMethod;

    public static Reflector on(String name) throws ReflectedException {
        return on(name, true, Reflector.class.getClassLoader());
    }

    public static Reflector on(String name, boolean initialize, ClassLoader loader) throws ReflectedException {
        try {
            return on(Class.forName(name, initialize, loader));
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    public static Reflector on(Class<?> type) {
        Reflector r = new Reflector();
        r.mType = type;
        return r;
    }

    public static Reflector with(Object caller) throws ReflectedException {
        return on(caller.getClass()).bind(caller);
    }

    public Reflector bind(Object caller) throws ReflectedException {
        mCaller = check(caller);
        return this;
    }

    protected Object check(Object caller) throws ReflectedException {
        if (caller == null || mType.isInstance(caller)) return caller;
        throw new ReflectedException("Caller [" + caller + "] is not a instance of type [" + mType + "]!", null);
    }

    public Reflector constructor(Class<?>... parameterTypes) throws ReflectedException {
        try {
            mConstructor = mType.getDeclaredConstructor(parameterTypes);
            mConstructor.setAccessible(true);
            return this;
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    @SuppressWarnings("unchecked")
    public <R> R newInstance(Object... args) throws ReflectedException {
        if (mConstructor == null) throw new ReflectedException("Constructor was null!", null);
        try {
            return (R) mConstructor.newInstance(args);
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    public Reflector field(String name) throws ReflectedException {
        for (Class<?> c = mType; c != null; c = c.getSuperclass()) {
            try {
                mField = c.getDeclaredField(name);
                mField.setAccessible(true);
                mMethod = null;
                return this;
            } catch (NoSuchFieldException ignored) {
            } catch (Throwable e) {
                throw new ReflectedException("Oops!", e);
            }
        }
        throw new ReflectedException("Field " + name + " not found in " + mType, null);
    }

    public <R> R get() throws ReflectedException {
        return get(mCaller);
    }

    @SuppressWarnings("unchecked")
    public <R> R get(Object caller) throws ReflectedException {
        if (mField == null) throw new ReflectedException("Field was null!", null);
        try {
            return (R) mField.get(check(caller));
        } catch (ReflectedException e) {
            throw e;
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    public Reflector set(Object value) throws ReflectedException {
        return set(mCaller, value);
    }

    public Reflector set(Object caller, Object value) throws ReflectedException {
        if (mField == null) throw new ReflectedException("Field was null!", null);
        try {
            mField.set(check(caller), value);
            return this;
        } catch (ReflectedException e) {
            throw e;
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    public Reflector method(String name, Class<?>... parameterTypes) throws ReflectedException {
        for (Class<?> c = mType; c != null; c = c.getSuperclass()) {
            try {
                mMethod = c.getDeclaredMethod(name, parameterTypes);
                mMethod.setAccessible(true);
                mField = null;
                return this;
            } catch (NoSuchMethodException ignored) {
            } catch (Throwable e) {
                throw new ReflectedException("Oops!", e);
            }
        }
        throw new ReflectedException("Method " + name + " not found in " + mType, null);
    }

    public <R> R call(Object... args) throws ReflectedException {
        return callByCaller(mCaller, args);
    }

    @SuppressWarnings("unchecked")
    public <R> R callByCaller(Object caller, Object... args) throws ReflectedException {
        if (mMethod == null) throw new ReflectedException("Method was null!", null);
        try {
            return (R) mMethod.invoke(check(caller), args);
        } catch (ReflectedException e) {
            throw e;
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new ReflectedException("Oops!", e.getTargetException());
        } catch (Throwable e) {
            throw new ReflectedException("Oops!", e);
        }
    }

    public static class QuietReflector extends Reflector {
        protected Throwable mIgnored;

        public static QuietReflector on(Class<?> type) {
            QuietReflector r = new QuietReflector();
            r.mType = type;
            return r;
        }

        public static QuietReflector with(Object caller) {
            if (caller == null) return on(Object.class);
            return on(caller.getClass()).bind(caller);
        }

        @Override
        public QuietReflector bind(Object caller) {
            mCaller = caller;
            return this;
        }

        @Override
        public QuietReflector field(String name) {
            try {
                super.field(name);
            } catch (Throwable e) {
                mIgnored = e;
                mField = null;
            }
            return this;
        }

        @Override
        public <R> R get() {
            try {
                return mField == null ? null : super.<R>get(mCaller);
            } catch (Throwable e) {
                mIgnored = e;
                return null;
            }
        }

        @Override
        public QuietReflector set(Object value) {
            try {
                if (mField != null) super.set(mCaller, value);
            } catch (Throwable e) {
                mIgnored = e;
            }
            return this;
        }

        @Override
        public QuietReflector set(Object caller, Object value) {
            try {
                if (mField != null) super.set(caller, value);
            } catch (Throwable e) {
                mIgnored = e;
            }
            return this;
        }

        @Override
        public QuietReflector method(String name, Class<?>... parameterTypes) {
            try {
                super.method(name, parameterTypes);
            } catch (Throwable e) {
                mIgnored = e;
                mMethod = null;
            }
            return this;
        }

        @Override
        public <R> R call(Object... args) {
            try {
                return mMethod == null ? null : super.<R>callByCaller(mCaller, args);
            } catch (Throwable e) {
                mIgnored = e;
                return null;
            }
        }
    }
}
