/*
 * Plain holder of seven public mutable fields with defaults (empty date and taskid, zero mid, null
 * strings) and a toString that lists them all.
 */
package com.common.bili.laser.model;

public class LaserBody {

    public String date = "";
    public String taskid = "";
    public long mid = 0L;
    public String accessKey = null;
    public String buvid = null;
    public String actionName = null;
    public String actionParams = null;

    @Override
    public String toString() {
        // actionName appears under the label action, and null fields print as null.
        return "LaserBody{" +
                "date='" + date + '\'' +
                ", taskid='" + taskid + '\'' +
                ", mid=" + mid +
                ", accessKey='" + accessKey + '\'' +
                ", buvid='" + buvid + '\'' +
                ", action='" + actionName + '\'' +
                ", actionParams='" + actionParams + '\'' +
                '}';
    }
}
