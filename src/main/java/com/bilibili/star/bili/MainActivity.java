/*
 * Runs the base logout and exit steps, then sends Unity the Back_To_Title or Show_Exit_Game
 * message with 0 and an empty string.
 */
package com.bilibili.star.bili;

public class MainActivity extends BaseMainActivity
{
    @Override
    void logout()
    {
        super.logout();

        UnityAgent.SendMessageToUnity("Back_To_Title", 0, "");
    }

    @Override
    void exitGame()
    {
        super.exitGame();

        UnityAgent.SendMessageToUnity("Show_Exit_Game", 0, "");
    }
}
