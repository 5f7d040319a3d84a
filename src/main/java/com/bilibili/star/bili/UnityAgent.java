/*
 * Entry point for calls from the Unity side into Java, and the single path for messages back to
 * Unity. Most methods forward to the object returned by the activity's getSdk and do nothing when
 * the activity or that object is null. logout and exitGame instead go straight to the activity.
 * SendMessageToUnity wraps a type, a code and a data string in one JSON object and hands it to
 * UnityPlayer.UnitySendMessage. The constructor stores the new agent as the static instance that
 * getInstance returns.
 */
package com.bilibili.star.bili;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnityAgent
{
    private static final String TAG = "UnityAgent";
    /**
     * Unity delivers each message by calling the method named here on the scene object named here.
     * Both names must match the Unity side exactly.
     */
    private static final String UNITY_TARGET_OBJ = "UnityPlayerAgent";
    private static final String UNITY_METHOD_NAME = "OnRecieveMessage";

    /**
     * Values for the sendType field of each message.
     */
    public static final String SDK_INITED = "Sdk_Inited";
    public static final String SDK_LIMIT = "Sdk_Limit";
    public static final String LOGIN_RESULT = "Login_result";
    public static final String PAY_RESULT = "Pay_result";
    public static final String SHOW_EXIT_GAME = "Show_Exit_Game";
    public static final String BACK_TO_TITLE = "Back_To_Title";
    public static final String ACCOUNT_INVALID = "Account_invalid";
    public static final String ACCOUNT_DELETE = "Account_Delete";

    /**
     * Values for the sendCode field of each message.
     */
    public static final int SUCCESS = 0;
    public static final int FAILED = 1;
    public static final int CANCLE = 2;


    private BaseMainActivity m_activity = null;
    /**
     * Every constructor call replaces this, so getInstance returns null until an agent is built
     * and afterwards returns the latest one.
     */
    private static UnityAgent m_mainAgent = null;
    public static UnityAgent getInstance()
    {
        return m_mainAgent;
    }

    public UnityAgent(BaseMainActivity act)
    {
        m_mainAgent = this;
        if (act == null)
        {
            throw new NullPointerException("MainActivity MUST BE NOT NULL");
        }

        m_activity = act;
    }

    // unity调用java的接口
    //#region 登录接口
    public void initGameSDK()
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().initGameSDK();
    }

    public void login()
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().login();
    }

    /**
     * logout and exitGame call the activity directly, not through getSdk, and do not null-check
     * it.
     */
    public void logout()
    {
        m_activity.logout();
    }

    public void exitGame()
    {
        m_activity.exitGame();
    }
    //#endregion


    //#region 角色信息相关接口
    public void createRole(String roleId,String roleName,String roleType)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().createRole(roleId, roleName, roleType);
    }

    public void notifyZone(String roleId, String roleName, String roleType, int roleLevel)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().notifyZone(roleId,roleName,roleType,roleLevel);
    }

    public void levelUp(int roleLevel, String userInfo)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().levelUp(roleLevel,userInfo);
    }

    //#endregion

    public void pay(String payInfo)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().pay(payInfo);
    }

    // 其他接口
    public String getDeviceId() {
        // Stays empty when there is no activity or SDK.
        String pNumber = "";
        if (m_activity != null && m_activity.getSdk() != null)
            pNumber = m_activity.getSdk().getDeviceId();
        return pNumber;
    }

    public void showLicense()
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().showLicense();
    }

    public void showPrivacy()
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().showPrivacy();
    }

    public void shareToBili(String imagePath)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().shareToBili(imagePath);
    }

    public void closeAccountWithUserInfo(String userInfo)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().closeAccountWithUserInfo(userInfo);
    }

    public void openWebContainer(String roleId, String roleName)
    {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().openWebContainer(roleId, roleName);
    }

    public boolean getIsTapTap() {
        // Stays false when there is no activity or SDK.
        boolean isTapTap = false;
        if (m_activity != null && m_activity.getSdk() != null)
            isTapTap = m_activity.getSdk().getIsTapTap();

        return isTapTap;
    }

    public void doUpdateTapChannel() {
        if (m_activity != null && m_activity.getSdk() != null)
            m_activity.getSdk().doUpdateTapChannel();
    }

    /**
     * 发送消息至Unity
     * @param sendType:对应Android的sendType
     * @param sendCode:对应Android的sendCode
     * @param sendData:对应Android的sendData
     */
    public static void SendMessageToUnity(String sendType, int sendCode, String sendData)
    {
        // Any Throwable is caught, including one from the Unity call, then logged and swallowed,
        // so callers never see a failure.
        try
        {
            // sendData is stored as a string value, so a JSON payload is nested as text. For
            // example, (LOGIN_RESULT, SUCCESS, {"uid":"7"}) becomes an object with sendType
            // "Login_result", sendCode 0 and sendData holding that JSON as a string.
            JSONObject tmpJson = new JSONObject();

            tmpJson.put("sendType", sendType);
            tmpJson.put("sendCode", sendCode);
            tmpJson.put("sendData", sendData);

            // 发给unity
            Log.i(TAG, "SendMessageToUnity=" + sendType + " " + sendCode);
            unity3dSendMessage(tmpJson.toString());
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            Log.e(TAG, e.getMessage(), e);
        }
    }

    // 发消息给unity
    private static void unity3dSendMessage(String data)
    {
        Log.i(TAG, "send message to Unity3D");


        // UnitySendMessage calls the named method on the named GameObject, passing data as its
        // single string argument.
        UnityPlayer.UnitySendMessage(UNITY_TARGET_OBJ, UNITY_METHOD_NAME, data);
    }

}
