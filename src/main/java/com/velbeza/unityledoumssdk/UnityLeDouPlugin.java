/*
 * Bridges a Unity game to the MSLDSDK platform. Unity calls methods on one shared instance, each
 * of which forwards a request to MSLDSDK, the update provider or the forum platform and reports
 * back through UnitySendMessage to the game object named by _msgManager. init must run first: its
 * success callback loads the config, registers the notify listener, tells Unity, starts a guest
 * login and only then sets _isInited, and many methods do nothing or return a default until then.
 * The stored activity, the player id written by logins and notifications, and the config holding
 * the public key and channel id are shared by all calls. Events pushed by the SDK arrive through
 * one listener that decrypts payment payloads and relays receipts to Unity.
 */
package com.velbeza.unityledoumssdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.velbeza.unityledou.RSAUtils;
import com.velbeza.unityledou.SimCardTypeUtils;
import com.ms.sdk.api.MSLDSDK;
import com.ms.sdk.base.router.launcher.ARouter;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ms.sdk.core.bean.MSLDConfig;
import com.ms.sdk.core.callback.MSLDCallback;
import com.ms.sdk.core.callback.MSLDNotifyListener;
import com.ms.sdk.core.callback.MSLDPayCallback;
import com.ms.sdk.plugin.login.bean.MSLDAccount;
import com.ms.sdk.plugin.update.UpdateProvider;
import com.ms.sdk.utils.EncryptUtils;
import com.unity3d.player.UnityPlayer;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

import java.util.HashMap;
import java.util.Map;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton. Unity reaches it through instance(), so all callers share one
 * set of fields.
 */
public class UnityLeDouPlugin {

	static final String              _version = "";
	static final String              TAG      = "";

	/**
	 * Created lazily by instance() and never replaced afterwards.
	 */
	private static UnityLeDouPlugin _instance;
	/**
	 * Becomes true only inside init's success callback, after the config and listener exist. It
	 * never returns to false.
	 */
	public boolean _isInited;
	/**
	 * Captured once in init from UnityPlayer.currentActivity and used as the context for the SDK
	 * calls. It is null until init has run.
	 */
	private Activity  _unityPlayerActivity;
	/**
	 * Affects logging only. logMsg prints nothing while this is false, which includes every call
	 * made before init.
	 */
	private boolean _debugMode;
	/**
	 * Every result is delivered by UnitySendMessage to a method on this receiver.
	 */
	private String _msgManager; // callback method container
	/**
	 * Overwritten by login, guestLogin and notify action 1. It is sent as the player field in
	 * payments, order queries and questionnaires, so those carry the initial value if no login has
	 * finished yet.
	 */
	private String _userLoginId = NPStringFog.decode("");
	/**
	 * Filled by initConfig. The listener's payment case reads its publicKey, and getChannelId
	 * reads its channelId.
	 */
	private MSLDConfig _config;

	/**
	 * Double-checked locking. The outer test skips the lock once the instance exists, and the
	 * inner test stops two threads that both saw null from creating two instances.
	 */
	public static UnityLeDouPlugin instance() {
		if (_instance == null) {
			synchronized (UnityLeDouPlugin.class) {
				if (_instance == null) {
					_instance = new UnityLeDouPlugin();
				}
			}
		}
		return _instance;
	}

	private UnityLeDouPlugin() {

	}

	public static String getVersion(){
		return NPStringFog.decode("");
	}

	/**
	 * initialize
	 * @param msgManager
	 * @param debug
	 */
	public void init(final String msgManager, int debug) {
		// A second call after a successful init is ignored. Calls made while the first init is
		// still pending are not blocked, because the flag is set only on success.
		if (_isInited) {
			return;
		}
		_msgManager = msgManager;
		_unityPlayerActivity = UnityPlayer.currentActivity;
		// Only the value 1 turns logging on. For example, 0 or 2 leave _debugMode false.
		_debugMode = debug == 1;
		logMsg(NPStringFog.decode(""));
		// Initialization finishes asynchronously, so init returns before any of the callback's
		// steps have happened.
		MSLDSDK.initSDK(_unityPlayerActivity, new MSLDCallback() {

			@Override
			public void onSuccess(String msg, Object data) {
				logMsg(NPStringFog.decode(""));
				// The config is loaded before the listener is registered and before _isInited is
				// set. This way, the payment notification that reads _config.publicKey cannot run
				// against a null config.
				initConfig();
				setListener();
				UnityPlayer.UnitySendMessage(_msgManager,
						NPStringFog.decode(""), "");
				guestLogin();
				// Set last, so that the guarded methods and the listener's payment cases stay
				// inactive until the config is loaded and the guest login has been issued.
				UnityLeDouPlugin.this._isInited = true;
			}

			@Override
			public void onFail(int errCode, String msg, Object data) {
				// On failure the flag stays false and nothing is sent to Unity. A later init call
				// will therefore try again.
				logMsg(NPStringFog.decode(""));
			}
		});
	}

	public void initConfig(){
		// A synchronous SDK query whose result is cast directly to MSLDConfig. If it returned
		// another type, the cast would throw inside the init callback.
		_config = (MSLDConfig) MSLDSDK.syncAction(_unityPlayerActivity, NPStringFog.decode(""), null);
	}


	/**
	 * return app version
	 */
	public int getVersionCode() {
		logMsg(NPStringFog.decode(""));
		// Before init this returns 0, the same value the catch branch returns, so 0 cannot tell
		// "not ready" apart from a lookup error.
		if(!_isInited){
			return 0;
		}
		int versionCode = 0;
		try {
			PackageManager manager =  _unityPlayerActivity.getPackageManager();
			PackageInfo info =  manager.getPackageInfo(_unityPlayerActivity.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			return versionCode;
		}
	}

	/**
	 * return device model
	 */
	public String getMobileModel() {
		String model = Build.MODEL;
		logMsg(NPStringFog.decode("") + model);
		return model;
	}

	public void login() {
		// There is no _isInited guard here. On success the new player id is stored and forwarded
		// to Unity, and a failure is silent.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), new HashMap(), new MSLDCallback<MSLDAccount>(){

			@Override
			public void onSuccess(String msg, MSLDAccount account) {
				_userLoginId = account.playerId;
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
						_userLoginId);
			}

			@Override
			public void onFail(int errCode, String msg, Object data) {

			}
		});
	}


	public void guestLogin(){
		// Same flow as login but with a different action. init calls it automatically after the
		// SDK is ready.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), new HashMap(), new MSLDCallback<MSLDAccount>(){

			@Override
			public void onSuccess(String msg, MSLDAccount account) {
				_userLoginId = account.playerId;
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
						_userLoginId);
			}

			@Override
			public void onFail(int errCode, String msg, Object data) {

			}
		});
	}


	/**
	 * Checks whether the payment channel is available.
	 * @param methodId
	 */
	public void isAvailablePayment(final int methodId) {
		logMsg(NPStringFog.decode("")+methodId);
		if(!_isInited){
			return;
		}


		// The methodId only appears in the logs. Unity always receives an empty payload on the UI
		// thread once initialized.
		_unityPlayerActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				logMsg(NPStringFog.decode("") + methodId);
				UnityPlayer.UnitySendMessage(_msgManager,
						NPStringFog.decode(""), "");
			}
		});
	}

	public void setListener(){
		logMsg(NPStringFog.decode(""));
		// The listener receives every pushed event and dispatches on the action code. Only codes
		// 1, 3, 4, 5, 6, 7 and 11 have handlers, and any other code is ignored.
		MSLDSDK.registerNotifyListener(new MSLDNotifyListener() {

			@Override
			public void notify(int action, String msg, Object data) {
				switch (action) {
					case 1:
						// Action 1 carries an MSLDAccount, which replaces the stored player id
						// exactly as a login does.
						MSLDAccount account=(MSLDAccount)data;
						_userLoginId = account.playerId;
						UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
								_userLoginId);
						break;
					case 3:
						// The payment payload is processed only when data is present and
						// initialization has finished, which also guarantees _config is set.
						if (null != data&&_isInited) {
							try {
								// payload is RSA-encrypted with the configured public key
								byte[] encrypt= EncryptUtils.decryptRSA(Base64.decode(data.toString(), Base64.NO_WRAP), Base64.decode(_config.publicKey, Base64.NO_WRAP),true,NPStringFog.decode(""));
								JSONObject jsonObj=new JSONObject(new String(encrypt));
								// org.json throws JSONException when a key is missing. Such a
								// notification is dropped in the catch below after its stack trace
								// is printed.
								JSONObject json=jsonObj.getJSONObject(NPStringFog.decode(""));
								if(json!=null){
									String marketID = json.getString(NPStringFog.decode(""));
									String payTime = json.getString(NPStringFog.decode(""));
									String amountPaied = json.getString(NPStringFog.decode(""));
									// Three fields are joined into one string with the separator
									// between them, so the Unity side must split the text to
									// recover the market id, pay time and amount.
									UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
											marketID + NPStringFog.decode("") + payTime + NPStringFog.decode("") + amountPaied);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						break;
					case 4:
						logMsg(NPStringFog.decode(""));
						if (null != data&&_isInited) {
							// The receipt map is forwarded only if it holds the expected key.
							// Otherwise nothing reaches Unity for this event.
							Map<String, String>  transactionReceipt = (Map<String, String>) data;
							if (transactionReceipt.containsKey(NPStringFog.decode(""))) {
								String receiptStr = transactionReceipt.get(NPStringFog.decode(""));
								UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
										receiptStr);
							}
						}
						break;
					case 5:
						logMsg(NPStringFog.decode(""));
						if (null != data&&_isInited) {
							Map<String, String>  transactionReceipt = (Map<String, String>) data;
							// Logs whether the map is empty before the key check, which helps show
							// why a receipt was not forwarded.
							logMsg(NPStringFog.decode("") + transactionReceipt.isEmpty());
							if (transactionReceipt.containsKey(NPStringFog.decode(""))) {
								logMsg(NPStringFog.decode(""));
								String receiptStr = transactionReceipt.get(NPStringFog.decode(""));
								UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
										receiptStr);
							}
						}
						break;
					case 6:
						logMsg(NPStringFog.decode(""));
						if (null != data&&_isInited) {
							Map<String, String>  transactionReceipt = (Map<String, String>) data;
							if (transactionReceipt.containsKey(NPStringFog.decode(""))) {
								String receiptStr = transactionReceipt.get(NPStringFog.decode(""));
								UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
										receiptStr);
							}
						}
						break;
					case 7:
						logMsg(NPStringFog.decode(""));
						if (null != data&&_isInited) {
							Map<String, String>  transactionReceipt = (Map<String, String>) data;
							if (transactionReceipt.containsKey(NPStringFog.decode(""))) {
								String receiptStr = transactionReceipt.get(NPStringFog.decode(""));
								UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
										receiptStr);
							}
						}
						break;
					case 11:
						logMsg(NPStringFog.decode(""));
						if (null != data&&_isInited) {
							Map<String, String>  transactionReceipt = (Map<String, String>) data;
							if (transactionReceipt.containsKey(NPStringFog.decode(""))) {
								String receiptStr = transactionReceipt.get(NPStringFog.decode(""));
								UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""),
										receiptStr);
							}
						}
						break;
					default:
						break;
				}
			}
		});
	}

	/**
	 * order query on
	 */
	public void startOrderQuery() {
		logMsg(NPStringFog.decode(""));
		// Double-brace initialization creates an anonymous HashMap subclass whose initializer
		// reads _userLoginId at the moment of the call.
		HashMap<String,Object> map = new HashMap<String, Object>(){
			{
				put(NPStringFog.decode(""),_userLoginId);
			}
		};
		// The callback is null, so the outcome of starting the query never reaches Unity. Results
		// can only arrive through the notify listener.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), map, null);
	}

	/**
	 * order query off
	 */
	public void stopOrderQuery() {
		logMsg(NPStringFog.decode(""));
		// Passes neither parameters nor a callback. It is a fire-and-forget request.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), null, null);
	}

	/**
	 * @param channel
	 */
	public boolean isSupportChannel(String channel) {
		// The result is false on both paths; the channel argument is only logged.
		logMsg(NPStringFog.decode("") + channel);
		if(!_isInited){
			return false;
		}
		boolean enabled = false;
		logMsg(NPStringFog.decode("") + enabled);
		return enabled;
	}

	/**
	 * purchase, cost calculate by SDK
	 * @param productIdentifier
	 * @param cpOrderId
	 * @param levelID
	 * @param VIPLevelID
	 * @param extra
	 */
	public void purchaseProduct(final String productIdentifier,
			final String cpOrderId, final String levelID,
			final String VIPLevelID, final String extra) {
		logMsg(NPStringFog.decode("") + productIdentifier);
		if(!_isInited){
			return;
		}
		_unityPlayerActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The map is built inside the UI-thread runnable, so it captures _userLoginId when
				// the runnable runs rather than when purchaseProduct was called.
				HashMap<String, Object> info = new HashMap(10);
				info.put(NPStringFog.decode(""), _userLoginId);
				info.put(NPStringFog.decode(""), cpOrderId);
				info.put(NPStringFog.decode(""), extra);
				JsonObject jsonObject = new JsonObject();
				jsonObject.addProperty(NPStringFog.decode(""), productIdentifier);
				// Builds an array with one object that holds the product id and a count of 1. For
				// example, "gem_pack" yields a one-element array serialized to a JSON string for
				// the SDK.
				jsonObject.addProperty(NPStringFog.decode(""), Integer.valueOf(1));
				JsonArray productArray = new JsonArray();
				productArray.add(jsonObject);
				info.put(NPStringFog.decode(""),productArray.toString());
				// Completion returns productIdentifier to Unity. Cancel and fail go to different
				// methods with empty payloads, and the error code and message appear only in the
				// logs.
				MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), info, new MSLDPayCallback(){
					@Override
					public void onComplete() {
						logMsg(NPStringFog.decode(""));
						UnityPlayer.UnitySendMessage(_msgManager,
								NPStringFog.decode(""), productIdentifier);
					}

					@Override
					public void onCancel() {
						logMsg(NPStringFog.decode(""));
						UnityPlayer.UnitySendMessage(_msgManager,
								NPStringFog.decode(""), "");
					}

					@Override
					public void onFail(int errCode, String msg) {
						logMsg(NPStringFog.decode("")+errCode+NPStringFog.decode("")+msg);
						UnityPlayer.UnitySendMessage(_msgManager,
								NPStringFog.decode(""), "");
					}
				});
			}
		});

	}

	/**
	 * purchase, cost calculate by plugin
	 * @param price
	 * @param cpOrderId
	 * @param productDescription
	 * @param subject
	 * @param extra
	 */
	public void purchaseProductByCost(final String price,	final String cpOrderId, final String productDescription,
									  final String subject, final String extra) {
		logMsg(NPStringFog.decode("") + price);
		if(!_isInited){
			return;
		}
		_unityPlayerActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> info = new HashMap(10);
				info.put(NPStringFog.decode(""), _userLoginId);
				info.put(NPStringFog.decode(""), cpOrderId);
				info.put(NPStringFog.decode(""), productDescription);
				info.put(NPStringFog.decode(""), subject);
				// The price string is passed to the SDK unchanged; nothing here parses or checks
				// it.
				info.put(NPStringFog.decode(""), price);
				info.put(NPStringFog.decode(""), extra);

				// Unlike purchaseProduct, completion sends an empty payload. Unity must track
				// which purchase it started itself.
				MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), info, new MSLDPayCallback(){
					@Override
					public void onComplete() {
						logMsg(NPStringFog.decode(""));
						UnityPlayer.UnitySendMessage(_msgManager,
								NPStringFog.decode(""), "");
					}

					@Override
					public void onCancel() {
						logMsg(NPStringFog.decode(""));
						UnityPlayer.UnitySendMessage(_msgManager,
								NPStringFog.decode(""), "");
					}

					@Override
					public void onFail(int errCode, String msg) {
						logMsg(NPStringFog.decode("")+errCode+NPStringFog.decode("")+msg);
						UnityPlayer.UnitySendMessage(_msgManager,
								NPStringFog.decode(""), "");
					}
				});
			}
		});
	}

	/**
	 * consume product
	 * @param orderNo
	 */
	public void consume(final String orderNo) {
		logMsg(NPStringFog.decode("") + orderNo);
		if(!_isInited){
			return;
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put(NPStringFog.decode(""), orderNo);
		// Success echoes orderNo back so Unity can mark that order consumed. Failure sends the
		// SDK's message text instead of the order number.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""),map , new MSLDCallback() {
			@Override
			public void onSuccess(String msg, @Nullable Object data) {
				logMsg(NPStringFog.decode("")+msg);
				UnityPlayer.UnitySendMessage(_msgManager,
						NPStringFog.decode(""), orderNo);
			}

			@Override
			public void onFail(int errCode, String msg, @Nullable Object data) {
				logMsg(NPStringFog.decode("")+errCode+NPStringFog.decode("")+msg);
				UnityPlayer.UnitySendMessage(_msgManager,
						NPStringFog.decode(""), msg);
			}
		});
	}

	/**
	 * return local sim card type
	 */
	public int getSimCardType() {
		logMsg(NPStringFog.decode(""));
		// Reads UnityPlayer.currentActivity directly and has no init guard, so this works before
		// init.
		return SimCardTypeUtils.getSimCardType(UnityPlayer.currentActivity);
	}

	/**
	 * return channel id
	 */
	public String getChannelId() {
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			// Before init this returns the NPStringFog.decode result instead of touching _config,
			// which is still null at that point.
			return NPStringFog.decode("");
		}
		return _config.channelId;
	}

	/**
	 * obtain activity list
	 */
	public void getActivityList(){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
	}

	/**
	 *
	 * @param gameLevel  game level
	 * @param partyName  party name
	 * @param vipLevel   vip level
	 * @param balance    coin balance
	 */
	public void postUserInfo(int gameLevel, String partyName,  int vipLevel,int balance) {
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
	}

	/**
	 * show promotion events
	 * @param activityID
	 */
	public void showActivityView(int activityID) {
		logMsg(NPStringFog.decode("") + activityID);
		if(!_isInited){
			return;
		}
		// The id is sent as its decimal text; for example, 42 becomes "42".
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), activityID + "");
	}

	/**
	 *
	 * @param roleId
	 * @param dataType
	 */
	public void reportUserGameData(String roleId, String dataType){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
	}

	public void versionUpdateCheck(){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// ARouter resolves the UpdateProvider implementation. The outcome goes to updateCallBack,
		// which only logs, so Unity hears nothing from the update check.
		ARouter.getInstance().navigation(UpdateProvider.class).checkUpdate(_unityPlayerActivity, Uri.EMPTY, updateCallBack);
	}

	public void updateVersion(){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// Uses the same provider lookup and callback as versionUpdateCheck, but starts the update
		// itself.
		ARouter.getInstance().navigation(UpdateProvider.class).update(_unityPlayerActivity, Uri.EMPTY, updateCallBack);
	}

	// the update provider's answer: whether a new version is there, or how the update ended
	private final SDKRouterCallBack updateCallBack = new SDKRouterCallBack() {
		// Both outcomes are written only to the debug log, and nothing reaches Unity. This field
		// is created when the singleton is constructed, so both update methods can use it.
		@Override
		public void onSuccess(String msg, Object data) {
			logMsg(msg + data);
		}

		@Override
		public void onFail(int errCode, String msg, Object data) {
			logMsg(errCode + msg);
		}
	};

	/**
	 *
	 * @param isGuest
	 */
	public void startBbsSdkMain(boolean isGuest){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// The forum platform is initialized on every call, before its main activity is launched,
		// with the guest flag passed through unchanged.
		GsdSdkPlatform.getInstance().init(_unityPlayerActivity, isGuest);
		_unityPlayerActivity.startActivity(new Intent(_unityPlayerActivity, GsdSdkMainActivity.class));
	}

	public void checkShowQuestionnaire(){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;

		}
		// A synchronous query whose result is unboxed from Boolean. true and false each map to a
		// different string in the message sent to Unity.
		boolean result = (Boolean) MSLDSDK.syncAction(_unityPlayerActivity, NPStringFog.decode(""),null);
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), result ? NPStringFog.decode("") : NPStringFog.decode(""));

	}

	public void isShowQuestionnaireView(){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
	}

	public void showQuestionnaireView(final String serverId,final String level,final String accuringAmounts,final String consecutiveDays,final String extra){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		_unityPlayerActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The player id is placed under two keys alongside the survey fields. The try
					// block catches only exceptions thrown while the action is being issued, not
					// failures reported later through the callback.
					MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), new HashMap<String, Object>() {
						{
							put(NPStringFog.decode(""), _userLoginId);
							put(NPStringFog.decode(""),serverId);
							put(NPStringFog.decode(""), _userLoginId);
							put(NPStringFog.decode(""),level);
							put(NPStringFog.decode(""),accuringAmounts);
							put(NPStringFog.decode(""), consecutiveDays);
							put(NPStringFog.decode(""),extra);
						}
					}, new MSLDCallback() {
						// Success and failure call different Unity methods, both with empty
						// payloads, so only the method name tells them apart.
						@Override
						public void onSuccess(String msg, Object data) {
							UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
						}

						@Override
						public void onFail(int errCode, String msg, Object data) {
							UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void showBindAccountView(){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		_unityPlayerActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Takes no parameters. The outcome is reported to Unity by method name only.
				MSLDSDK.action(_unityPlayerActivity,
						NPStringFog.decode(""), null, new MSLDCallback() {
							@Override
							public void onSuccess(String msg, @Nullable Object data) {
								UnityPlayer.UnitySendMessage(_msgManager,
										NPStringFog.decode(""), "");
							}

							@Override
							public void onFail(int errCode, String msg, @Nullable Object data) {
								UnityPlayer.UnitySendMessage(_msgManager,
										NPStringFog.decode(""), "");
							}
						});
			}
		});

	}

	public void getVerificationCode(final String phoneNumber){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// Unlike showBindAccountView, this runs on the caller's thread without runOnUiThread.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), new HashMap() {
			{
				put(NPStringFog.decode(""), phoneNumber);

			}
		}, new MSLDCallback() {
			@Override
			public void onSuccess(String msg, Object data) {
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
			}

			@Override
			public void onFail(int errCode, String msg, Object data) {
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");			}
		});
	}

	public void loginByPhone(final String phoneNumber, final String verifyCode){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// Success sends only an empty payload and does not read the account, so _userLoginId is
		// left as it was.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), new HashMap() {
			{
				put(NPStringFog.decode(""), phoneNumber);
				put(NPStringFog.decode(""), verifyCode);
			}
		}, new MSLDCallback() {
			@Override
			public void onSuccess(String msg, Object data) {
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
			}

			@Override
			public void onFail(int errCode, String msg, Object data) {
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");			}
		});

	}

	public void realNameAuth(final String username,final String idNumber){
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// The name and id number travel only in the request map. Unity learns success or failure
		// through the method name alone.
		MSLDSDK.action(_unityPlayerActivity, NPStringFog.decode(""), new HashMap() {
			{
				put(NPStringFog.decode(""), username);
				put(NPStringFog.decode(""), idNumber);
			}
		}, new MSLDCallback() {
			@Override
			public void onSuccess(String msg, Object data) {
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
			}

			@Override
			public void onFail(int errCode, String msg, Object data) {
				UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");			}
		});
	}

	public void bindUserInfo(int type) {
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}

		// Makes no SDK call; once initialized it always sends an empty payload.
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), "");
	}

	public void getAccount() {
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return;
		}
		// Fetches the current account synchronously on every call. The message joins player id,
		// phone number, the verification flag mapped to one of two strings, and the token
		// constant, each separated by the same separator.
		MSLDAccount account =(MSLDAccount)MSLDSDK.syncAction(_unityPlayerActivity, NPStringFog.decode(""), null);
		String authToken =  NPStringFog.decode("");
		UnityPlayer.UnitySendMessage(_msgManager, NPStringFog.decode(""), account.playerId + NPStringFog.decode("") + account.phoneNumber
				+ NPStringFog.decode("") + (account.realNameVerified ? NPStringFog.decode("") : NPStringFog.decode("")) + NPStringFog.decode("") + authToken);
	}

	public boolean getIsRealNameAuth() {
		logMsg(NPStringFog.decode(""));
		if(!_isInited){
			return false;
		}
		MSLDAccount account =(MSLDAccount)MSLDSDK.syncAction(_unityPlayerActivity, NPStringFog.decode(""), null);
		// Queries a fresh account each time rather than caching it.
		return account.realNameVerified;
	}


	/**
	 * Returns null after printing the stack trace if RSAUtils throws, so callers must handle a
	 * null result.
	 */
	public String RSAEncrypt(String content,String publicKey){
		String cryKey = null;
		try {
			cryKey = RSAUtils.encryptByPublicKey(content, publicKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cryKey;
	}

	/**
	 * Decrypts with the public key and returns null on any exception.
	 */
	public String RSAPublicDecrypt(String content, String publicKey) {
		String cryKey = null;
		try {
			cryKey = RSAUtils.decryptByPublicKey(content, publicKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cryKey;
	}

	public String RSAPublicDecryptBase64Decoded(String content, String publicKey) {
		String cryKey = null;
		try {
			// Encodes the content in the named charset and passes the raw bytes to the byte-array
			// overload. The resulting bytes become a String in the platform default charset.
			byte[] decodedData = RSAUtils.decryptByPublicKey(content.getBytes(NPStringFog.decode("")), publicKey);
			cryKey = new String(decodedData);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cryKey;
	}



	public void logMsg(String msg) {
		// Debug mode is false until init runs, so messages logged earlier, such as those from
		// getMobileModel, are dropped.
		if (_debugMode) {
			Log.i(NPStringFog.decode(""), msg);
		}
	}

}
