/*
 * Screen that copies SDK settings from its launch extras into the static SdkFlags fields and, when
 * closed by back press or the back button, hands a result back to another thread. The result JSON
 * string is stored in LoginResultHelper.results under the caller's process id, and that id's lock
 * object from LoginResultHelper.locks is notified so a waiter can read it.
 */
package com.obratix.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obratix.android.SdkManager;
import com.obratix.android.helper.LoginResultHelper;
import com.obratix.android.model.SdkFlags;
import com.obratix.android.utils.LogUtils;
import com.obratix.android.utils.ResIds;

import org.json.JSONException;
import org.json.JSONObject;

public class PointActivity
  extends BaseActivity
{
  /**
   * Stays 0 when extras are missing or the intent is not "point", so results then go under key 0.
   */
  public int callingPid;
  public Bundle extras;
  public Button mBack;
  public TextView mTitle;
  
  public void returnResult(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null) {
      // Stored before notifying, so a woken waiter finds the result already present.
      LoginResultHelper.results.put(this.callingPid, paramJSONObject.toString());
    }
    Integer localInteger = LoginResultHelper.locks.get(this.callingPid);
    try
    {
      // notifyAll needs this monitor held; a missing lock gives a null here, which is caught and
      // logged below, and finish still runs.
      synchronized (localInteger)
      {
        localInteger.notifyAll();
      }
    }
    catch (Exception localException)
    {
      LogUtils.printExceptionStackTrace(localException);
    }
    finish();
  }
  
  @Override
  public void onBackPressed()
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      // Back press always reports result "1".
      localJSONObject.put("result", "1");
    }
    catch (JSONException localJSONException)
    {
      LogUtils.printExceptionStackTrace(localJSONException);
    }
    returnResult(localJSONObject);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Without an SDK instance the screen closes before any layout or settings are set.
    if (SdkManager.getInstance() == null)
    {
      finish();
      return;
    }
    setContentView(ResIds.Layouts.pointActivity);
    this.extras = getIntent().getExtras();
    if ((this.extras != null) && (this.extras.getString("intent").equals("point")))
    {
      // SdkFlags fields are static, so these values stay visible to other code in the process
      // after this screen closes.
      SdkFlags.appId = this.extras.getString("appId");
      SdkFlags.channel = this.extras.getString("channel");
      SdkFlags.serverId = this.extras.getString("serverId");
      SdkFlags.merchantId = this.extras.getString("merchantId");
      SdkFlags.key = this.extras.getString("key");
      SdkFlags.appKey = this.extras.getString("appKey");
      this.callingPid = this.extras.getInt("CallingPid");
      this.mTitle = ((TextView)findViewById(ResIds.ViewIds.titleText));
      this.mTitle.setText("提示");
      this.mBack = ((Button)findViewById(ResIds.ViewIds.backButton));
      this.mBack.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View paramAnonymousView)
        {
          // The back button reuses onBackPressed so both ways out report the same result.
          PointActivity.this.onBackPressed();
        }
      });
    }
  }
}
