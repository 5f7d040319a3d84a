package com.base.ibasetask;

/**
 * ConfigProvider config task settings
 */
public interface ConfigProvider {

    /**
     * Indicates that the allowed IMEI
     * @return boolean
     */
    boolean enableImei();

    /**
     * Indicates that the allowed Mac
     * @return boolean
     */
    boolean enableMac();

    /**
     * Indicates that the allowed GA-ID
     * @return boolean
     */
    boolean enableGaId();

    /**
     * Indicates that the allowed Android-ID
     * @return boolean
     */
    boolean enableAndroidId();

    /**
     * Indicates that the allowed ICCID
     * @return boolean
     */
    boolean enableIccId();

    /**
     * Indicates that the allowed Operator Info
     * @return boolean
     */
    boolean enableOperatorInfo();

    /**
     * Indicates that the allowed Serial Number
     * @return boolean
     */
    boolean enableSerialNumber();

    /**
     * Indicates should log
     * @return boolean
     */
    boolean enableLog();

    /**
     * The maximum number of days to save the data
     * @return int
     */
    int maxSaveDays();

    /**
     * Seconds to delay uploading
     * @return int
     */
    int delayToUploadSeconds();

    /**
     * Indicates whether the package is an advertisement
     * @return boolean
     */
    boolean isValidAdPackage();

    /**
     * Indicates whether automatic buried points
     * @return boolean
     */
    boolean enableAutoTrack();

    /**
     * Indicates that whether to encrypt and compress
     * @return boolean
     */
    boolean enableEncryptAndCompress();
}
