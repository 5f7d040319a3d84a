// Stand-in for China Unicom's sign-in SDK kernel: its exception, carrying one of the p codes.
package com.unicom.online.account.kernel;

public class u extends RuntimeException {
    public u(p code) {
        super(code.name());
    }

    public u(p code, Throwable cause) {
        super(code.name(), cause);
    }
}
