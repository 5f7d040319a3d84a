/*
 * Declares read-only int, String and long accessors that an implementation supplies; nothing shown
 * here gives their meaning.
 */
package com.bilibili.nativelibrary;

public interface RuntimeInfo {
    int    getIntValueA();
    String getStringValueB();
    String getStringValueI();
    String getStringValueM();
    int    getIntValueN();
    String getStringValueO();
    String getStringValueP();
    String getStringValueR();
    String getStringValueU();
    int    getIntValueV();
    String getStringValueW();
    long   getLongValueF();
}
