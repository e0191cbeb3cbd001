/*
 * Works out the app's storage paths and loads the JSON game config, then serves typed reads and
 * in-memory writes against it. init must run first: it sets the static storage roots that the
 * preload, log and game-dir paths depend on. It also reads the bundled and downloaded configs and
 * raises the new-client flag when the live baseVersion exceeds the bundled one. reload later
 * merges a newly downloaded config over the live one. The getters print a JSONException and return
 * null, 0 or false for a missing or mistyped key, which callers can't tell apart from a stored
 * value.
 */
package com.sh.data;

import android.app.Activity;
import android.content.res.Resources;

import com.sh.utils.FileTool;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding two configs. configJSON is the live one: the downloaded file under the game
 * dir if present and parsable, else the bundled asset. baseConfigJSON is always the bundled asset
 * "game/config".
 */
public class APPConfig {
	/**
	 * Forms one segment of both the preload path and the log path.
	 */
	public static final String GAME_ID = "chaobian";//用在log日志输出路径
	public static APPConfig ins = new APPConfig();
	public JSONObject configJSON;
	public JSONObject baseConfigJSON;
	/**
	 * Set only in init; paths built before init begin with "null".
	 */
	public static String internalStorage;
	public static String externalStorage;
	/**
	 * Read through getIsNeedLoadNewAPP; init resets it each call, reload only ever sets it to
	 * true.
	 */
	private boolean isNeedLoadNewAPP = false;//检测是否需要重新下载新的客户端，true为需要
	/**APP资源预加载储存路径，位于应用内部私有文件夹*/
	public String getAPP_preloadPath() {
		return internalStorage + "/" + GAME_ID + "/preloadPath/";
	}
	/**APP日志储存路径*/
	public String getAPP_logPath(){ return externalStorage + "/" + GAME_ID + "/logs/"; }

	public void init(Activity context) {
		internalStorage     = context.getFilesDir().getAbsolutePath();
		// This "external" root is a subfolder of the app's private files dir, not the device's
		// shared storage.
		externalStorage     = internalStorage + "/external";
		Resources res 		= context.getResources();
		String preConfigpath= getAPP_gameDir()+"/config";
		File preConfig 	   	= new File(preConfigpath);
		String basicConfig	= FileTool.readAsset(res.getAssets(), "game/config");
		// An existing downloaded file is used even if its text is unparsable; that case is caught
		// below.
		String startConfig	= preConfig.exists() ? FileTool.readFile(preConfigpath) : basicConfig;

		int baseV           = 0;
		this.isNeedLoadNewAPP = false;
		try
		{
			baseConfigJSON	 = new JSONObject(basicConfig);
			try
			{
				configJSON 	 = new JSONObject(startConfig);
			}
			catch (JSONException e)
			{
				// A broken downloaded config falls back to the bundled one.
				e.printStackTrace();
				configJSON 	 = new JSONObject(basicConfig);
			}
			if(baseConfigJSON.has("baseVersion"))
				baseV           = baseConfigJSON.getInt("baseVersion");
			// A live config without baseVersion counts as equal to the bundled one. Example:
			// bundled 3, live 5 gives the flag true; bundled 3, live missing gives 3 > 3, false.
			int nowV            = configJSON.has("baseVersion") ? configJSON.getInt("baseVersion") : baseV;
			if(nowV > baseV)
				this.isNeedLoadNewAPP = true;
		}
		catch (JSONException e)
		{
			// On any other parse error the flag stays false. A broken bundled config leaves both
			// fields at their earlier values, which are null on the first call.
			e.printStackTrace();
		}
	}

	public void reload() {
		String preConfigpath= getAPP_gameDir()+"/config";
		File preConfig 	   	= new File(preConfigpath);
		if(preConfig.exists()){
			String preConfigStr = FileTool.readFile(preConfigpath);
			try{
				JSONObject preJSON = new JSONObject(preConfigStr);
				// Merge rule: every key in the downloaded file wins, and keys found only in the
				// current config are carried over. Example: current {a:1,b:2}, file {b:9} gives
				// {b:9,a:1}.
				Iterator<String> iterator = configJSON.keys();//遍历第一个Json对象的Key
				while (iterator.hasNext()){
					String key = iterator.next();
					if(!preJSON.has(key))
						preJSON.put(key, configJSON.get(key));
				}
				configJSON = preJSON;

				int baseV = 0;
				if(baseConfigJSON.has("baseVersion"))
					baseV           = baseConfigJSON.getInt("baseVersion");
				int nowV = configJSON.has("baseVersion") ? configJSON.getInt("baseVersion") : baseV;
				// Unlike init, this never clears the flag, so once set it stays true until the
				// next init.
				if(nowV > baseV)
					this.isNeedLoadNewAPP = true;
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**应用游戏信息文件夹*/
	public String getAPP_gameDir(){
		// Example: the fixed URL gives preloadPath + "http/tool.egret-labs.org/Weiduan/game/", so
		// the config file sits at that dir plus "/config".
		return getAPP_preloadPath()+getFileDirByUrl(getAPP_gameUrl());
	}

	/**获取微端文件命名*/
	public String getFileDirByUrl(String url){
		return url.substring(0,url.lastIndexOf('/')+1).replaceFirst("://","/").replace(":","#0A");
	}
	/**APP加载主页面*/
	public String getAPP_gameUrl(){
		return "http://tool.egret-labs.org/Weiduan/game/index.html";
	}
	/**
	 * The typed getters read configJSON; they throw a NullPointerException if init never managed
	 * to set it.
	 */
	public String getString(String key) {
		String re = null;
		try
		{
			re = configJSON.getString(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}
	public int getInt(String key) {
		int re = 0;
		try
		{
			re = configJSON.getInt(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}
	public boolean getBoolean(String key) {
		boolean re = false;
		try
		{
			re = configJSON.getBoolean(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * The setters change only the in-memory configJSON; nothing here writes it back to the config
	 * file.
	 */
	public void setString(String key, String value) {
		try
		{
			configJSON.put(key, value);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public void setInt(String key, int value) {
		try
		{
			configJSON.put(key, value);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public void setBoolean(String key, boolean value) {
		try
		{
			configJSON.put(key, value);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	public String getJSON2Str(){return configJSON.toString();}
	/**
	 * The ByBase getters read the bundled asset config, which reload and the setters never change.
	 */
	public int getIntByBase(String key) {
		int re = 0;
		try
		{
			re = this.baseConfigJSON.getInt(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}
	public String getStringByBase(String key) {
		String re = null;
		try
		{
			re = this.baseConfigJSON.getString(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}
	public boolean getBooleanByBase(String key) {
		boolean re = false;
		try
		{
			re = this.baseConfigJSON.getBoolean(key);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return re;
	}
	/**
	 * True means the downloaded config asks for a newer baseVersion than this client's bundled
	 * one.
	 */
	public boolean getIsNeedLoadNewAPP(){return this.isNeedLoadNewAPP;}
}
