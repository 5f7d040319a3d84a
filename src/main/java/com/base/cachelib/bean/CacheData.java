/*
 * Serializable cache entry holding a value, the time it was stored, and a lifetime given as an
 * amount of a TimeUnit. The unit is kept as an int code (one of the constants below) so it can be
 * stored with the entry. The constructor maps a TimeUnit to that code, getTimeUnit maps the code
 * back, and isExpired combines the stored time, the amount and the unit. An entry whose code maps
 * to no TimeUnit never expires.
 */
package com.base.cachelib.bean;

import com.base.autopathbase.ChangeQuickRedirect;
import com.calvalio.cobbler.patch.PatchProxy;
import com.calvalio.cobbler.patch.PatchProxyResult;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * 待存储的数据，需要包含时间戳
 */
public class CacheData<T> implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     *  永不
     */
    public int NEVER= 1;
    /**
     *  天
     */
    public int DAYS=2;
    /**
     *   小时
     */
    public int HOURS=4;
    /**
     *   分钟
     */
    public int MINUTES=8;
    /**
     *   纳秒
     */
    public int NANOSECONDS=16;
    /**
     *  微秒
     */
    public int MICROSECONDS=32;
    /**
     *    毫秒
     */
    public int MILLISECONDS=64;
    /**
     *   秒
     */
    public int SECONDS=128;


    /**
     * Compared with System.currentTimeMillis in isExpired, so it is epoch milliseconds.
     */
    public long timeStamp;

    /**
     * A count of units of timeUnit, not milliseconds.
     */
    public long expireTime;

    /**
     * Holds one of the constant codes above; the no-arg constructor leaves it 0, which maps to no
     * unit, so such an entry never expires until a code is set.
     */
    public int  timeUnit;

    /**
     * 待存储数据
     */
    public T data;

    /**
     * 将对应的时间单位转换成类的属性进行存储
     */
    private void setTimeUnit(TimeUnit unit){
        // A null unit means the entry never expires; each of the seven TimeUnit values has its own
        // code.
        if(unit == null){
            this.timeUnit = NEVER;
        }else {
            if(TimeUnit.DAYS == unit){
                this.timeUnit = DAYS;
            }else if(TimeUnit.HOURS == unit){
                this.timeUnit = HOURS;
            }else if(TimeUnit.MINUTES == unit){
                this.timeUnit = MINUTES;
            }else if(TimeUnit.NANOSECONDS == unit){
                this.timeUnit = NANOSECONDS;
            }else if(TimeUnit.MICROSECONDS == unit){
                this.timeUnit = MICROSECONDS;
            }else if(TimeUnit.MILLISECONDS == unit){
                this.timeUnit = MILLISECONDS;
            }else if(TimeUnit.SECONDS == unit){
                this.timeUnit = SECONDS;
            }else{
                this.timeUnit = NEVER;
            }
        }
    }

    public T getData() {
        return data;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getLocalTimeUnit() {
        return timeUnit;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * 拿到实际的时间单位
     */
    public TimeUnit getTimeUnit() {
        // NEVER or any unrecognised code, for example one set through setLocalTimeUnit, yields
        // null.
        if(timeUnit == DAYS){
            return TimeUnit.DAYS;
        }else if(timeUnit == HOURS){
            return TimeUnit.HOURS;
        }else if(timeUnit == MINUTES){
            return TimeUnit.MINUTES;
        }else if(timeUnit == NANOSECONDS){
            return TimeUnit.NANOSECONDS;
        }else if(timeUnit == MICROSECONDS){
            return TimeUnit.MICROSECONDS;
        }else if(timeUnit == MILLISECONDS){
            return TimeUnit.MILLISECONDS;
        }else if(timeUnit == SECONDS){
            return TimeUnit.SECONDS;
        }else {
            return null;
        }
    }

    /**
     * 是否过期
     */
    public boolean isExpired() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1028, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long currentTime = System.currentTimeMillis();
        // Example: timeStamp 1,000,000, expireTime 2 and HOURS give 1,000,000 + 7,200,000 =
        // 8,200,000, so the entry is expired once the current time reaches 8,200,000.
        boolean isExpired = getTimeUnit() != null
                && (timeStamp + getTimeUnit().toMillis(expireTime)) <= currentTime;
        return isExpired;
    }

    public void setData(T data) {
        this.data = data;
    }


    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * The raw code is stored without checking; a value outside the constants makes the entry never
     * expire.
     */
    public void setLocalTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }


    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public CacheData(){

    }

    /**
     * Sets the unit through setTimeUnit so a TimeUnit is turned into its stored code.
     */
    public CacheData(long timeStamp, long expireTime, TimeUnit unit, T data) {
        this.timeStamp = timeStamp;
        this.expireTime = expireTime;
        this.data = data;
        setTimeUnit(unit);
    }
}
