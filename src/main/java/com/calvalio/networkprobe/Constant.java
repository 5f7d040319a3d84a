package com.calvalio.networkprobe;

import java.nio.charset.StandardCharsets;

public class Constant {
    /** Sent by the TCP and UDP probes; a line break ends it so line-based servers answer at once. */
    public static final byte[] TEST_DATA_BYTES = "gsc network probe\r\n\r\n".getBytes(StandardCharsets.UTF_8);
    /** Protocol codes of AddressBean and ProbeRequest. */
    public static final int HTTP = 1, TCP = 2, UDP = 3, WS = 5, DOWNLOAD = 6;
}
