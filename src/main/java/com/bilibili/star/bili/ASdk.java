/*
 * Gives platform SDK classes a base of no-op or constant defaults for the ISdk calls it
 * implements, and tracks whether the activity came back from the background. onStop marks it as
 * being in the background, and the next onResume turns that into mIsFromBackground, which stays
 * true until the next onStop. It holds the main activity from construction until onDestroy clears
 * it. Subclasses must implement getDeviceId, showLicense and showPrivacy.
 */
package com.bilibili.star.bili;

import android.content.Intent;
import android.os.Bundle;

abstract public class ASdk implements ISdk {
    protected static final String TAG = "SNAKESDK";
    protected BaseMainActivity mMainActivity;
    /**
     * onStop sets this and onResume clears it, so onResume can tell a return from the background
     * apart from a first resume.
     */
    private boolean mInBackground = false;
    /**
     * 从后台返回前台
     */
    protected boolean mIsFromBackground = false;
    private boolean mBuglySdkInitFinished = false;

    /**
     * SDK支付状态
     */
    enum PayState {
        NONE,       //未支付
        PAYING,     //支付中
        SUC,        //支付成功
        FAIL,       //支付失败
        ERROR,
        EXCEPTION,
        DISCARD
    }
    /**
     * Starts at NONE, and nothing in this class changes it; subclasses move it through the payment
     * states.
     */
    protected PayState mPayState = PayState.NONE;

    /**
     * SDK状态
     */
    enum SdkState {
        NONE,
        INITING,
        INIT_SUC,
        INIT_FAIL
    }
    protected SdkState mSdkState = SdkState.NONE;


    /**
     * Rejects a null activity at once, so later calls can use mMainActivity without checks until
     * onDestroy.
     */
    public ASdk(BaseMainActivity mainActivity) {
        if(mainActivity == null){
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        }
        mMainActivity = mainActivity;
    }

    @Override
    public int GetPlatForm() {
        // The base returns 0 or null, so subclasses that need a platform, app, CP or channel value
        // must override these getters.
        return 0;
    }
    @Override
    public String GetAPPID() {
        return null;
    }
    @Override
    public String GetCPID() {
        return null;
    }
    @Override
    public int GetCHANNELID() {
        return 0;
    }

    @Override
    public boolean getIsTapTap() { return false; }

    @Override
    public void initialize() {

    }

    @Override
    public void initGameSDK() {

    }
    @Override
    public void login() {

    }

    @Override
    public void doUpdateTapChannel() {

    }
    @Override
    public void onLogout() {

    }

    @Override
    public void createRole(String roleName, String userInfo, String serverId) {

    }

    @Override
    public void pay(String itemId) {

    }
    @Override
    public void setBuglyUID(final String guid) {

    }
    @Override
    public void buglyInit() {

    }
    @Override
    public void levelUp(int i, String s) {

    }

    @Override
    public void logout()
    {

    }

    @Override
    public void exitGame() {

    }

    @Override
    public void shareToBili(String format) {

    }

    @Override
    public void notifyZone(String role, String guid, String serverName, int level) {

    }

    @Override
    public void closeAccountWithUserInfo(String auth)
    {

    }

    @Override
    public void sdkExit() {

    }

    @Override
    public void openWebContainer(String content, String alignment)
    {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }
    /****************************** onXXX() ***********************************/
    @Override
    public void onResume(){
        if(mInBackground){
            mIsFromBackground = true;
        }
        mInBackground = false;
    }

    @Override
    public void onStop() {
        mInBackground = true;
        mIsFromBackground = false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }
    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        // Dropping the reference lets the activity be collected, and any subclass call after this
        // sees null.
        mMainActivity = null;
    }
}
