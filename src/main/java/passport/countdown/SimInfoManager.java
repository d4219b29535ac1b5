/*
 * Collects slot, device id, subscriber id, SIM state and operator data for up to two SIM cards,
 * and derives an operator type from them. getOperatorType lazily creates the shared mInstance. It
 * picks the operator of the card in the default data slot, falls back to
 * TelephonyManager.getSimOperator, and maps the code to a small int, with -1 meaning unknown.
 * getSimInfo fills a cached SimInfo, trying each value in turn through a reflective per-slot
 * method, a Gemini variant, and then the plain TelephonyManager call. invokeMethod turns
 * reflection failures into TelephonyException, and that exception is what moves each query to its
 * next fallback.
 */
package passport.countdown;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.http.request.PassportSignHelper;
import app.plugin.util.PluginUtils;
import passport.helper.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>
 * Management of dual SIM card information
 */
public class SimInfoManager {
	/**
	 * Holds data for two cards; first-card data is kept in mImsi, mMasterIdex and mMasterOperator.
	 * Second-card data is kept in mImei, mTelePhony, mImsiReady, mSlaveIdex and mSlaveOperator.
	 * Indexes start at -1 and strings at "", and the null-checked setters never replace a value
	 * with null.
	 */
	public static class SimInfo {

		/**
		 * Written only through setDeviceId, which in getSimInfo receives the device id queried for
		 * slot 1.
		 */
		public String mImei = "";
		/**
		 * First card's subscriber id, set through setImsi.
		 */
		public String mImsi = "";
		/**
		 * Second card's subscriber id, set through setTelePhony.
		 */
		public String mTelePhony = "";
		/**
		 * Ready state of the second card.
		 */
		public boolean mImsiReady = false;
		public int mMasterIdex = -1;
		public int mSlaveIdex = -1;
		public String mMasterOperator = "";
		public String mSlaveOperator = "";
		/**
		 * Slot index of the default data subscription; getOperatorType compares it with
		 * mMasterIdex and mSlaveIdex.
		 */
		public int mDefaultIndex = -1;

		/**
		 * Stores the index and returns it unchanged.
		 */
		public static int setDefaultIndex(SimInfo simInfo, int index) {
			simInfo.mDefaultIndex = index;
			return index;
		}

		// the state is passed through but not stored
		public static boolean setSimReady(SimInfo simInfo, boolean ready) {
			return ready;
		}

		/**
		 * Stores the ready state of the second card and returns it.
		 */
		public static boolean setSlaveReady(SimInfo simInfo, boolean ready) {
			simInfo.mImsiReady = ready;
			return ready;
		}

		public int getMasterIdex() {
			return mMasterIdex;
		}

		// the value is not kept
		public void setMasterIdex(int subscriptionId) {
		}

		// the value is not kept
		public void setImei(String imei) {
		}

		// the value is not kept
		public void setTimsiReady(boolean ready) {
		}

		// the value is not kept
		public void setSlave(int subscriptionId) {
		}

		/**
		 * A null argument leaves the previous value; "" clears it, which the slot-swap code relies
		 * on.
		 */
		public void setDeviceId(String deviceId) {
			if (deviceId != null) {
				mImei = deviceId;
			}
		}

		public void setImsi(String imsi) {
			if (imsi != null) {
				mImsi = imsi;
			}
		}

		public void setTelePhony(String telePhony) {
			if (telePhony != null) {
				mTelePhony = telePhony;
			}
		}
		/**
		 * Sets only the first card's operator; the second card's operator is assigned straight to
		 * mSlaveOperator, where null can be stored.
		 */
		public void setOperator(String operator) {
			if (operator != null) {
            	mMasterOperator=operator;
			}
		}
	}


	/**
	 * Checked exception whose message is the name of the reflective method that failed; callers
	 * catch it to try the next fallback.
	 */
	public static class TelephonyException extends Exception {
      
		public static final long serialVersionUID = -996812356902545308L;

		public TelephonyException(String message) {
			super(message);
		}
	}

	/**
	 * Created lazily by getOperatorType and never reset in this class, so its cached mSimInfo
	 * lasts as long as the class does.
	 */
	public static SimInfoManager mInstance = null;
	public SimInfo mSimInfo = null;

    public static int getOperatorType(Context context) {
		// Returns before any SIM query, so no SimInfo is cached while airplane mode is on.
		if (android.provider.Settings.System.getInt(
				context.getApplicationContext().getContentResolver(),
				android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1) {
			return -1;// 飞行模式直接不拿
		}
		try {
			if (mInstance == null) {
				mInstance = new SimInfoManager();
			}
			SimInfo simInfo = mInstance.getSimInfo(context);
			String imei = "";
			// Picks the operator of the card whose slot equals the default data slot. For example,
			// master 0, slave 1 and default 1 select mSlaveOperator. If no index matches, or the
			// chosen operator is null or empty, getSimOperator is used instead.
			if (simInfo.mMasterIdex == simInfo.mDefaultIndex) {
				imei = simInfo.mMasterOperator;
			}else if(simInfo.mSlaveIdex == simInfo.mDefaultIndex){
				imei = simInfo.mSlaveOperator;
			}else{
				imei = "";
			}
			if(TextUtils.isEmpty(imei)){
				TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE ));
				// Without a TelephonyManager the operator stays empty and the method returns -1.
				if (telephonyManager != null) {
					imei =telephonyManager.getSimOperator(); 
				}
			}

			if (!TextUtils.isEmpty(imei)) {

				// map the SIM operator code (MCC+MNC) to an operator type
				switch (imei) {
				// Example: an operator code of "46001" returns 2, and a code not listed, such as
				// "46020", falls to default and returns -1.
				case "46000":
					return 1;
				case "46002":
					return 1;
				case "46007":
					return 1;
				case "46003":
					return 3;
				case "46009":
					return 2;
				case "46001":
					return 2;
				case "46004":
					return 1;
				case "46005":
					return 3;
				case "46006":
					return 2;
				case "46011":
					return 3;
				default:
					return -1;
				}
			}
		} catch (Exception e) {
			// Exceptions that escape getSimInfo end here and give -1. Examples are a
			// SecurityException from an unguarded direct TelephonyManager call and a
			// NumberFormatException from invokeBooleanMethod.
			LogUtil.log("UMCTelephonyManagement", e.getMessage());
		}
		return -1;
	}

    
	/**
	 * The first call does all the queries and caches the result, and later calls return the same
	 * object even if the cards change. mSimInfo is assigned before the queries, so an exception
	 * thrown by a final direct TelephonyManager call before API 22 leaves a partly filled object
	 * cached; from API 22 a missing-permission SecurityException there is logged instead.
	 */
	public SimInfo getSimInfo(Context context) {  //获取sim卡信息
		if (mSimInfo == null) {
			mSimInfo = new SimInfo();
			
			// From API 22 the active subscription list decides which cards are read; older
			// releases query the fixed slots 0 and 1.
			if (android.os.Build.VERSION.SDK_INT >= 22) {
				TelephonyManager telephonyManager = ((TelephonyManager) context
						.getApplicationContext().getSystemService(
								Context.TELEPHONY_SERVICE));

				if (telephonyManager != null) {
					SubscriptionManager subscriptionManager = SubscriptionManager
							.from(context.getApplicationContext());

					// A null manager or list leaves countOfSub at 0, so no card data is read and
					// the indexes stay at -1.
					List<SubscriptionInfo> subList = null;
					int countOfSub = 0;
					if (subscriptionManager != null) {
						subList = subscriptionManager
								.getActiveSubscriptionInfoList();
					}
					if (subList != null) {
						countOfSub = subList.size();
					}

					if (countOfSub > 0) {
						SubscriptionInfo sub1;
						if (countOfSub == 1) {
							// 有1个sim卡，优先选择这个卡
							sub1 = subList.get(0);
						} else {
							// With two or more cards, the card in slot 0 is the first card; if
							// slot 0 is absent, the list's first entry is used.
							sub1 = findSubscriptionBySlot(subList, 0);
						}
						// Only the slot index is stored, because setMasterIdex keeps nothing.
						mSimInfo.mMasterIdex = sub1.getSimSlotIndex();
						mSimInfo.setMasterIdex(sub1.getSubscriptionId());
						try {
							// A TelephonyException, including one wrapping a failure inside the
							// called method, moves to the next step. The result goes to setImei,
							// which keeps nothing.
							mSimInfo.setImei(invokeStringMethod(telephonyManager, "getDeviceId", sub1.getSimSlotIndex())); //获取imei
				
						} catch (TelephonyException ex2) {
							try {
								mSimInfo.setImei(invokeStringMethod(telephonyManager, "getDeviceIdGemini", sub1.getSimSlotIndex()));
						
							} catch (TelephonyException e) {
								try {
									// A SecurityException from the direct call is logged rather
									// than thrown, as in the subscriber-id fallback below.
									mSimInfo.setImei(telephonyManager.getDeviceId()); //原始方法
								} catch (SecurityException se) {
									LogUtil.log("UMCTelephonyManagement", se.getMessage());
								}
						
							}
						}

						try { // 检查卡是否可用
							// Neither setSimReady nor setTimsiReady stores the result, so the
							// first card's ready state is not kept.
							SimInfo.setSimReady(mSimInfo, invokeBooleanMethod(telephonyManager,
									"getSimState", sub1.getSimSlotIndex()));
						} catch (TelephonyException ex2) { 
							try { 
								SimInfo.setSimReady(mSimInfo, invokeBooleanMethod(telephonyManager,
										"getSimStateGemini", sub1.getSimSlotIndex()));
							} catch (TelephonyException ex3) {
								mSimInfo.setTimsiReady(telephonyManager
										.getSimState() == TelephonyManager.SIM_STATE_READY); 
							}
						}

						int vendor = PassportSignHelper.getVendorIndex();
						
						// Only the Gemini fallbacks for subscriber id and operator use simIndex:
						// the slot index when getVendorIndex() is 0, otherwise the subscription
						// id. For example, a card in slot 0 with subscription id 3 gives 0 or 3.
						int simIndex = vendor == 0 ? sub1.getSimSlotIndex() : sub1
								.getSubscriptionId(); 
						try {
							mSimInfo.setImsi(invokeStringMethod(telephonyManager,
									"getSubscriberId", sub1.getSubscriptionId())); //获取卡所属imsi

						} catch (TelephonyException ex2) {
							try {// 获取ImsiId
								mSimInfo.setImsi(invokeStringMethod(
										telephonyManager, "getSubscriberIdGemini",
										simIndex));

							} catch (TelephonyException ex22) {
								try {
									mSimInfo.setImsi(telephonyManager.getSubscriberId());
								} catch (SecurityException se) {
									LogUtil.log("UMCTelephonyManagement", se.getMessage());
								}
				
							}
						}
						try {//获取运营商信息
							mSimInfo.setOperator(invokeStringMethod(
									telephonyManager, "getSimOperator", sub1.getSubscriptionId()));

						} catch (TelephonyException ex2) {
							try {
								mSimInfo.setOperator(invokeStringMethod(
										telephonyManager, "getSimOperatorGemini",
										simIndex));

							} catch (TelephonyException ex3) {
								mSimInfo.setOperator(telephonyManager.getSimOperator());
				
							}

						}
					}

					// 检查手机第2张卡的信息

					int subCount = subList != null ? subList.size() : 0;
					// Second-card data is read only when at least two subscriptions are active.
					// The device-id and state calls use the fixed index 1, not the subscription
					// found below.
					if (subCount > 1) {

						try {
							// The slot-1 device id ends up in mImei through setDeviceId.
							mSimInfo.setDeviceId(invokeStringMethod(
									telephonyManager, "getDeviceId", 1));

						} catch (TelephonyException ex2) {
							try {
								mSimInfo.setDeviceId(invokeStringMethod(
										telephonyManager, "getDeviceIdGemini",
										1));
								
							} catch (TelephonyException ex3) {
								// When both reflective calls fail, the error is only logged;
								// unlike the first card, there is no direct-call fallback.
								PluginUtils.logExceptionWithTag(
										"UMCTelephonyManagement", ex3);
							}
							
						}
						// 检查卡是否可用
						try {
							SimInfo.setSlaveReady(mSimInfo, invokeBooleanMethod(
									telephonyManager, "getSimState", 1));

						} catch (TelephonyException e) {
							try {
								SimInfo.setSlaveReady(mSimInfo, invokeBooleanMethod(
										telephonyManager,
										"getSimStateGemini", 1));

							} catch (TelephonyException ex2) {
								PluginUtils.logExceptionWithTag(
										"UMCTelephonyManagement", ex2);
							}

						}

						// Falls back to the list's first entry when no card is in slot 1, so
						// mSlaveIdex can then equal mMasterIdex.
						SubscriptionInfo sub2 = findSubscriptionBySlot(subList, 1);
						mSimInfo.mSlaveIdex = sub2.getSimSlotIndex();
						mSimInfo.setSlave(sub2.getSubscriptionId());

						// Same vendor rule as for the first card, with 1 as the slot index.
						int simIndex = PassportSignHelper.getVendorIndex() == 0 ? 1 : sub2.getSubscriptionId();
						try {
							mSimInfo.setTelePhony(invokeStringMethod(
									telephonyManager, "getSubscriberId", sub2.getSubscriptionId()));
						} catch (TelephonyException e) {
							try {
								mSimInfo.setTelePhony(invokeStringMethod(
										telephonyManager,
										"getSubscriberIdGemini", simIndex));

							} catch (TelephonyException ex2) {
								PluginUtils.logExceptionWithTag(
										"UMCTelephonyManagement", ex2);
							}

						}
						try {
							// Assigned directly, so a null result is stored as null.
							mSimInfo.mSlaveOperator = invokeStringMethod(
									telephonyManager, "getSimOperator", sub2.getSubscriptionId());

						} catch (TelephonyException e) {
							try {
								mSimInfo.mSlaveOperator = invokeStringMethod(
										telephonyManager,
										"getSimOperatorGemini", simIndex);

							} catch (TelephonyException ex2) {
								PluginUtils.logExceptionWithTag(
										"UMCTelephonyManagement", ex2);
							}

						}
					}
				}

			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context
						.getApplicationContext().getSystemService(
								Context.TELEPHONY_SERVICE);
				// Slots are taken as 0 and 1 here, and the default index starts at -1.
				mSimInfo.mMasterIdex = 0;
				mSimInfo.mSlaveIdex = 1;
				mSimInfo.mDefaultIndex = -1;

				// Both slots are read in one try. If slot 0 succeeds and slot 1 throws, the Gemini
				// pair runs again for both slots, and the final fallback reads only one value.
				try {
					mSimInfo.setImei(invokeStringMethod(telephonyManager,
							"getDeviceId", 0));
					mSimInfo.setDeviceId(invokeStringMethod(telephonyManager,
							"getDeviceId", 1));
				} catch (TelephonyException ex) {
					try {
						mSimInfo.setImei(invokeStringMethod(telephonyManager,
								"getDeviceIdGemini", 0));
						mSimInfo.setDeviceId(invokeStringMethod(
								telephonyManager, "getDeviceIdGemini", 1));

					} catch (TelephonyException ex2) {
						mSimInfo.setImei(telephonyManager.getDeviceId());
					}
				}

				try {

					mSimInfo.setImsi(invokeStringMethod(telephonyManager,
							"getSubscriberId", 0));
					mSimInfo.setTelePhony(invokeStringMethod(telephonyManager,
							"getSubscriberId", 1));
				} catch (TelephonyException ex) {
					try {// 获取ImsiId
						mSimInfo.setImsi(invokeStringMethod(telephonyManager,
								"getSubscriberIdGemini", 0));
						mSimInfo.setTelePhony(invokeStringMethod(
								telephonyManager, "getSubscriberIdGemini", 1));
					} catch (TelephonyException ex2) {
						mSimInfo.setImsi(telephonyManager.getSubscriberId());
					}
				}

				try {// 检查卡是否可用
					mSimInfo.setTimsiReady(invokeBooleanMethod(telephonyManager,
							"getSimState", 0));
					// The slot-1 ready state is stored directly; slot 0's goes to setTimsiReady,
					// which keeps nothing.
					mSimInfo.mImsiReady = invokeBooleanMethod(telephonyManager,
							"getSimState", 1);
				} catch (TelephonyException ex) {
					try {// 检查卡是否可用
						mSimInfo.setTimsiReady(invokeBooleanMethod(
								telephonyManager, "getSimStateGemini", 0));
						mSimInfo.mImsiReady = invokeBooleanMethod(
								telephonyManager, "getSimStateGemini", 1);
					} catch (TelephonyException ex2) {
						mSimInfo.setTimsiReady(telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);
					}
				}

				try {// 获取运营商信息
					mSimInfo.setOperator(invokeStringMethod(telephonyManager,
							"getSimOperator", 0));
					// Stored directly, so a null result is kept as null.
					mSimInfo.mSlaveOperator = invokeStringMethod(
							telephonyManager, "getSimOperator", 1);
				} catch (TelephonyException ex) {
					try {
						mSimInfo.setOperator(invokeStringMethod(telephonyManager,
								"getSimOperatorGemini", 0));
						mSimInfo.mSlaveOperator = invokeStringMethod(
								telephonyManager, "getSimOperatorGemini", 1);
					} catch (TelephonyException ex2) {
						mSimInfo.setOperator(telephonyManager.getSimOperator());
					}

				}

				// only the second card has a subscriber id: move it to the first place
				if (TextUtils.isEmpty(mSimInfo.mImsi)
						&& !TextUtils.isEmpty(mSimInfo.mTelePhony)) {

					// Moves the slot-1 subscriber id, index and operator into the first-card
					// fields and clears the second card's fields, including mImei. For example,
					// mImsi "" with a non-empty mTelePhony ends with mMasterIdex 1 and mSlaveIdex
					// -1. The calls to setImei and setTimsiReady change nothing.
					mSimInfo.setImei(mSimInfo.mImei);
					mSimInfo.setDeviceId("");
					mSimInfo.setImsi(mSimInfo.mTelePhony);
					mSimInfo.setTelePhony("");
					mSimInfo.mMasterIdex = mSimInfo.mSlaveIdex;
					mSimInfo.mSlaveIdex = -1;
					mSimInfo.setTimsiReady(mSimInfo.mImsiReady);
					mSimInfo.mImsiReady = false;
					mSimInfo.setOperator(mSimInfo.mSlaveOperator);
					mSimInfo.mSlaveOperator = "";
					
					mSimInfo.mDefaultIndex = mSimInfo.getMasterIdex();
				}
				// only the first card has a subscriber id
				else if (!TextUtils.isEmpty(mSimInfo.mImsi)
						&& TextUtils.isEmpty(mSimInfo.mTelePhony)) {

					// Resets the second card's fields; mTelePhony is already empty here.
					mSimInfo.setDeviceId("");
					mSimInfo.mImsiReady = false;
					mSimInfo.mSlaveIdex = -1;
					
					mSimInfo.mDefaultIndex = mSimInfo.getMasterIdex();
				}
				// no card has a subscriber id
				else if (TextUtils.isEmpty(mSimInfo.mImsi)
						&& TextUtils.isEmpty(mSimInfo.mTelePhony)) {

					// With neither subscriber id, both indexes become -1 and mImei is emptied; the
					// operator strings stay as they were read.
					mSimInfo.setImei("");
					mSimInfo.setDeviceId("");
					mSimInfo.mMasterIdex = -1;
					mSimInfo.mSlaveIdex = -1;
					mSimInfo.setTimsiReady(false);
					mSimInfo.mImsiReady = false;
					mSimInfo.mDefaultIndex = -1;
				}

			}
			// From API 22 the default index is the slot of the default data subscription, read by
			// reflection; a null result leaves -1. Older releases always get -1.
			if (android.os.Build.VERSION.SDK_INT >= 22) {
				SubscriptionManager subscriptionManager = SubscriptionManager
						.from(context.getApplicationContext());

				if (subscriptionManager != null) {
					try {
						SubscriptionInfo sub = null;

						if (android.os.Build.VERSION.SDK_INT >= 22) {
							// Null arrays make invokeMethod call the no-argument method.
							sub = (SubscriptionInfo) invokeMethod(
									subscriptionManager,
									"getDefaultDataSubscriptionInfo", null, null);
							
						}
						if (sub != null) {
							SimInfo.setDefaultIndex(mSimInfo, sub.getSimSlotIndex());
						}
					} catch (TelephonyException ex) {
						PluginUtils.logExceptionWithTag(
								"UMCTelephonyManagement", ex);
					}
					
				}
			} else
				SimInfo.setDefaultIndex(mSimInfo, -1);

			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getApplicationContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo info = connectivityManager.getActiveNetworkInfo();
				if (info != null) {
					// the connection type is checked but not recorded
					if (info.getType() == ConnectivityManager.TYPE_WIFI
							&& info.getState() == NetworkInfo.State.CONNECTED) {
					} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
						
						if (info.getState() == NetworkInfo.State.CONNECTED) {
						}
					}
					
				}
			}
			System.currentTimeMillis();
		}
		return mSimInfo;
	}

	/**
	 * Looks up a public method by name on the object's runtime class and calls it; if either array
	 * is null, it calls the no-argument overload. Four failures become a TelephonyException named
	 * after the method: a missing method, an access failure, an exception thrown inside the
	 * method, and a failed class lookup. Other runtime exceptions pass through.
	 */
	public final Object invokeMethod(Object invocationObj, String methodName,
			Object[] paraObject, Class[] parasType) throws TelephonyException {

		Object rs;
		try {
			Class<?> cls = Class.forName(invocationObj.getClass().getName());
			if (paraObject == null || parasType == null) {
				Method method = cls.getMethod(methodName);
				rs = method.invoke(invocationObj);
			} else {
				Method method = cls.getMethod(methodName, parasType);
				rs = method.invoke(invocationObj, paraObject);
				
			}

		} catch (NoSuchMethodException ex) {
			throw new TelephonyException(methodName);
		} catch (IllegalAccessException ex) {
			throw new TelephonyException(methodName);
		} catch (InvocationTargetException ex) {
			throw new TelephonyException(methodName);
		} catch (ClassNotFoundException ex) {
			throw new TelephonyException(methodName);
		}

		return rs;
	}

	/**
	 * Boxes simIndex, which matches a method declared with a primitive int parameter. A null
	 * result gives null, which the SimInfo setters ignore.
	 */
	public final String invokeStringMethod(TelephonyManager tm, 
			String methodName, int simIndex) throws TelephonyException {

		Object rs = invokeMethod(tm, methodName, new Object[] { simIndex },new Class[] { int.class });
		String result = null;
		if (rs != null) {
			result = rs.toString();
		}
		return result;
	}

	/**
	 * Parses the result's text as an int and compares it with SIM_STATE_READY; null gives false.
	 * Non-numeric text throws NumberFormatException, which is not a TelephonyException and so
	 * bypasses the fallbacks.
	 */
	public final boolean invokeBooleanMethod(TelephonyManager tm, String methodName,
			int simIndex) throws TelephonyException {

		boolean rs = false;
		Object o = invokeMethod(tm, methodName, new Object[] { simIndex },
				new Class[] { int.class });
		if (o != null) {
			int rf = Integer.parseInt(o.toString());
			if (rf == TelephonyManager.SIM_STATE_READY) {
				rs = true;
				
			}
		}
		return rs;
	}

	/**
	 * Returns the last entry whose slot equals slotIndex, or the first entry when none matches.
	 * For example, slots [1, 0] with slotIndex 0 give the second entry, and with slotIndex 2 the
	 * first. The list must not be empty; both callers check its size first.
	 */
	@SuppressLint("NewApi")
	public final SubscriptionInfo findSubscriptionBySlot(List<SubscriptionInfo> subs,
			int slotIndex) {
		SubscriptionInfo result = subs.get(0);

		for (SubscriptionInfo si : subs) {
			if (si.getSimSlotIndex() == slotIndex) {
				result = si;

			}
		}
		return result;
	}
}
