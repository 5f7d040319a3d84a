/*
 * Checked exception for this event library that pairs an IOException with a numeric error code and
 * an optional count. Codes fall into three ranges: 1001–1009 for file storage, 2001–2008 for SQL
 * storage, and 3001–3006 for service start, event size, memory and general I/O failures. Callers
 * read the code back with getCode.
 */
package com.bilibili.lib.neuron.internal.exception;

import java.io.IOException;

public class NeuronException extends IOException {

    public static final int E_FILE_INVALID = 1001;
    public static final int E_FILE_NAME_INVALID = 1002;
    public static final int E_FILE_READ = 1003;
    public static final int E_FILE_NAME_PARSE = 1004;
    public static final int E_FILE_INVALID_TIME = 1005;
    public static final int E_FILE_DATA_PARSE = 1006;
    public static final int E_FILE_SERIALIZE = 1007;
    public static final int E_FILE_DELETE = 1008;
    public static final int E_FILE_SAVE = 1009;

    public static final int E_SQL_NAME_INVALID = 2001;
    public static final int E_SQL_QUERY = 2002;
    public static final int E_SQL_SAVE = 2003;
    public static final int E_SQL_DELETE = 2004;
    public static final int E_SQL_FULL = 2005;
    public static final int E_SQL_INVALID_TIME = 2006;
    public static final int E_SQL_DATA_PARSE = 2007;
    public static final int E_SQL_SERIALIZE = 2008;

    public static final int E_UNKNOWN = 3001;
    public static final int E_START_LOCAL_SERVICE = 3002;
    public static final int E_START_REMOTE_SERVICE = 3003;
    public static final int E_EVENT_SIZE_BEYOND = 3004;
    public static final int E_OOM = 3005;
    public static final int E_IOEXCEPTION = 3006;

    /**
     * Normally one of the E_ constants above, but any int is accepted and stored without checks.
     */
    private int mCode;
    /**
     * Only the three-argument constructor sets this; every other constructor leaves it at 0.
     */
    private int mCount;

    public NeuronException(int code) {
        mCode = code;
    }

    public NeuronException(String msg, int code) {
        super(msg);
        mCode = code;
    }

    public NeuronException(String msg, int code, int count) {
        super(msg);
        mCode = code;
        mCount = count;
    }


    /**
     * Package-private, so only code in this package can attach a cause.
     */
    NeuronException(String msg, Throwable cause, int code) {
        super(msg, cause);
        mCode = code;
    }

    NeuronException(Throwable cause, int code) {
        super(cause);
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    public int getCount() {
        return mCount;
    }

    @Override
    public String toString() {
        // Puts the code in front of the standard Throwable text. For example, code 2005 with
        // message "x" gives NeuronException{mCode=2005} followed by the fully qualified class name
        // and ": x".
        return "NeuronException{" +
            "mCode=" + mCode +
            "} " + super.toString();
    }
}
