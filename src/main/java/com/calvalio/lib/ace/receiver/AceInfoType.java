/*
 * Integer codes that tell detect-result info (1) apart from heartbeat info (2).
 */
package com.calvalio.lib.ace.receiver;

public class AceInfoType {
    public static final int ACE_INFO_TYPE_DETECT_RESULT = 1;
    public static final int ACE_INFO_TYPE_HEARTBEAT = 2;
}
