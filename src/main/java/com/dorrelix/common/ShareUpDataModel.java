/*
 * Collects app, device and network details into static string fields and keeps them for the rest
 * of the program to read through static getters and setters. init stores the caller's ids and key,
 * then runs initDeviceInfo, which fills most other fields from helper lookups, package info, asset
 * files and manifest metadata. Every lookup catches its own failures and returns a fallback
 * string, so one failing source leaves a default rather than stopping the rest. uid and access_key
 * change later through setInfo and clearUidAndAK, and defaultQueryString joins a few of the fields
 * into a query string.
 */
package com.dorrelix.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.calvalio.base.annotations.RequestParamsField;
import com.calvalio.base.SdkManager;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.SignatureUtils;
import com.calvalio.base.utils.DeviceInfoHelper;
import com.calvalio.base.utils.DeviceIdUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.json.JSONObject;

import unnamed.UdidUtils;
import unnamed.BuvidHelper;

public class ShareUpDataModel implements Cloneable{
	/**
	 * Fields carrying RequestParamsField hold string values; the ones with initializers keep those
	 * defaults until init, a setter or initDeviceInfo replaces them.
	 */
	@RequestParamsField
	public static String game_id,merchant_id,app_id,oaid;
	@RequestParamsField
	public static String ad_ext,channel_id = "1",imei,dp, is_root = "0",version = "1",uid = "",platform="3",apk_sign,app_ver,old_buvid,cur_buvid;
	@RequestParamsField
	public static String support_abis,access_key,server_id,platform_type="3";
	@RequestParamsField
	public static  String android_id,brand,model,pf_ver,operators,mac;
	@RequestParamsField
	public static  String net="5", version_code,sdk_type = "1", sdk_ver="4.6.0", current_env = "0";
	@RequestParamsField
	public static  String udid;
	@RequestParamsField
	public static  String sdk_log_type = "1";

	/**
	 * Fields without the annotation are stored here but are not read by any method in this class,
	 * except isPaidGame and appKey, which init and initDeviceInfo only write.
	 */
	public static String appKey;
	public static String wxappid;
	public static String key;
	public static boolean isPaidGame;
	public static String sdk_name = "CGameSdk";


	/**
	 * Call before reading device-derived fields: game_id is set to the same value as app_id, and
	 * the other fields stay null or at their initializer values until initDeviceInfo runs at the
	 * end.
	 */
	public static void init(Context context, String merchant_id, String app_id, String server_id, String appKey){
		ShareUpDataModel.merchant_id = merchant_id;
		ShareUpDataModel.app_id = app_id;
		ShareUpDataModel.game_id = app_id;
		ShareUpDataModel.server_id = server_id;
		ShareUpDataModel.appKey = appKey;
		initDeviceInfo(context);
	}

	/**
	 * Builds a new DeviceInfoHelper each call and reads its "brand" key; a missing key or any
	 * failure leaves "" as the result.
	 */
	public static String readBrandName(Context context) {
		DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(context);
		JSONObject jsonObject = deviceInfoHelper.getDeviceInfo();
		String brand = "";
		try {
			brand = jsonObject.getString("brand");
		} catch (Throwable t) {
		}
		return brand;
	}

	/**
	 * Same lookup as readBrandName but for the "model" key, returning "" when it cannot be read.
	 */
	public static String readModelName(Context context) {
		DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(context);
		JSONObject jsonObject = deviceInfoHelper.getDeviceInfo();
		String brand = "";
		try {
			brand = jsonObject.getString("model");
		} catch (Throwable t) {
		}
		return brand;
	}

	/**
	 * Reads the "release" key from a freshly built device-info object, with "" as the fallback.
	 */
	public static String readOsRelease(Context context) {
		DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(context);
		JSONObject jsonObject = deviceInfoHelper.getDeviceInfo();
		String brand = "";
		try {
			brand = jsonObject.getString("release");
		} catch (Throwable t) {
		}
		return brand;
	}

	/**
	 * Returns true only when the metadata value is a Boolean true; a missing key, a string such as
	 * "true", or an exception all give false.
	 */
	public static boolean readPaidGameMeta(Context context) {
		try {
			Object object = CommonTools.readApplicationMeta(context, "ObraTix_PaidGame");
			if (object instanceof Boolean) {
				return (Boolean) object;
			}
		} catch (Exception ex) {
		}

		return false;
	}

	/**
	 * Maps the metadata value to a string: null or an unexpected type gives "1", a String is
	 * returned as is, and an Integer is written in decimal, so 2 becomes "2".
	 */
	public static String readSdkType(Context context) {
		try {
			Object metaType = CommonTools.readApplicationMeta(context, "ObraTix_Type");
			if (metaType == null) {
				return "1";
			} else if (metaType instanceof String) {
				return (String) metaType;
			} else if (metaType instanceof Integer) {
				int type = (Integer) metaType;
				return "" + type;
			} else {
				return "1";
			}
		} catch (Throwable t) {
		}
		return "1";
	}

	/**
	 * Overwrites the static defaults in sequence, so channel_id's initial "1" and net's initial
	 * "5" are replaced here. Each value passes through CommonTools.params2Str before storing. The
	 * brand, model and OS reads each build their own DeviceInfoHelper.
	 */
	public static void initDeviceInfo(Context mContext) {
		channel_id = CommonTools.params2Str(getDistributorId(mContext));
		dp = CommonTools.params2Str(getScreenSize(mContext));
		isPaidGame = readPaidGameMeta(mContext);
		cur_buvid = CommonTools.params2Str(BuvidHelper.getInstance(mContext).currentBuvid);
		old_buvid = CommonTools.params2Str(BuvidHelper.getInstance(mContext).oldBuvid);
		udid = CommonTools.params2Str(UdidUtils.getUdid());
		is_root = CommonTools.params2Str(isDeviceRooted());
		support_abis = CommonTools.params2Str(getCpuAbis());
		app_ver = CommonTools.params2Str(getVersionName(mContext));
		version_code = CommonTools.params2Str(getVersionCode(mContext));
		apk_sign = CommonTools.params2Str(SignatureUtils.getApkSign(mContext));
		mac = CommonTools.params2Str(DeviceIdUtils.getMac());
		imei = CommonTools.params2Str(DeviceIdUtils.getImei(mContext));
		android_id = CommonTools.params2Str(DeviceIdUtils.getAndroidId(mContext));
		brand = CommonTools.params2Str(readBrandName(mContext));
		model = CommonTools.params2Str(readModelName(mContext));
		pf_ver = CommonTools.params2Str(readOsRelease(mContext));
		operators = CommonTools.params2Str(getOperatorCode(mContext));
		net = CommonTools.params2Str(getNetworkType(mContext));
		sdk_type = CommonTools.params2Str(readSdkType(mContext));
		ad_ext = CommonTools.params2Str(getAssetsExt(mContext));
	}

	/**
	 * Runs "ls -l" on the path and inspects the fourth character of the first output line, which
	 * in a mode string like "-rwxr-xr-x" is the owner's execute slot; 'x' or 's' counts as
	 * executable.
	 */
	public static boolean hasExecutePermission(String mPath) {
		Process p = null;
		try {
			p = Runtime.getRuntime().exec("ls -l " + mPath);
			BufferedReader mReader = new BufferedReader(new InputStreamReader(p.getInputStream(), Charset.defaultCharset()));
			String mLine = mReader.readLine();
			// Output shorter than four characters, or no output, falls through to false; the
			// process is destroyed in every case by the finally block.
			if (mLine != null && mLine.length() >= 4) {
				char mFlag = mLine.charAt(3);
				if (mFlag == 's' || mFlag == 'x') {
					return true;
				} else {
					return false;
				}
			}
		} catch (Throwable e) {
		} finally {
			if (p != null) {
				p.destroy();
			}
		}
		return false;
	}

	/**
	 * Reports "1" when either of the two su paths exists and is owner-executable, otherwise "0";
	 * any exception also yields "0".
	 */
	public static String isDeviceRooted() {
		try {
			File file = new File("/system/bin/su");
			if (file.exists() && hasExecutePermission("/system/bin/su")) {
				return "1";
			}
			file = new File("/system/xbin/su");
			if (file.exists() && hasExecutePermission("/system/xbin/su")) {
				return "1";
			}
		} catch (Throwable ex) {
		}
		return "0";
	}

	/**
	 * Returns the text of the ext.txt asset read through CommonTools, stored as ad_ext by
	 * initDeviceInfo.
	 */
	public static String getAssetsExt(Context context) {
		return CommonTools.getAssetsOldWay(context, "ext.txt");
	}

	//cpu 架构
	public static String getCpuAbis() {
		// Joins the non-empty ABIs other than "unknown" with commas, for example
		// "arm64-v8a,armeabi-v7a".
		String s = "unknown";
		try {
			String[] abis;
			// SUPPORTED_ABIS exists from Lollipop on; older builds fall back to the two legacy
			// CPU_ABI fields.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				abis = Build.SUPPORTED_ABIS;
			} else {
				abis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
			}
			StringBuilder sb = new StringBuilder();
			for (String abi : abis) {
				if (!TextUtils.isEmpty(abi) && !TextUtils.equals(abi, "unknown")) {
					sb.append(abi);
					sb.append(',');
				}
			}
			// Drops the trailing comma; when no ABI was appended the builder is empty, the call
			// throws, and the catch returns "unknown".
			sb.deleteCharAt(sb.length() - 1);
			s = sb.toString();
		} catch (Throwable t) {
			s = "unknown";
		}
		return s;
	}

	// 获取渠道号
	public static String getDistributorId(Context context) {
		// TextUtils.isEmpty treats both null and "" as empty, so a missing or blank
		// distributor.txt gives "1".
		String distributorId = CommonTools.getAssets(context, "distributor.txt");
		if (!TextUtils.isEmpty(distributorId) ) {
			return distributorId;
		}
		return "1";
	}

	/**
	 * Returns the manifest versionName, or "" if the package lookup fails.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Throwable e) {
		}
		return versionName;
	}

	// 获取版本号
	public static String getVersionCode(Context context) {
		// The int versionCode widens into the long and is turned into a string; on failure the
		// result is "0".
		long versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Throwable e) {
		}
		return versionCode + "";
	}

	/**
	 * Example with app_id "A", merchant_id "M", server_id "S", timestamp T, sdk_log_type "1" and
	 * net "4": "game_id=A&merchant_id=M&server_id=S&version=1&timestamp=T&sdk_log_type=1&net=4".
	 * game_id takes app_id's value, and version is the literal 1, not the version field.
	 */
	public static  String defaultQueryString() {
		String itemsParams = "game_id="+app_id+"&merchant_id="+merchant_id+"&server_id="+server_id
				+ "&version=1&timestamp=" + SdkManager.getInstance().getTimestamp() + "&sdk_log_type=" + sdk_log_type + "&net=" +net;
		return itemsParams;
	}


	public static String getUid() {
		return uid;
	}

	public static String getApp_id() {
		return app_id;
	}

	public static String getGame_id() {
		return game_id;
	}
	public static String getNet(){
		return net;
	}

	public static String getMerchant_id() {
		return merchant_id;
	}

	public static String getVersion() {
		return version;
	}

	public static String getPlatform() {
		return platform;
	}

	public static String getApk_sign() {
		return apk_sign;
	}

	public static String getApp_ver() {
		return app_ver;
	}

	public static String getSupport_abis() {
		return support_abis;
	}

	public static String getAccess_key() {
		return access_key;
	}

	public static String getServer_id() {
		return server_id;
	}

	public static String getAndroid_id() {
		return android_id;
	}

	public static String getBrand() {
		return brand;
	}

	public static String getModel() {
		return model;
	}

	public static String getPf_ver() {
		return pf_ver;
	}

	public static String getOperators() {
		return operators;
	}

	public static String getVersion_code() {
		return version_code;
	}

	public static String getSdk_type() {
		return sdk_type;
	}

	public static String getSdk_ver() {
		return sdk_ver;
	}

	public static String getCurrent_env() {
		return current_env;
	}

	public static String getIs_root() {
		return is_root;
	}

	public static String getChannel_id() {
		return channel_id;
	}

	public static String getCur_buvid() {
		return cur_buvid;
	}

	public static String getOld_buvid() {
		return old_buvid;
	}

	public static String getAd_ext() {
		return ad_ext;
	}

	public static String getDp() {
		return dp;
	}

	public static String getImei() {
		return imei;
	}

	public static String getMac() {
		return mac;
	}

	public static String getUdid() {
		return udid;
	}

	public static String getOaid() {
		return oaid;
	}

	public static void setUid(String uid) {
		ShareUpDataModel.uid = uid;
	}

	/**
	 * Copies uid and access_key from the model; clearUidAndAK resets both to "".
	 */
	public static void setInfo(UserInfoModel info) {
		setUid(info.uid);
		setAccess_key(info.access_key);
	}

	public static void setOaid(String oaid) {
		ShareUpDataModel.oaid = oaid;
	}

	public static void setGame_id(String game_id) {
		ShareUpDataModel.game_id = game_id;
	}

	public static void setApp_id(String app_id) {
		ShareUpDataModel.app_id = app_id;
	}

	public static void setNet(String net) {
		ShareUpDataModel.net = net;
	}

	public static void setMerchant_id(String merchant_id) {
		ShareUpDataModel.merchant_id = merchant_id;
	}

	public static void setVersion(String version) {
		ShareUpDataModel.version = version;
	}

	public static void setPlatform(String platform) {
		ShareUpDataModel.platform = platform;
	}

	public static void setApk_sign(String apk_sign) {
		ShareUpDataModel.apk_sign = apk_sign;
	}

	/**
	 * Resets to empty strings, not null, so string concatenation of these fields gives "" rather
	 * than "null".
	 */
	public static void clearUidAndAK() {
		uid = "";
		access_key = "";
	}

	public static void setApp_ver(String app_ver) {
		ShareUpDataModel.app_ver = app_ver;
	}

	public static void setSupport_abis(String support_abis) {
		ShareUpDataModel.support_abis = support_abis;
	}

	public static void setAccess_key(String access_key) {
		ShareUpDataModel.access_key = access_key;
	}

	public static void setServer_id(String server_id) {
		ShareUpDataModel.server_id = server_id;
	}

	public static void setAndroid_id(String android_id) {
		ShareUpDataModel.android_id = android_id;
	}

	public static void setBrand(String brand) {
		ShareUpDataModel.brand = brand;
	}

	public static void setModel(String model) {
		ShareUpDataModel.model = model;
	}

	public static void setPf_ver(String pf_ver) {
		ShareUpDataModel.pf_ver = pf_ver;
	}

	public static void setOperators(String operators) {
		ShareUpDataModel.operators = operators;
	}

	public static void setVersion_code(String version_code) {
		ShareUpDataModel.version_code = version_code;
	}

	public static void setSdk_type(String sdk_type) {
		ShareUpDataModel.sdk_type = sdk_type;
	}

	public static void setSdk_ver(String sdk_ver) {
		ShareUpDataModel.sdk_ver = sdk_ver;
	}

	public static void setIs_root(String is_root) {
		ShareUpDataModel.is_root = is_root;
	}

	public static void setChannel_id(String channel_id) {
		ShareUpDataModel.channel_id = channel_id;
	}

	public static void setCur_buvid(String cur_buvid) {
		ShareUpDataModel.cur_buvid = cur_buvid;
	}

	public static void setOld_buvid(String old_buvid) {
		ShareUpDataModel.old_buvid = old_buvid;
	}

	public static void setDp(String dp) {
		ShareUpDataModel.dp = dp;
	}

	public static void setImei(String imei) {
		ShareUpDataModel.imei = imei;
	}

	public static void setMac(String mac) {
		ShareUpDataModel.mac = mac;
	}

	public static void setUdid(String udid) {
		ShareUpDataModel.udid = udid;
	}

	public static void setCurrent_env(String current_env) {
		ShareUpDataModel.current_env = current_env;
	}

	public static void setAd_ext(String ad_ext) {
		ShareUpDataModel.ad_ext = ad_ext;
	}
	public static void setSdk_log_type(String sdk_log_type) {
		ShareUpDataModel.sdk_log_type = sdk_log_type;
	}

	public static String getSdk_log_type() {
		return sdk_log_type;
	}

	/**
	 * Maps the ProvidersName value to a code: three known provider names give "1", "2" and "3",
	 * while "UNKNOWN", any other name, a missing key or an exception give "5".
	 */
	public static String getOperatorCode(Context context) {
		try {
			DeviceInfoHelper deviceInfoHelper = new DeviceInfoHelper(context);
			JSONObject jsonObject = deviceInfoHelper.getDeviceInfo();
			String operatorsName = "UNKNOWN";
			try {
				operatorsName = jsonObject.getString("ProvidersName");
			} catch (Throwable t) {
			}
			if (!operatorsName.equals("UNKNOWN")) {
				switch (operatorsName) {
					case "CHINA_MOBILE":
						return  "1";
					case "CHINA_UNICOM":
						return  "2";
					case "CHINA_TELCOM":
						return  "3";
				}
			}
		} catch (Throwable t) {
		}
		return "5";
	}


	/**
	 * Gives "width*height" in pixels, such as "1080*2400". The context must be an Activity: any
	 * other context fails the cast, and the catch returns "".
	 */
	public static String getScreenSize(Context context) {
		int mDevWidth = 0;
		int mDevHeight = 0;
		String dp = "";
		try {
			DisplayMetrics dm = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
			mDevWidth = dm.widthPixels;
			mDevHeight = dm.heightPixels;
			dp = mDevWidth + "*" + mDevHeight;

		} catch (Throwable t) {
		}
		return dp;
	}

	/**
	 * Returns "4" for an active Wi-Fi connection and "5" for mobile, for no connection, for any
	 * other type, or on failure.
	 */
	public static String getNetworkType(Context context) {
		String nettype = "5";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			// A null NetworkInfo means no default network, so the check comes before getType to
			// avoid a null dereference.
			if ((activeNetInfo == null) || (!activeNetInfo.isConnectedOrConnecting())) {
				return nettype;
			}
			int type = activeNetInfo.getType();
			if (type == ConnectivityManager.TYPE_WIFI) {
				nettype = "4";
			} else if (type == ConnectivityManager.TYPE_MOBILE) {
				// mobile subtype is queried but does not change the result
				activeNetInfo.getSubtype();
			}
		} catch (Throwable t) {
		}
		return nettype;
	}
}
