/*
 * Supplies a conservative ConfigProvider in which every enable flag and isValidAdPackage return
 * false. Data is kept for 30 days and uploads wait 15 seconds.
 */
package com.base.ibasetask;

public class DefaultConfigProvider implements ConfigProvider {


    @Override
    public boolean enableImei() {
        return false;
    }

    @Override
    public boolean enableMac() {
        return false;
    }

    @Override
    public boolean enableGaId() {
        return false;
    }

    @Override
    public boolean enableAndroidId() {
        return false;
    }

    @Override
    public boolean enableIccId() {
        return false;
    }

    @Override
    public boolean enableOperatorInfo() {
        return false;
    }

    @Override
    public boolean enableSerialNumber() {
        return false;
    }

    @Override
    public boolean enableLog() {
        // Logging stays off unless a subclass or another provider overrides this method.
        return false;
    }

    @Override
    public int maxSaveDays() {
        return 30;
    }

    @Override
    public int delayToUploadSeconds() {
        return 15;
    }

    @Override
    public boolean isValidAdPackage() {
        return false;
    }

    @Override
    public boolean enableAutoTrack() {
        return false;
    }

    @Override
    public boolean enableEncryptAndCompress() {
        return false;
    }
}
