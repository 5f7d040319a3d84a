/*
 * Lists the operators the login code tells apart, each with a lowercase name returned by
 * getOperatorName; Other covers anything unrecognized.
 */
package com.calvalio.sdk.operatorlogin.utils;

import com.base.autopathbase.ChangeQuickRedirect;

public enum OperatorType {
    Mobile("mobile"), Unicom("unicom"), Telecom("telecom"), Other("other");
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String name;
    
    OperatorType(String name) {
        this.name = name;
    }
    
    public String getOperatorName() {
        return name;
    }
}
