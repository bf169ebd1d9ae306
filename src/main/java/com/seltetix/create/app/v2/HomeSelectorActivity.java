/*
 * Routes app startup: onCreate picks one of three paths from the launch intent. After a crash it
 * shows a dialog and fetches the utility data once the user confirms. A notification or service
 * launch clears notifications and fetches at once. A normal launch runs a chain: GCM setup,
 * registerOnServer, getMerchantLocationDetail (which starts ProximityAlertService), then
 * getUtiltityData. The utility response is parsed off the UI thread by get_utility into static
 * MyApplication state and this class's static lists, which later screens read. Its onPostExecute
 * stores the layout and app ids, applies the language and calls conditionMethod to open the right
 * screen and finish this one.
 */
package com.seltetix.create.app.v2;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Criteria;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.estore.CategoryProductDetails;
import com.seltetix.create.app.v2.estore.PushDetails;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.wrapper.AppConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppHomeButtonConfigWrapper;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.EstoreCategoryWrapper;
import com.seltetix.create.app.v2.wrapper.GalleryWrapper;
import com.seltetix.create.app.v2.wrapper.MerchantWrapper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own OnComplete callback only for the utility request; the GCM,
 * server-registration and merchant-location requests use anonymous callbacks that continue the
 * startup chain.
 */
public class HomeSelectorActivity extends BaseFragmentActivity implements
		ApiInterface.OnComplete {
	/**
	 * Holds the active network read by proceed, which decides between the GCM path and the
	 * no-network dialog.
	 */
	NetworkInfo net_info = null;

	private RelativeLayout spalshLayout;
	/**
	 * Set in get_utility to the last path segment of ttf_file_path. DownloadFileFromURL writes
	 * every download it runs to a file of this name.
	 */
	public static String ttf_filename;

	/**
	 * Field copy used by get_utility.onPostExecute to persist the home layout id and application
	 * id.
	 */
	SavedPreferences sp;
	/**
	 * Screen size in pixels, set in onCreate before anything else runs so later screens can read
	 * it statically.
	 */
	public static int deviceWidth, deviceHeight;
	/**
	 * Replaced with a new list on each parse; one wrapper per app-home gallery item, in response
	 * order.
	 */
	public static ArrayList<GalleryWrapper> _objGalleryList = new ArrayList<GalleryWrapper>();
	/**
	 * Filled only when layout_id is "5". It is appended to rather than replaced, which is why
	 * onCreate clears it.
	 */
	public static ArrayList<CategoryProductDetails> _objEstoreProductList = new ArrayList<CategoryProductDetails>();
	public static ArrayList<EstoreCategoryWrapper> _objEstoreCategoryList = new ArrayList<EstoreCategoryWrapper>();
	/**
	 * Takes the background_android_image of the app-module entry whose identifier is "home",
	 * compared ignoring case.
	 */
	public static String home_backgournd_image = "";
	/**
	 * One entry per gallery item, in the same order as _objGalleryList, appended on each parse.
	 */
	public static ArrayList<String> imageUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_selector);
		// Device Width & Hieght
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Reads the current display's metrics so the width and height below are in pixels.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		deviceWidth = displaymetrics.widthPixels;
		deviceHeight = displaymetrics.heightPixels;
		sp = new SavedPreferences(this);

		// These static lists are appended to in get_utility. Clearing them here keeps
		// a relaunch from adding the entries twice.
		_objEstoreCategoryList.clear();
		_objEstoreProductList.clear();
		imageUrls.clear();

		spalshLayout = (RelativeLayout) findViewById(R.id.spalsh_layout);

		// Chack whether unhandled exception occured before or not
		if (getIntent().hasExtra("is_app_crashed")
				&& getIntent().getBooleanExtra("is_app_crashed", false)) {
			// Crash relaunch: nothing is fetched while the dialog is open. The utility request
			// starts only after the positive button is pressed.
			Bundle bundle = new Bundle();
			bundle.putString("message", getString(R.string.crash_message));
			CustomDialogFragment customDialogFragment = CustomDialogFragment
					.newInstance(bundle);
			FragmentManager fm = getFragmentManager();
			customDialogFragment.show(fm, "");
			customDialogFragment
					.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
						@Override
						public void onPositiveClick(final DialogInterface dialog) {
							// The dialog is dismissed first, then the fetch starts. A null dialog
							// means no fetch and the activity stays on the splash layout.
							if (dialog != null) {
								dialog.dismiss();
								getUtiltityData();
							}
						}
					});
		} else if (getIntent().getBooleanExtra("notification", false)
				|| getIntent().getBooleanExtra("service", false)) {

			// Launched from a notification or service, so every notification this app has posted
			// is cleared before reloading.
			NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancelAll();
			// These launches skip GCM registration and the merchant location request and go
			// straight to the utility data.
			getUtiltityData();

		} else {
			// Normal launch: GCM setup, then server registration and the merchant location fetch,
			// which calls getUtiltityData at its end.
			registerGCM();
		}
	}

	/**
	 * This method is calling UTILITY API for getting new data.
	 */
	private void getUtiltityData() {
		// The utility API gets "tab" or "mobile", so the server can answer with data for the
		// device class.
		String type = "";
		if (MyApplication.isTablet()) {
			type = "tab";
		} else {
			type = "mobile";
		}
		SavedPreferences sp = new SavedPreferences(getApplicationContext());
		// The app id is sent as text; the result comes back to this activity's onSuccess or
		// onError.
		CreateAppApiClient.HomeManagement.getUtiltiyData(this, ""
				+ sp.get_app_id(), type, this);
	}

	@Override
	public void onSuccess(Object object) {
		// A null response starts no parse and no navigation, so the activity stays on the splash
		// layout.
		if (null != object) {
			// Parsing and font downloads run on the AsyncTask worker; navigation happens later in
			// its onPostExecute.
			new get_utility().execute(object.toString());
		}
	}

	@Override
	public void onError(RestError error) {
		// The dialog cannot be cancelled, so the only way out is the positive button, which
		// replaces this screen with AppCodeActivity.
		Bundle bundle = new Bundle();
		bundle.putString("message", getString(R.string.error_message));
		bundle.putBoolean("cancelable", false);
		CustomDialogFragment customDialogFragment = CustomDialogFragment
				.newInstance(bundle);
		FragmentManager fm = getFragmentManager();
		customDialogFragment.show(fm, "");
		customDialogFragment
				.setDialogPositiveButtonClickListener(new CustomDialogFragment.DialogPositiveButtonClickListener() {
					@Override
					public void onPositiveClick(final DialogInterface dialog) {
						Intent i = new Intent(HomeSelectorActivity.this,
								AppCodeActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.slide_in_right,
								R.anim.slide_out_left);
						finish();
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called from get_utility.onPostExecute after the config is parsed. The notification extra is
	 * checked first, then the service extra, then layout_id.
	 */
	public void conditionMethod() {
		if (getIntent().getBooleanExtra("notification", false)) {
			// Passes the wrapper held statically in ShowMessageActivity._wrapper to mylistener,
			// then closes this screen.
			mylistener(ShowMessageActivity._wrapper);
			finish();

		} else if (getIntent().getBooleanExtra("service", false)) {
			try {
				String module = getIntent().getStringExtra("module");
				// With no module named, the target is the home screen chosen from the stored home
				// id, which onPostExecute has just saved from layout_id.
				if (TextUtils.isEmpty(module)) {
					module = "home";
					redirectPushNotificationModule(module);
				} else {
					// Builds a module wrapper from the intent. relation_id falls back to "" when
					// the extra is absent, and app_access is always "".
					AppModuleWrapper _obj = new AppModuleWrapper();
					_obj.identifier = module;
					if (getIntent().hasExtra("relation_id")) {
						_obj.relation_id = getIntent()
								.getStringExtra("relation_id");
					} else {
						_obj.relation_id = "";
					}
					_obj.app_access = "";

					mylistener(_obj);
					finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (MyApplication._objAppConfigWrapper.layout_id != null) {
			// layout_id is parsed as an int, e.g. "3" opens HomeActivityType3. Numbers outside 1
			// to 7 hit the default and open nothing.
			switch (Integer.parseInt(MyApplication._objAppConfigWrapper.layout_id)) {
			case 1: {

				Intent a = new Intent(HomeSelectorActivity.this,
						HomeActivityType1.class);
				startActivity(a);
				finish();
			}
				break;
			case 2: {

				Intent b = new Intent(HomeSelectorActivity.this,
						HomeActivityType2.class);
				startActivity(b);
				finish();

			}
				break;
			case 3: {
				Intent c = new Intent(HomeSelectorActivity.this,
						HomeActivityType3.class);
				startActivity(c);
				finish();
			}
				break;
			case 4: {
				Intent d = new Intent(HomeSelectorActivity.this,
						HomeActivityType4.class);
				startActivity(d);
				finish();
			}
				break;
			case 5: {
				Intent g = new Intent(HomeSelectorActivity.this,
						HomeActivityType5.class);
				startActivity(g);
				finish();
			}
				break;
			case 6: {
				Intent e = new Intent(HomeSelectorActivity.this,
						HomeActivityType6.class);
				startActivity(e);
				finish();
			}
				break;
			case 7: {
				Intent f = new Intent(HomeSelectorActivity.this,
						HomeActivityType7.class);
				startActivity(f);
				finish();
			}
				break;
			default:
				break;
			}
		}
	}

	/* Sets the font on all TextViews in the ViewGroup. Searches recursively for
	 * all inner ViewGroups and TextViews. Must call this method each time a new
	 * View is added.
	 * @param mContainer - The root View of the layout you'd like to set the font
	 * @param mFont - The TypeFace to use. */
	public static final void setAppFont(ViewGroup mContainer, Typeface mFont) {
		// A null container or font is a no-op. Otherwise the tree is walked depth first, and only
		// TextViews and nested ViewGroups are touched.
		if (mContainer == null || mFont == null)
			return;

		final int mCount = mContainer.getChildCount();
		// Loop through all of the children.
		for (int i = 0; i < mCount; ++i) {
			final View mChild = mContainer.getChildAt(i);
			// Any TextView subclass, such as a Button, matches here. The views with ids home and
			// back_button get the FontAwesome typeface instead of mFont.
			if (mChild instanceof TextView) {
				// Set the font if it is a TextView.
				if (mChild.getId() == R.id.home
						|| mChild.getId() == R.id.back_button) {
					((TextView) mChild).setTypeface(MyApplication
							.getFontAwesomeTypeFace());
				} else {
					((TextView) mChild).setTypeface(mFont);
				}
			} else if (mChild instanceof ViewGroup)
				// Recursively attempt another ViewGroup.
				setAppFont((ViewGroup) mChild, mFont);
		}
	}

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// GCM
	AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Created once per activity instance by registerGCM and kept for reuse.
	 */
	GoogleCloudMessaging gcm;
	/**
	 * Static registration id from GCMRegistrar, sent to the server by registerOnServer.
	 */
	public static String regId;
	String deviceId;

	/**
	 * Entry point of the normal-launch chain; the GCM instance is obtained before proceed checks
	 * the network.
	 */
	private void registerGCM() {
		if (gcm == null) {
			gcm = GoogleCloudMessaging.getInstance(this);
		}
		proceed();
	}

	private void proceed() {
		// Once the activity is finishing, nothing is started. With no connected network the dialog
		// is shown, and its OK button finishes the activity.
		if (!isFinishing()) {
			ConnectivityManager conn_mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			net_info = conn_mgr.getActiveNetworkInfo();
			if (net_info != null && net_info.getState() != null) // Check if
																	// connected
																	// to
			// internet.
			{
				if (net_info.isAvailable() && net_info.isConnected()) {
					try {
						// checkDevice and checkManifest throw when the device or manifest does not
						// support GCM. Any exception in this block is printed, and startup goes on
						// with getMerchantLocationDetail without registerOnServer.
						GCMRegistrar.checkDevice(this);
						// Make sure the manifest was properly set
						GCMRegistrar.checkManifest(this);
						// The receiver listens for the DISPLAY_MESSAGE action. It is registered
						// only when both GCM checks pass, which is why onDestroy unregisters it
						// inside a try.
						registerReceiver(mHandleMessageReceiver,
								new IntentFilter(
										"com.seltetix.create.app.v2.DISPLAY_MESSAGE"));
						// gets the registration id; returns an empty string
						// if it is not registered
						regId = GCMRegistrar.getRegistrationId(this);

						Log.i("regid", "is" + regId);

						// An empty id means the app is not yet registered with GCM, so
						// registration is requested first.
						if (regId.equals("") || regId.length() == 0) {
							// registration token is empty. Register
							// application with GCM services

							System.out.println("Inside IF");
							try {
								// Registration is requested through GCMRegistrar. registerOnServer
								// then sends regId as it was read before this call.
								GCMRegistrar.register(getApplicationContext(),
										"YOUR_GCM_SENDER_ID");
								if (regId != null) {
									System.out
											.println("Calling service from IF");
									registerOnServer();
								}

							} catch (Exception ex) {
								ex.printStackTrace();
							}
							System.out.println("Regiser Id after:" + regId);
						} else {
							System.out.println("Inside ELse");

							if (regId != null) {
								registerOnServer();
							}

						}
					} catch (Exception ex) {

						// Failures from the GCM checks or receiver registration skip server
						// registration, but startup still continues with the merchant location
						// fetch.
						System.out.println(ex);
						getMerchantLocationDetail();
					}

					System.out.println("Register in IF:" + regId);
				} else {
					show_network_msg();
				}

			} else {
				show_network_msg();
			}
		}
	}

	/**
	 * Reacts to only one broadcast message, the account-missing error from GCM, and shows the
	 * sign-in prompt only while push_preference in "sha_pref" is not 1.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		SharedPreferences sha_pref;

		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage;
			Log.i("in", "receive");
			System.out.println("Inside Receiver:");
			newMessage = intent.getExtras().getString("message");
			sha_pref = getSharedPreferences("sha_pref", 0);
			int push_pref = sha_pref.getInt("push_preference", 0);
			// You can make sure you can hold the display with your alert
			Log.i("msg", "is" + newMessage);
			// A wake lock is held while the message is handled and released at the end of
			// onReceive, whichever branch ran.
			WakeLocker.acquire(getApplicationContext());

			Log.i("user", "pref" + push_pref);

			if (newMessage
					.equalsIgnoreCase("From GCM: error (ACCOUNT_MISSING).")) {

				// A value of 1 is written by the Cancel button below, so a user who declined once
				// is not asked again.
				if (push_pref != 1) {
					final AlertDialog.Builder builder = new AlertDialog.Builder(
							HomeSelectorActivity.this);
					builder.setTitle(getString(R.string.accountMissing));
					builder.setMessage("To receive push notifications one Google account is needed");
					builder.setPositiveButton("Sign In",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int arg1) {

									// Opens the system add-account screen with request code 11.
									Intent intent = new Intent(
											Settings.ACTION_ADD_ACCOUNT);
									startActivityForResult(intent, 11);
								}
							});
					builder.setNegativeButton(getString(R.string.cancel),
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Stores the refusal with commit before restarting, so the new
									// instance already sees the value 1.
									SharedPreferences.Editor pre_edit = sha_pref
											.edit();
									pre_edit.putInt("push_preference", 1);
									pre_edit.commit();
									// Starts a fresh copy of this activity and finishes the
									// current one, so the whole startup chain runs again.
									startActivity(new Intent(
											HomeSelectorActivity.this,
											HomeSelectorActivity.class));
									finish();
								}
							});
					// The dialog is built and shown through runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							builder.create();
							builder.show();
						}
					});
				}
			}
			WakeLocker.release();
		}
	};

	@Override
	protected void onDestroy() {
		Log.i("in", "destroy");
		// Stops the registration task if one was set, so it does not keep running after the
		// activity is gone.
		if (mRegisterTask != null) {
			mRegisterTask.cancel(true);
		}
		// unregisterReceiver throws when the receiver was never registered (no network or failed
		// GCM checks). The empty catch absorbs that, and in that case GCMRegistrar.onDestroy is
		// skipped too.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	/**
	 * Sends the app id, SplashScreen.deviceId and regId to the backend. Success and error both go
	 * on to getMerchantLocationDetail, so a failed registration never blocks startup.
	 */
	private void registerOnServer() {

		SavedPreferences sp = new SavedPreferences(getApplicationContext());
		HashMap<String, String> map = new HashMap<String, String>();

		map.put("application_id", "" + sp.get_app_id());
		map.put("device_id", SplashScreen.deviceId);
		map.put("device_type", "Android");
		map.put("registration_id", regId);
		map.put("device_mode", "production");

		CreateAppApiClient.HomeManagement.registerOnServer(this, map,
				new ApiInterface.OnComplete() {
					@Override
					public void onSuccess(final Object object) {
						getMerchantLocationDetail();
					}

					@Override
					public void onError(final RestError error) {
						getMerchantLocationDetail();
					}
				});

	}

	/**
	 * Accepts an optional minus sign, digits and an optional fraction with digits on both sides.
	 * For example "12.5" and "-3" pass, while ".5", "1e3" and "" fail. Callers check for null
	 * first, since matches is called on str.
	 */
	public static boolean isNumeric(String str) {
		return str.matches("-?\\d+(\\.\\d+)?"); // match a number with optional
												// '-' and decimal.
	}

	/**
	 * Shown when there is no connected network. Pressing OK dismisses the dialog and finishes the
	 * activity, which ends this startup attempt.
	 */
	public void show_network_msg() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				HomeSelectorActivity.this);
		builder.setTitle(getString(R.string.connectionDialog));
		builder.setMessage(getString(R.string.no_internet));
		builder.setPositiveButton(getString(R.string.ok),
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
						finish();
					}
				});
		runOnUiThread(new Runnable() {
			public void run() {
				builder.create();
				builder.show();
			}
		});
	}

	// GET MERCHANT LOCATION DETAIL
	ArrayList<PushDetails> push_list = new ArrayList<PushDetails>();
	private String status = "";
	private double lat, lng;
	private String latitude, longitude, range, notify_difference, message;

	/**
	 * Fetches the merchant's outlet alerts and turns each "info" item into a PushDetails. Only the
	 * last item is handed to ProximityAlertService. Both callbacks start that service and then
	 * call getUtiltityData, so the utility data always loads after this step.
	 */
	private void getMerchantLocationDetail() {
		push_list = new ArrayList<PushDetails>();
		SavedPreferences sp = new SavedPreferences(getApplicationContext());
		CreateAppApiClient.HomeManagement.getMerchantLocationDetail(this, ""
				+ sp.get_app_id(), new ApiInterface.OnComplete() {
			@Override
			public void onSuccess(final Object response) {
				JSONObject jobj;
				JSONArray jarray;

				if (response != null) {
					try {
						jobj = new JSONObject(response.toString());
						status = jobj.getString("status");
						// Items are read only when status is "1". Any other status leaves the list
						// empty, and the service still starts, without extras.
						if (status.equals("1")) {
							jarray = jobj.getJSONArray("info");
							// A JSONException on one item stops the loop, but the items already
							// added stay in push_list and are still used below.
							for (int i = 0; i < jarray.length(); i++) {
								PushDetails pd = new PushDetails();
								JSONObject detail_obj = jarray
										.getJSONObject(i);
								pd.setModule_identifier(detail_obj
										.getString("module_identifier"));
								pd.setOutlet_name(detail_obj
										.getString("outlet_name"));
								pd.setAddress(detail_obj.getString("address"));
								// The range is parsed only when it passes the isNumeric check,
								// like the coordinates below.
								range = detail_obj.getString("range");
								if (range != null && isNumeric(range)) {
									float rang = Float.parseFloat(range);
									pd.setRange(rang);
								}
								message = detail_obj.getString("message");

								notify_difference = detail_obj
										.getString("notify_difference");
								pd.setNotify_difference(notify_difference);

								// Longitude and latitude are set only when numeric. For example
								// "72.87" becomes 72.87, while "" or "n/a" leave the PushDetails
								// default.
								longitude = detail_obj.getString("longitude");
								if (longitude != null) {
									if (isNumeric(longitude)) {
										lng = Double.parseDouble(longitude);
										pd.setLongitude(lng);
									}
								}
								latitude = detail_obj.getString("latitude");
								if (latitude != null) {
									if (isNumeric(latitude)) {
										lat = Double.parseDouble(latitude);
										pd.setLatitude(lat);
									}
								}
								pd.setMessage(message);
								push_list.add(pd);
							}// for close

						}// status==1
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				Intent intent = new Intent(HomeSelectorActivity.this,
						ProximityAlertService.class);
				// Only the last parsed item is sent. With three outlets, index 2 supplies the
				// latitude, longitude, radius, notify_difference, message and module identifier
				// extras.
				if (push_list.size() > 0) {
					System.out.println("Size of list:" + push_list.size());
					Criteria c = new Criteria();
					c.setAccuracy(android.location.Criteria.ACCURACY_COARSE);
					intent.putExtra("LATITUDE_INTENT_KEY",
							push_list.get(push_list.size() - 1).getLatitude());
					intent.putExtra("LONGITUDE_INTENT_KEY",
							push_list.get(push_list.size() - 1).getLongitude());
					intent.putExtra("RADIUS_INTENT_KEY",
							push_list.get(push_list.size() - 1).getRange());
					intent.putExtra("notify_difference",
							push_list.get(push_list.size() - 1)
									.getNotify_difference());
					intent.putExtra("message", push_list.get(push_list.size() - 1)
							.getMessage());
					intent.putExtra("module_identifier",
							push_list
									.get(push_list.size() - 1).getModule_identifier());
					System.out
							.println("In Post Execute: difference:"
									+ push_list.get(
											push_list.size() - 1)
											.getNotify_difference());
				}
				// The service is started even when the list is empty, in which case the intent
				// carries no extras.
				startService(intent);
				getUtiltityData();
			}

			@Override
			public void onError(final RestError error) {
				// push_list was replaced with an empty list before this request and is filled only
				// in onSuccess, so here the service starts without location extras.
				Intent intent = new Intent(HomeSelectorActivity.this,
						ProximityAlertService.class);
				if (push_list.size() > 0) {
					System.out.println("Size of list:" + push_list.size());
					Criteria c = new Criteria();
					c.setAccuracy(android.location.Criteria.ACCURACY_COARSE);
					intent.putExtra("LATITUDE_INTENT_KEY",
							push_list.get(push_list.size() - 1).getLatitude());
					intent.putExtra("LONGITUDE_INTENT_KEY",
							push_list.get(push_list.size() - 1).getLongitude());
					intent.putExtra("RADIUS_INTENT_KEY",
							push_list.get(push_list.size() - 1).getRange());
					intent.putExtra("notify_difference",
							push_list.get(push_list.size() - 1)
									.getNotify_difference());
					intent.putExtra("message", push_list.get(push_list.size() - 1)
							.getMessage());
					intent.putExtra("module_identifier",
							push_list
									.get(push_list.size() - 1).getModule_identifier());
					System.out
							.println("In Post Execute: difference:"
									+ push_list.get(
											push_list.size() - 1)
											.getNotify_difference());
				}
				startService(intent);
				getUtiltityData();
			}
		});
	}

	/**
	 * Parses the utility JSON on a worker thread into static state, then routes from onPostExecute
	 * on the UI thread.
	 */
	private class get_utility extends AsyncTask<String, Void, Void> {
		boolean is_internet = true;

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(final String... params) {

			// Expected shape: a root "info" holding "app-module", "app-config", "app-home" (with
			// "gallery") and "merchant-info". A missing required key throws JSONException, ends
			// parsing at that point and leads to showErrorDialog.
			String result = params[0];
			try {
				final JSONObject jobj = new JSONObject(result);

				// getString returns the JSON text whether "info" is an object or a string, and
				// that text is parsed again for each section.
				final String info = jobj.getString("info");
				final JSONArray appmodulearray = new JSONObject(info)
						.getJSONArray("app-module");
				final String appconfigString = new JSONObject(info)
						.getString("app-config");
				final String apphome = new JSONObject(info)
						.getString("app-home");
				final JSONArray galleryarray = new JSONObject(apphome)
						.getJSONArray("gallery");
				JSONObject merchantInfoObj = new JSONObject(info)
						.getJSONObject("merchant-info");
				// Merchant details are replaced wholesale. A missing username, contact_number or
				// email key ends parsing through the outer catch.
				MyApplication.merchantDetail = new MerchantWrapper();
				MyApplication.merchantDetail.userName = merchantInfoObj
						.getString("username");
				MyApplication.merchantDetail.contactNumber = merchantInfoObj
						.getString("contact_number");
				MyApplication.merchantDetail.email = merchantInfoObj
						.getString("email");

				try {
					// The config wrapper is replaced before app-home is read. This inner try keeps
					// a failure in these optional keys from stopping the app-config parsing below.
					MyApplication._objAppConfigWrapper = new AppConfigWrapper();
					JSONObject home = new JSONObject(apphome);
					if (home.has("logo")) {
						String app_home_logo = home.getString("logo");
						MyApplication._objAppConfigWrapper.action_bar_logo = app_home_logo;

					}
					// logo_linked_module_identifier
					if (home.has("logo_linked_module_identifier")) {
						String app_home_logo_url = home
								.getString("logo_linked_module_identifier");
						MyApplication._objAppConfigWrapper.logo_linked_module_identifier = app_home_logo_url;
					}
					// logo_linked_module_relation_id
					if (home.has("logo_linked_module_relation_id")
							&& !home.getString("logo_linked_module_relation_id")
									.equalsIgnoreCase("null")) {
						String app_home_logo_url_relation_id = home
								.getString("logo_linked_module_relation_id");
						MyApplication._objAppConfigWrapper.logo_linked_module_relation_id = app_home_logo_url_relation_id;
					} else {
						MyApplication._objAppConfigWrapper.logo_linked_module_relation_id = "";
					}

					// promotion_text
					if (home.has("promotion_text")) {
						String home_promotion_text = home
								.getString("promotion_text");
						MyApplication._objAppConfigWrapper.promotion_text = home_promotion_text;
					}

					// promotion_linked_module_identifier
					if (home.has("promotion_linked_module_identifier")) {
						String home_promotion_text_url = home
								.getString("promotion_linked_module_identifier");
						MyApplication._objAppConfigWrapper.promotion_linked_module_identifier = home_promotion_text_url;
					}

					// promotion_linked_module_relation_id
					if (home.has("promotion_linked_module_relation_id")
							&& !home.getString(
									"promotion_linked_module_relation_id")
									.equalsIgnoreCase("null")) {
						String home_promotion_text_url_relation_id = home
								.getString("promotion_linked_module_relation_id");
						MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id = home_promotion_text_url_relation_id;
					} else {
						MyApplication._objAppConfigWrapper.promotion_linked_module_relation_id = "";
					}

					// image_gallery_effect
					if (home.has("image_gallery_effect")) {
						String home_image_gallery_effect = home
								.getString("image_gallery_effect");
						MyApplication._objAppConfigWrapper.image_gallery_effect = home_image_gallery_effect;
					}
					// logo_linked_module_identifier_app_access
					if (home.has("logo_linked_module_identifier_app_access")) {
						String logo_linked_module_identifier_app_access = home
								.getString("logo_linked_module_identifier_app_access");
						MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access = logo_linked_module_identifier_app_access;
					}
					// promotion_linked_module_identifier_app_access
					if (home.has("promotion_linked_module_identifier_app_access")) {
						String promotion_linked_module_identifier_app_access = home
								.getString("promotion_linked_module_identifier_app_access");
						MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access = promotion_linked_module_identifier_app_access;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				System.out
						.println("prmotion access in selectyor:"
								+ MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access);
				// These app-config keys are required, each read through a freshly parsed
				// JSONObject. One missing key stops the parse, and the remaining fields keep their
				// defaults.
				MyApplication._objAppConfigWrapper.application_id = new JSONObject(
						appconfigString).getString("application_id");
				MyApplication._objAppConfigWrapper.app_code = new JSONObject(
						appconfigString).getString("app_code");
				MyApplication._objAppConfigWrapper.layout_id = new JSONObject(
						appconfigString).getString("layout_id");
				MyApplication._objAppConfigWrapper.tab_background_image = new JSONObject(
						appconfigString).getString("tab_background_image");
				MyApplication._objAppConfigWrapper.tab_color_code = new JSONObject(
						appconfigString).getString("tab_color_code");
				MyApplication._objAppConfigWrapper.tab_color_opacity = new JSONObject(
						appconfigString).getString("tab_color_opacity");
				MyApplication._objAppConfigWrapper.show_tab_text = new JSONObject(
						appconfigString).getString("show_tab_text");
				MyApplication._objAppConfigWrapper.tab_text_color_code = new JSONObject(
						appconfigString).getString("tab_text_color_code");

				MyApplication._objAppConfigWrapper.home_header_background_image = new JSONObject(
						appconfigString).getString("home_header_background_image");
				MyApplication._objAppConfigWrapper.home_header_background_color = new JSONObject(
						appconfigString).getString("home_header_background_color");

				/* navigation bar color */
				if (new JSONObject(appconfigString)
						.has("navigation_bar_color")) {
					MyApplication._objAppConfigWrapper.navigation_bar_color = new JSONObject(
							appconfigString).getString("navigation_bar_color");
				} else {
					MyApplication._objAppConfigWrapper.navigation_bar_color = "#ffc0c0c0";
				}

				MyApplication._objAppConfigWrapper.home_header_color_opacity = new JSONObject(
						appconfigString).getString("home_header_color_opacity");

				// global_header_background_image
				MyApplication._objAppConfigWrapper.global_header_background_image = new JSONObject(
						appconfigString)
						.getString("global_header_background_image");
				// global_header_background_color
				MyApplication._objAppConfigWrapper.global_header_background_color = new JSONObject(
						appconfigString)
						.getString("global_header_background_color");
				// global_header_color_opacity
				MyApplication._objAppConfigWrapper.global_header_color_opacity = new JSONObject(
						appconfigString).getString("global_header_color_opacity");
				// global_header_text_color
				MyApplication._objAppConfigWrapper.global_header_text_color = new JSONObject(
						appconfigString).getString("global_header_text_color");
				// The section bar opacity falls back to the app's R.integer.opacity_value
				// resource, turned into text.
				if (new JSONObject(appconfigString)
						.has("global_section_bar_color_opacity")) {
					MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity = new JSONObject(
							appconfigString)
							.getString("global_section_bar_color_opacity");
				} else {
					MyApplication._objAppConfigWrapper.globalSectionBarColorOpacity = String
							.valueOf(getResources().getInteger(
									R.integer.opacity_value));
				}
				// global_section_bar_background_color
				MyApplication._objAppConfigWrapper.global_section_bar_background_color = new JSONObject(
						appconfigString)
						.getString("global_section_bar_background_color");
				// global_section_bar_text_color
				MyApplication._objAppConfigWrapper.global_section_bar_text_color = new JSONObject(
						appconfigString).getString("global_section_bar_text_color");
				// global_even_row_text_color
				MyApplication._objAppConfigWrapper.global_row_even_text_color = new JSONObject(
						appconfigString).getString("global_even_row_text_color");
				// global_even_row_bar_color
				MyApplication._objAppConfigWrapper.global_row_even_bar_color = new JSONObject(
						appconfigString).getString("global_even_row_bar_color");
				// global_odd_row_bar_color
				MyApplication._objAppConfigWrapper.global_row_odd_bar_color = new JSONObject(
						appconfigString).getString("global_odd_row_bar_color");
				// global_odd_row_text_color
				MyApplication._objAppConfigWrapper.global_row_odd_text_color = new JSONObject(
						appconfigString).getString("global_odd_row_text_color");

				MyApplication._objAppConfigWrapper.font_id = new JSONObject(
						appconfigString).getString("font_id");
				MyApplication._objAppConfigWrapper.font_face_name = new JSONObject(
						appconfigString).getString("font_face_name");

				// ttf
				MyApplication._objAppConfigWrapper.ttf_file_path = new JSONObject(
						appconfigString).getString("ttf_file_path");
				// ttf file name
				MyApplication._objAppConfigWrapper.ttf_filename = MyApplication._objAppConfigWrapper.ttf_file_path
						.substring(
								MyApplication._objAppConfigWrapper.ttf_file_path
										.lastIndexOf("/") + 1).trim();
				ttf_filename = MyApplication._objAppConfigWrapper.ttf_file_path
						.substring(
								MyApplication._objAppConfigWrapper.ttf_file_path
										.lastIndexOf("/") + 1).trim();
				MyApplication._objAppConfigWrapper.lang_name = new JSONObject(
						appconfigString).getString("lang_name");
				MyApplication._objAppConfigWrapper.currency = new JSONObject(
						appconfigString).getString("currency");
				MyApplication._objAppConfigWrapper.setting_icon = new JSONObject(
						appconfigString).getString("setting_icon");

				MyApplication._objAppConfigWrapper.global_background_android_image = new JSONObject(
						appconfigString)
						.getString("global_background_android_image");
				// The home buttons list is reset on every parse but filled only when layout_id is
				// "3".
				MyApplication._objAppConfigWrapper._objHomeButtonsList = new ArrayList<AppHomeButtonConfigWrapper>();

				// app home
				JSONObject appHomeJsonObject = new JSONObject(apphome);

				if (appHomeJsonObject.has("logo_linked_module_identifier")) {
					String identifier = appHomeJsonObject
							.getString("logo_linked_module_identifier");
					MyApplication._objAppConfigWrapper.logo_linked_module_identifier = identifier;
				}
				if (appHomeJsonObject.has("logo")) {
					String logoImage = appHomeJsonObject.getString("logo");
					MyApplication._objAppConfigWrapper.logo = logoImage;
				}

				if (appHomeJsonObject.has("logo_background_android_image")) {
					String logo_background_android_image = appHomeJsonObject
							.getString("logo_background_android_image");
					MyApplication._objAppConfigWrapper.logo_background_android_image = logo_background_android_image;
				}

				// logo_linked_module_identifier_app_access
				if (appHomeJsonObject
						.has("logo_linked_module_identifier_app_access")) {
					String logo_linked_module_identifier_app_access = appHomeJsonObject
							.getString("logo_linked_module_identifier_app_access");
					MyApplication._objAppConfigWrapper.logo_linked_module_identifier_app_access = logo_linked_module_identifier_app_access;
				}

				// promotion_text
				if (appHomeJsonObject.has("promotion_text")) {
					String home_promotion_text = appHomeJsonObject
							.getString("promotion_text");
					MyApplication._objAppConfigWrapper.promotion_text = home_promotion_text;
				}
				// promotion_linked_module_identifier
				if (appHomeJsonObject
						.has("promotion_linked_module_identifier")) {
					String home_promotion_text_url = appHomeJsonObject
							.getString("promotion_linked_module_identifier");
					MyApplication._objAppConfigWrapper.promotion_linked_module_identifier = home_promotion_text_url;
				}

				// promotion_linked_module_identifier_app_access
				if (appHomeJsonObject
						.has("promotion_linked_module_identifier_app_access")) {
					String promotion_linked_module_identifier_app_access = appHomeJsonObject
							.getString("promotion_linked_module_identifier_app_access");
					MyApplication._objAppConfigWrapper.promotion_linked_module_identifier_app_access = promotion_linked_module_identifier_app_access;
				}
				// image_gallery_effect
				if (appHomeJsonObject.has("image_gallery_effect")) {
					String home_image_gallery_effect = appHomeJsonObject
							.getString("image_gallery_effect");
					MyApplication._objAppConfigWrapper.image_gallery_effect = home_image_gallery_effect;
				}

				// The module list and map are rebuilt on each parse. isPrivate becomes true if any
				// module's app_access equals "Private", ignoring case.
				MyApplication._objAppModuleList = new ArrayList<AppModuleWrapper>();
				MyApplication.module_list = new HashMap<String, AppModuleWrapper>();
				MyApplication.isPrivate = false;
				for (int i = 0; i < appmodulearray.length(); i++) {
					AppModuleWrapper _obj = new AppModuleWrapper();
					_obj.title = appmodulearray.getJSONObject(i).getString(
							"title");
					_obj.module_image = appmodulearray.getJSONObject(i)
							.getString("module_image");
					_obj.sort_order = appmodulearray.getJSONObject(i)
							.getString("sort_order");
					_obj.identifier = appmodulearray.getJSONObject(i)
							.getString("identifier");
					_obj.app_access = appmodulearray.getJSONObject(i)
							.getString("app_access");
					if (_obj.app_access.equalsIgnoreCase("Private")) {
						MyApplication.isPrivate = true;
					}
					// As with the app-home ids, a missing relation_id or the text "null" is stored
					// as "".
					if (appmodulearray.getJSONObject(i).has("relation_id")
							&& !appmodulearray.getJSONObject(i)
									.getString("relation_id")
									.equalsIgnoreCase("null")) {
						_obj.relation_id = appmodulearray.getJSONObject(i)
								.getString("relation_id");
					} else {
						_obj.relation_id = "";
					}
					_obj.background_android_image = appmodulearray
							.getJSONObject(i).getString(
									"background_android_image");

					if (_obj.identifier.equalsIgnoreCase("home")) {
						home_backgournd_image = _obj.background_android_image;
					}

					System.out.println("identifier:" + _obj.identifier);

					// The module colour is optional per module; a missing key is caught here so
					// the remaining modules are still parsed.
					try {
						_obj.module_background_color = appmodulearray
								.getJSONObject(i).getString(
										"module_background_color");
					} catch (Exception e) {
						System.out.println(e);
					}
					// The home and notification modules are kept out of the list and map. The map
					// is keyed by relation_id, so modules sharing one, for example several with
					// "", leave only the last in the map while all stay in the list.
					if (!_obj.identifier.equalsIgnoreCase("home")
							&& !_obj.identifier.equalsIgnoreCase("notification")) {
						MyApplication._objAppModuleList.add(_obj);
						// put it inside a map
						MyApplication.module_list.put(_obj.relation_id, _obj);
					}

				}

				// The gallery list is replaced, but imageUrls is appended to and is cleared only
				// in onCreate.
				_objGalleryList = new ArrayList<GalleryWrapper>();
				for (int i = 0; i < galleryarray.length(); i++) {
					GalleryWrapper _obj = new GalleryWrapper();
					JSONObject galleryJObj = galleryarray.getJSONObject(i);
					if (galleryJObj.has("image")) {
						_obj.image = galleryJObj.getString("image");
					}
					if (galleryJObj.has("sort_order")) {
						_obj.sort_order = galleryJObj.getString("sort_order");
					}
					// image_linked_module_identifier
					if (galleryJObj.has("image_linked_module_identifier")) {
						_obj.image_linked_module_identifier = galleryJObj
								.getString("image_linked_module_identifier");
					}
					// image_linked_module_identifier_app_access
					if (galleryJObj
							.has("image_linked_module_identifier_app_access")) {
						_obj.image_linked_module_identifier_app_access = galleryJObj
								.getString("image_linked_module_identifier_app_access");
					}

					// image_linked_module_relation_id
					if (galleryJObj.has("image_linked_module_relation_id")
							&& !galleryJObj
									.getString("image_linked_module_relation_id")
									.equalsIgnoreCase("null")) {
						_obj.image_linked_module_relation_id = galleryJObj
								.getString("image_linked_module_relation_id");
					} else {
						_obj.image_linked_module_relation_id = "";
					}

					_objGalleryList.add(_obj);
					imageUrls.add(_obj.image);
				}

				// Only layout "3" reads app_home_button_config from app-config, and there it is
				// required.
				if (MyApplication._objAppConfigWrapper.layout_id
						.equalsIgnoreCase("3")) {
					// app home button config
					JSONArray apphomebuttonconfigarray = new JSONObject(
							appconfigString)
							.getJSONArray("app_home_button_config");

					if (apphomebuttonconfigarray.length() > 0) {
						for (int i = 0; i < apphomebuttonconfigarray.length(); i++) {
							JSONObject homeObj = apphomebuttonconfigarray
									.getJSONObject(i);
							AppHomeButtonConfigWrapper _obj = new AppHomeButtonConfigWrapper();
							_obj.title = homeObj.getString("title");
							_obj.home_button_number = homeObj
									.getString("home_button_number");
							_obj.background_color = homeObj
									.getString("background_color");
							_obj.text_color = homeObj.getString("text_color");
							_obj.identifier = homeObj.getString("identifier");
							_obj.app_access = homeObj.getString("app_access");
							// image_background_android_image
							if (homeObj.has("image_background_android_image")) {
								_obj.home3_image_background_android_image = homeObj
										.getString("image_background_android_image");
							}

							if (homeObj.has("relation_id")
									&& homeObj.getString("relation_id") != null) {
								_obj.relation_id = homeObj
										.getString("relation_id");
							} else {
								_obj.relation_id = "";
							}

							MyApplication._objAppConfigWrapper._objHomeButtonsList
									.add(_obj);
						}

					}
				}
				// Only layout "5" reads the estore object. Its numeric fields arrive as text and
				// are parsed, e.g. "4" becomes 4 and "50.00" becomes 50.0.
				if (MyApplication._objAppConfigWrapper.layout_id
						.equalsIgnoreCase("5")) {
					JSONObject estore = new JSONObject(appconfigString)
							.getJSONObject("estore");
					JSONArray estore_product_array = estore
							.getJSONArray("estore_products");
					JSONArray estore_category_array = estore
							.getJSONArray("estore_category");

					for (int i = 0; i < estore_product_array.length(); i++) {
						CategoryProductDetails _obj = new CategoryProductDetails();
						JSONObject estoreObj = estore_product_array
								.getJSONObject(i);

						_obj.setProduct_id(Integer.parseInt(estoreObj
								.getString("product_id")));
						_obj.setProduct_name(estoreObj
								.getString("product_name"));
						_obj.setProduct_category(estoreObj
								.getString("product_category"));
						_obj.setPrice(estoreObj.getString("price"));
						_obj.setTotal_quantity(Integer.parseInt(estoreObj
								.getString("total_quantity")));
						_obj.setProduct_image(estoreObj
								.getString("product_image"));
						_obj.setAvailable_quantity(Integer
								.parseInt(estoreObj
										.getString("available_quantity")));
						_obj.setDelivery_charge(Double.parseDouble(estoreObj
								.getString("delivery_charges")));
						_obj.setExpress_delivery_charges(Double
								.parseDouble(estoreObj
										.getString("express_delivery_charges")));
						_obj.setDescription(estoreObj.getString("description"));
						_obj.setSort_order((Integer.parseInt(estoreObj
								.getString("sort_order"))));
						// sold_quantity is set only when its text is non-empty and digits only.
						if (!TextUtils.isEmpty(estoreObj.getString("sold_quantity"))
								&& TextUtils.isDigitsOnly(estoreObj
								.getString("sold_quantity"))) {
							_obj.setSold_quantity(Integer.parseInt(estoreObj
									.getString("sold_quantity")));
						}
						// A relation_id key that is present is copied as is; an absent key gives
						// "".
						if (estoreObj.has("relation_id")
								&& estoreObj.getString("relation_id") != null) {
							_obj.setRelation_id(estoreObj
									.getString("relation_id"));
						} else {
							_obj.setRelation_id("");
						}

						_objEstoreProductList.add(_obj);
					}

					for (int i = 0; i < estore_category_array.length(); i++) {
						EstoreCategoryWrapper _obj = new EstoreCategoryWrapper();
						JSONObject estoreCategoryObj = estore_category_array
								.getJSONObject(i);

						_obj.category_id = estoreCategoryObj
								.getString("category_id");
						_obj.category_name = estoreCategoryObj
								.getString("category_name");
						if (estoreCategoryObj.has("relation_id")
								&& estoreCategoryObj.getString("relation_id") != null) {
							_obj.relation_id = estoreCategoryObj
									.getString("relation_id");
						} else {
							_obj.relation_id = "";
						}

						_objEstoreCategoryList.add(_obj);
					}
				}

				// Downnload Font and store it
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/" + "Android/data/" + "com.seltetix.create.app.v2"
						+ "/" + "Files/" + ttf_filename);

				if (MyApplication._objAppConfigWrapper.ttf_file_path.length() > 0
						&& !file.exists()) {
					new DownloadFileFromURL()
							.execute(MyApplication._objAppConfigWrapper.ttf_file_path);

				}
				// Every "ttf" in the path becomes "otf", e.g. "fonts/ttf/A.ttf" becomes
				// "fonts/otf/A.otf". This download is started whether or not the file exists, and
				// it writes to ttf_filename as well.
				String url = MyApplication._objAppConfigWrapper.ttf_file_path
						.replaceAll("ttf", "otf");

				new DownloadFileFromURL().execute(url);
			} catch (JSONException e) {
				// Parsing stopped at the first missing required key. Fields assigned before that
				// keep their values, and onPostExecute still runs.
				CreateAppApiClient.showErrorDialog(HomeSelectorActivity.this);
			}
			return null;

		}

		@Override
		protected void onPostExecute(final Void v) {

			// Persists the layout and app ids for later launches; a null field stores 1.
			// redirectPushNotificationModule later reads the stored home id.
			if (MyApplication._objAppConfigWrapper.layout_id != null) {
				sp.store_home_id(Integer
						.parseInt(MyApplication._objAppConfigWrapper.layout_id));
			} else {
				sp.store_home_id(1);
			}

			if (MyApplication._objAppConfigWrapper.application_id != null) {
				sp.store_app_id(Integer
						.parseInt(MyApplication._objAppConfigWrapper.application_id));
			} else {
				sp.store_app_id(1);
			}

			if (!is_internet) {
				CreateAppApiClient.showErrorDialog(HomeSelectorActivity.this);
			} else {
				try {
					// The locale is changed before conditionMethod, so the next screen starts in
					// the configured language. A failure here is only printed, and routing still
					// happens.
					if (MyApplication._objAppConfigWrapper.lang_name != null) {
						Common.changeLocale(HomeSelectorActivity.this,
								MyApplication._objAppConfigWrapper.lang_name);
					}
				} catch (Exception e) {
					System.out.println(e);
				}

				conditionMethod();
			}
		}

		private class registerDeviceonServer extends
				AsyncTask<Void, Void, Void> {

			@Override
			protected Void doInBackground(Void... params) {

				return null;
			}
		}

		/**
		 * Streams the response in 1024-byte chunks into FileName inside the Files directory,
		 * creating the directories first. The loop stops on the first read that returns zero or
		 * less, and any exception is printed.
		 */
		public void DownloadFile(String httpurl, String FileName) {
			int bufferLength = 0;
			InputStream inputStream;
			byte[] buffer = new byte[1024];
			try {
				System.out.println("Filename ttf" + FileName);
				URL url = new URL(httpurl);
				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.setDoOutput(true);
				urlConnection.connect();
				File SDCardRoot = new File(
						Environment.getExternalStorageDirectory() + "/"
								+ "Android/data/" + "com.seltetix.create.app.v2"
								+ "/" + "Files/");
				SDCardRoot.mkdirs();
				File file = new File(SDCardRoot, FileName);
				FileOutputStream fileOutput = new FileOutputStream(file);
				inputStream = urlConnection.getInputStream();
				while ((bufferLength = inputStream.read(buffer)) > 0) {
					fileOutput.write(buffer, 0, bufferLength);
				}
				fileOutput.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Maps the stored home id (1 to 7) to the matching home activity when text is "home", then
	 * finishes this screen. The id is read once per check, so at most one branch sets the intent.
	 */
	private void redirectPushNotificationModule(final String text) {
		Context context = getApplicationContext();
		Intent notiIntent = null;
		if (text.equalsIgnoreCase("home")) {
			SavedPreferences sp = new SavedPreferences(context);

			if (sp.get_home_id() == 1) {
				notiIntent = new Intent(context, HomeActivityType1.class);
			}
			if (sp.get_home_id() == 2) {
				notiIntent = new Intent(context, HomeActivityType2.class);
			}
			if (sp.get_home_id() == 3) {
				notiIntent = new Intent(context, HomeActivityType3.class);
			}
			if (sp.get_home_id() == 4) {
				notiIntent = new Intent(context, HomeActivityType4.class);
			}
			if (sp.get_home_id() == 5) {
				notiIntent = new Intent(context, HomeActivityType5.class);
			}
			if (sp.get_home_id() == 6) {
				notiIntent = new Intent(context, HomeActivityType6.class);
			}
			if (sp.get_home_id() == 7) {
				notiIntent = new Intent(context, HomeActivityType7.class);
			}
		}
		startActivity(notiIntent);
		finish();
	}

	/**
	 * Downloads a URL into the Files directory under ttf_filename. Input is buffered with 8192
	 * bytes, data is copied 1024 bytes at a time, and total counts the bytes written.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			InputStream input = null;
			OutputStream output = null;
			try {
				URL url = new URL(f_url[0]);
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				input = new BufferedInputStream(url.openStream(),
						8192);
				// Output stream
				File SDCardRoot = new File(
						Environment.getExternalStorageDirectory() + "/"
								+ "Android/data/" + "com.seltetix.create.app.v2"
								+ "/" + "Files/");
				SDCardRoot.mkdirs();
				File file = new File(SDCardRoot, ttf_filename);
				output = new FileOutputStream(file);

				byte data[] = new byte[1024];

				long total = 0;

				// read returns -1 only at end of stream, so every chunk of data, including a short
				// final chunk, is written.
				while ((count = input.read(data)) != -1) {
					total += count;

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
			} finally {
				// Closes the streams when an exception skipped the normal close. Close errors are
				// ignored so one failure does not prevent closing the other.
				try {
					if (output != null)
						output.close();
				} catch (Exception e) {
				}
				try {
					if (input != null)
						input.close();
				} catch (Exception e) {
				}
			}

			return null;

		}

		@Override
		protected void onPostExecute(String file_url) {
			String imagePath = Environment.getExternalStorageDirectory()
					.toString() + "/downloadedfile.jpg";

		}

	}
}
