// Stand-in for China Unicom's sign-in SDK kernel: the error codes Sm4Cipher raises.
package com.unicom.online.account.kernel;

public enum p {
    E10204, E10205, E10400, E10408, E10409, E10410, E10411
}
