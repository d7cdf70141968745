/*
 * Starts the game after an update and network check. onCreate shows a splash, creates the ad
 * objects and stores them with this activity in static MainBridge fields, then calls
 * checkApkUpdate(Context). That call loads assets/config.ini into the engine config, and the
 * two-argument overload either opens a network-settings dialog, reports 1 at once, or runs
 * AutoUpdateAPK. A result of 1 starts initEngine and any other value finishes the activity.
 * Returning from network settings reruns the whole check through onActivityResult. isLoad becomes
 * true only at the end of initEngine, and it gates every call into mPlugin.
 */
package com.sellaren.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.sellaren.game.ad.BannerAd;
import com.sellaren.game.ad.FeedAd;
import com.sellaren.game.ad.FullVideoAd;
import com.sellaren.game.ad.InterstitialAd;
import com.sellaren.game.ad.RewardVideoAd;
import com.sellaren.game.ad.SplashAd;
import com.sellaren.game.bridge.MainBridge;
import com.sellaren.game.config.Constants;
import com.sellaren.game.core.RuntimeProxy;
import com.sellaren.game.util.ApiUtil;
import com.sellaren.game.util.SystemUtil;
import com.xuexiang.xupdate.easy.EasyUpdate;

import java.io.InputStream;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

/**
 * @description：Java侧的入口
 */
public class MainActivity extends Activity {
	/**
	 * Stays null until initEngine runs, so every use is guarded by isLoad.
	 */
	private IPlugin mPlugin = null;	
	private IPluginRuntimeProxy mProxy=null;
	/**
	 * Set only after the engine view is attached; onPause, onResume and onDestroy forward to the
	 * plugin only when it is true.
	 */
	boolean isLoad = false;
	boolean isExit = false;
	public static SplashDialog mSplashDialog;
	/**
	 * Request code handed to settingNetwork and matched again in onActivityResult to restart the
	 * update check.
	 */
	public static final int AR_CHECK_UPDATE = 0x01;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// This layout only shows the splash version text; initEngine later replaces it with the
		// engine view.
		setContentView(R.layout.activity_main);
		((TextView) findViewById(R.id.tv_version)).setText("v" + SystemUtil.getVersionName(this));
		MainBridge.mMainActivity = this;

		// Each ad object is bound to this activity and kept in a static MainBridge field.
		MainBridge.splashAd = new SplashAd(this);
		MainBridge.bannerAd = new BannerAd(this);
		MainBridge.interstitialAd = new InterstitialAd(this);
		MainBridge.rewardVideoAd = new RewardVideoAd(this);
		MainBridge.fullVideoAd = new FullVideoAd(this);
		MainBridge.feedAd = new FeedAd(this);
		mSplashDialog = new SplashDialog(this);
		mSplashDialog.showSplash();
		//引擎部分：网络检查之后启动
		checkApkUpdate(this);
		// Separate from the check above: it uses ApiUtil's update URL and the UpdateConfig
		// provider that MainApplication registers in attachBaseContext.
		EasyUpdate.create(this, ApiUtil.getInstance(MainActivity.this).getUpdateApiUrl()).update();
	}
	public void initEngine()
	{
		// The runtime proxy and options must be set before game_plugin_init, which loads the
		// project from Constants.GAME_URL.
		mProxy=new RuntimeProxy(this);
		mPlugin=new GameEngine(this);
		mPlugin.game_plugin_set_runtime_proxy(mProxy);
		mPlugin.game_plugin_set_option("localize", "false");	
		//加载项目或指定版本.
		mPlugin.game_plugin_set_option("gameUrl",Constants.GAME_URL);
		//一步加载项目.	
		mPlugin.game_plugin_init(3);			
		// Swaps the splash layout for the engine's view.
		setContentView(mPlugin.game_plugin_get_view());
		isLoad = true;
	}


	public boolean isOpenNetwork(Context p_Context) {	  
		// Reads the config loaded in checkApkUpdate(Context); when network checking is turned off
		// there, the device always counts as online.
		if(config.GetInstance().m_bCheckNetwork == false)
			return true;
		
		ConnectivityManager connManager = (ConnectivityManager) p_Context.getSystemService(Context.CONNECTIVITY_SERVICE);	  
		NetworkInfo activeNetworkInfo=connManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network, so both the null check and the
		// connected state are needed.
		if(activeNetworkInfo!=null&&activeNetworkInfo.isAvailable()&&activeNetworkInfo.isConnected())
			return true;
		return false;
	}
	/* 打开网络设置界面
	 */
	public void settingNetwork(final Context p_context,final int p_nType) {
		// p_context must be an Activity, since both buttons cast it. p_nType comes back as the
		// request code in onActivityResult, where AR_CHECK_UPDATE reruns the update check.
		AlertDialog.Builder builder = new AlertDialog.Builder(p_context);
		builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");

		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				// 判断手机系统的版本 即API大于10 就是3.0或以上版本
				try {
					// Build.VERSION.SDK is parsed as an integer: above 10 the standard wireless
					// settings action is used, otherwise the settings component is named
					// explicitly.
					if (Integer.valueOf(Build.VERSION.SDK) > 10) {
						intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					} else {
						intent = new Intent();
						ComponentName component = new ComponentName(
								"com.android.settings",
								"com.android.settings.WirelessSettings");
						intent.setComponent(component);
						intent.setAction("android.intent.action.VIEW");
					}
					((Activity)p_context).startActivityForResult(intent, p_nType);

				} catch (Exception e) {
					// If the settings screen cannot open, no result arrives, so the update check
					// is not rerun from here.
					e.printStackTrace();
				}
			}
		});

		builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				((Activity)p_context).finish();
			}
		});

		AlertDialog dialog = builder.create();
		// An outside touch cannot dismiss the dialog.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	
	public void checkApkUpdate(final Context p_Context, final ValueCallback<Integer> callback)
	{
		if(isOpenNetwork(p_Context) == false)
		{			
			// The callback is not called here; the flow continues only from onActivityResult.
			settingNetwork(p_Context,AR_CHECK_UPDATE);
			return;
		}else{
			// A missing key defaults to "0", so without that setting the callback gets 1 and the
			// engine starts with no APK update.
			if("0".equals(config.GetInstance().getProperty("IsHandleUpdateAPK", "0")))
			{
				Log.e("0","==============Java流程 checkApkUpdate 不许要自己管理update");
				callback.onReceiveValue(1);
				return;
			}
		}

		Log.e("0","==============Java流程 checkApkUpdate");
		// The result from AutoUpdateAPK is passed on unchanged, so only 1 leads to initEngine.
		new AutoUpdateAPK(p_Context, new ValueCallback<Integer>()
		{
			@Override
			public void onReceiveValue(Integer result)
			{
				Log.e("", ">>>>>>>>>>>>>>>>>>");
				callback.onReceiveValue(result);
			}
		});
	}

	public void checkApkUpdate(final Context p_Context)
	{
		// The config is reloaded on every call, including each retry after network settings.
		InputStream is = this.getClass().getResourceAsStream("/assets/config.ini");
		config.GetInstance().init(is);
		checkApkUpdate(p_Context, new ValueCallback<Integer>()
		{
			@Override
			public void onReceiveValue(Integer result)
			{
				if(result.intValue() == 1){
					initEngine();
				}else{
					finish();
				}
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode) {
			// resultCode is ignored, so any return from settings repeats the full check; a device
			// that is still offline sees the dialog again.
			case AR_CHECK_UPDATE:// 勾选网络
			{
				checkApkUpdate(this);
			}break;
			default:
				break;
		}
	}
	
	protected void onPause()
	{
		super.onPause();
		if(isLoad)
		{
			mPlugin.game_plugin_onPause();
		}
		
	}
	protected void onResume()
	{
		super.onResume();
		if(isLoad)
		{
			mPlugin.game_plugin_onResume();
		}
		
	}
	protected void onDestroy()
	{
		super.onDestroy();
		if(isLoad)
		{
			mPlugin.game_plugin_onDestory();
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}
}
