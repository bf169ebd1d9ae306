/*
 * Shows one loyalty reward as a grid of stars, filled up to the collected count, with its promo
 * image, title, expiry date and HTML description, and lets the user collect a star or redeem the
 * reward. onCreateView sends the reward-detail request, and onSuccess copies the response into
 * fields and calls setData, which rebuilds the stars and picks the button state. A star is
 * collected either by typing a secret code that matches the one from the server, or by a QR scan
 * whose contents match the expected code; both lead to getSecretCode and then setSecretCode. When
 * the count reaches the maximum, the redeem button replaces the collect buttons, and submitting
 * contact details goes through getRedeemDetail to setRedeemData.
 */
package com.seltetix.create.app.v2.loyalty.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.gc.materialdesign.views.CustomProgressDialog;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.Common;
import com.seltetix.create.app.v2.dialog.CustomDialogFragment;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardAdapter;
import com.seltetix.create.app.v2.loyalty.StarDetail;
import com.seltetix.create.app.v2.utility.Utility;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiInterface.OnComplete;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for the initial reward-detail request; the secret-code and redeem requests
 * use their own anonymous listeners, but all three requests share progressBar1.
 */
public class LoyaltyRewardFragment extends Fragment implements ApiInterface.OnComplete {

	/**
	 * Dialog ids understood by showDialog; only these four values have a case there.
	 */
	private static final int wrong_secret_code = 4;

	private static final int enter_secret_code = 3;

	private static final int redeem_confirm_dialog = 5;

	private static final int sucesful_dialog = 8;

	/**
	 * Copied from MyApplication in init and written back in onStart.
	 */
	public String currentlyRelationId = "";

	/**
	 * One StarDetail per star slot: type 1 for a collected star and type 0 for an empty one,
	 * rebuilt by addProduct.
	 */
	ArrayList<StarDetail> addedPlayer;

	View selected_view = null;

	/**
	 * Grid position and view of the last star tapped while collecting was allowed.
	 */
	int star_number;

	/**
	 * Created in getRewardDetail and then reused by the secret-code and redeem requests.
	 */
	protected CustomProgressDialog progressBar1;

	private Button secretCodeBtn;

	/**
	 * Secret code from the reward detail response; the typed code must equal it exactly after
	 * trimming.
	 */
	private String secretCodeOrignal;

	private GridView loyaltyRewardIconGridView;

	private int deviceWidth;

	private int deviceHeight;

	private WebView descriptionTextView;

	/**
	 * Number of stars already collected; setData and setSecretCode compare it with maxNums to
	 * choose between redeem and collect modes.
	 */
	private int counter;

	ImageView puductImage;

	private TextView discountTitle;

	private TextView expireTitle;

	private Button qrCode;

	CallbackManager callbackManager;

	private Button mConfirmBtn;

	private Button redeemButton;

	private Button mCancelBtn;


	private String deviceId;

	private String promoImage;

	private String applicationId;

	private String title;

	private String expiryDate;

	/**
	 * Total number of star slots shown in the grid.
	 */
	private int maxNums;

	private String rewardId;

	/**
	 * 1 lets the user collect a star; any other value makes the collect actions show the wait
	 * message instead.
	 */
	private int rewardallow;

	/**
	 * Number from "time_diference" in the detail response, shown in the wait message followed by
	 * the hour string.
	 */
	private int timeDiff;

	private int timeDifference;

	private int rewardChance;

	private String rewardDesc;

	private String secretCode;

	private int id;

	ImageView orImag;

	private LoyaltyRewardAdapter adapter;

	private EditText mName;

	private EditText mPhone;

	private EditText mEmail;

	/**
	 * Expected QR contents from the detail response; getQrCodeFromScaner compares the scan against
	 * it.
	 */
	private String qrCodeDetail;

	private String redeemCount;

	private String redeemInfo;

	/**
	 * ImageLoader class instance
	 */
	private ImageLoader imageLoader;

	/**
	 * ImageLoader configuration
	 */
	DisplayImageOptions options;

	/**
	 * Stores the reward id under the "RewardId" key, which onCreateView reads back to request that
	 * reward's detail.
	 */
	public static Fragment newInstance(Activity context, String rewardId) {
		Bundle data = new Bundle();
		data.putString("RewardId", rewardId);
		LoyaltyRewardFragment f = new LoyaltyRewardFragment();
		f.setArguments(data);
		return f;
	}

	/**
	 * The detail request is sent before init builds the views, while setData writes into those
	 * views, so the response must be handled after init has run.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_loyalty_reward,
				container, false);
		// for getting deviceId, get application Id from Saved Preference Class
		SavedPreferences prefs = new SavedPreferences(getActivity());
		// Appending to "" turns the stored app id into the string sent as "application_id".
		applicationId = prefs.get_app_id() + "";

		TelephonyManager telManager = (TelephonyManager) getActivity()
				.getSystemService(getActivity().TELEPHONY_SERVICE);
		// Devices without telephony have no IMEI-style id, so the Settings ANDROID_ID is used
		// there instead.
		if (telManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = Settings.Secure.getString(getActivity()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
		} else {
			deviceId = telManager.getDeviceId();
		}
		// Without arguments no reward id is known, so no detail request is sent and the screen
		// keeps its empty defaults.
		if (getArguments() != null) {
			rewardId = getArguments().getString("RewardId");
			getRewardDetail();
		}
		init(view);
		return view;
	}

	/**
	 * Builds every view reference and listener, and draws an initial star grid from the current
	 * maxNums and counter (both 0 on a fresh fragment, so the grid holds no stars at that point).
	 */
	private void init(View view) {
		callbackManager = CallbackManager.Factory.create();
		currentlyRelationId = MyApplication.currentlyRelationId;

		// Screen size in pixels drives the grid width and all button text sizes below.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) getActivity()).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		deviceWidth = metrics.widthPixels;
		deviceHeight = metrics.heightPixels;
		addedPlayer = new ArrayList<StarDetail>();
		loyaltyRewardIconGridView = (GridView) view
				.findViewById(R.id.gridView1);
		loyaltyRewardIconGridView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					// Tapping any star starts the same secret-code flow as the secret-code button,
					// but only while rewardallow is 1.
					public void onItemClick(AdapterView<?> parent, View v,
											int position, long id) {
						// record which star was selected
						if (rewardallow == 1) {
							showDialog(enter_secret_code);
							star_number = position;
							selected_view = v;
						}
						else {
							// The wait message is built from timeDiff, the value taken from the
							// detail response.
							String message = LoyaltyRewardFragment.this
									.getString(R.string.you_need_to_reward)
									+ " "
									+ timeDiff
									+ " "
									+ LoyaltyRewardFragment.this
									.getString(R.string.hour);
							final Dialog dialog = new Dialog(getActivity());
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.dialog_layout);
							dialog.setTitle(R.string.message_text);
							TextView text = (TextView) dialog
									.findViewById(R.id.textView1);

							Button dialogButton = (Button) dialog
									.findViewById(R.id.button1);
							dialogButton
									.setOnClickListener(new OnClickListener() {
										public void onClick(View v) {

											dialog.dismiss();
										}
									});

							text.setText(message);
							dialog.show();
						}

					}
				});
		adapter = new LoyaltyRewardAdapter(getActivity(), addedPlayer);
		loyaltyRewardIconGridView.setAdapter(adapter);
		// With counter and maxNums still 0, addProduct adds nothing and sizes the grid to one
		// star-height row.
		addProduct(maxNums, counter);
		descriptionTextView = (WebView) view
				.findViewById(R.id.description_text_view);
		puductImage = (ImageView) view.findViewById(R.id.puductimage);

		// The empty_photo drawable is shown when the URI is empty or the load fails; images are
		// cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.empty_photo)
				.showImageOnFail(R.drawable.empty_photo).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();

		imageLoader = ImageLoader.getInstance();
		// Shows a frame animation as a loading placeholder until the promo image arrives.
		puductImage.setImageResource(R.drawable.pager_loader_animation);

		final AnimationDrawable frameAnimation = (AnimationDrawable) puductImage
				.getDrawable();
		frameAnimation.setVisible(true, true);
		if (!frameAnimation.isRunning()) {
			frameAnimation.start();
		}

		// promoImage stays null until the detail response sets it, so this first load falls back
		// to the empty-URI image; setData loads the real image later.
		imageLoader.displayImage(promoImage, puductImage, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {

						// Stops the placeholder animation so it does not keep running behind the
						// fallback image.
						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri,
												  View view, Bitmap loadedImage) {
						puductImage.setImageBitmap(loadedImage);
						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		discountTitle = (TextView) view.findViewById(R.id.discounttitle);
		expireTitle = (TextView) view.findViewById(R.id.expiretitle);
		qrCode = (Button) view.findViewById(R.id.qrCode);
		MyApplication.setButton(qrCode, R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		// Text size is fitted to 3.5% of screen height; for example, a 1920 px tall screen passes
		// 67 px to determineTextSize.
		qrCode.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(qrCode.getTypeface(),
						(int) (deviceHeight * .035f)));
		qrCode.setTypeface(MyApplication.getTypeFace());
		((NewBaseActivity) getActivity()).setButtonColor(qrCode);
		qrCode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// rewardallow is set to 0 as soon as the scan starts, which blocks a second scan
				// or code entry; getQrCodeFromScaner sets it back to 1 when the scan is cancelled
				// or does not match.
				if (rewardallow == 1) {
					scanBarcode(v);
					rewardallow = 0;
				} else {

					String message = LoyaltyRewardFragment.this
							.getString(R.string.you_need_to_reward)
							+ " "
							+ timeDiff
							+ " "
							+ LoyaltyRewardFragment.this
							.getString(R.string.hour);
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_layout);
					dialog.setTitle(R.string.message_text);
					TextView text = (TextView) dialog
							.findViewById(R.id.textView1);

					Button dialogButton = (Button) dialog
							.findViewById(R.id.button1);
					dialogButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {

							dialog.dismiss();
						}
					});

					text.setText(message);
					dialog.show();
				}

			}
		});
		secretCodeBtn = (Button) view.findViewById(R.id.secretCodeBtn);
		MyApplication.setButton(secretCodeBtn,
				R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		secretCodeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(secretCodeBtn.getTypeface(),
						(int) (deviceHeight * .035f)));
		secretCodeBtn.setTypeface(MyApplication.getTypeFace());
		((NewBaseActivity) getActivity()).setButtonColor(secretCodeBtn);
		// Same gate as the grid tap: the code dialog appears only when rewardallow is 1, otherwise
		// the wait message is shown.
		secretCodeBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rewardallow == 1) {
					showDialog(enter_secret_code);
				} else {
					String message = LoyaltyRewardFragment.this
							.getString(R.string.you_need_to_reward)
							+ " "
							+ timeDiff
							+ " "
							+ LoyaltyRewardFragment.this
							.getString(R.string.hour);
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_layout);
					dialog.setTitle(R.string.message_text);
					TextView text = (TextView) dialog
							.findViewById(R.id.textView1);

					Button dialogButton = (Button) dialog
							.findViewById(R.id.button1);
					dialogButton.setOnClickListener(new OnClickListener() {
						public void onClick(View v) {

							dialog.dismiss();
						}
					});

					text.setText(message);
					dialog.show();
				}

			}
		});
		redeemButton = (Button) view.findViewById(R.id.redeem_button);
		MyApplication.setButton(redeemButton,
				R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		// Padding-like values scale with screen size; on a 1080×1920 screen these come to 5, 16,
		// 16, 0 and 5 pixels.
		MyApplication.setButtonDimension(redeemButton, (int) (deviceHeight * .003f), (int) (deviceWidth * .015f), (int) (deviceWidth * .015f), 0, (int) (deviceHeight * .003f));
		redeemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(redeemButton.getTypeface(),
						(int) (deviceHeight * .035f)));
		redeemButton.setTypeface(MyApplication.getTypeFace());
		((NewBaseActivity) getActivity()).setButtonColor(redeemButton);
		// Redeem stays inert until setData or setSecretCode finds that counter has reached
		// maxNums.
		redeemButton.setClickable(false);

		redeemButton.setOnClickListener(redeem_click_listener);
		orImag = (ImageView) view.findViewById(R.id.orImag);
	}

	/**
	 * Shared listener that setData and setSecretCode reattach when switching to redeem mode, since
	 * collect mode removes it.
	 */
	OnClickListener redeem_click_listener = new OnClickListener() {

		@Override
		public void onClick(View arg0) {

			showDialog(redeem_confirm_dialog);
		}
	};

	// getting QR code and process this to get secret code

	public void scanBarcode(View v) {

		// The scan is started on the host activity, so its result is delivered to the activity,
		// and getQrCodeFromScaner handles that IntentResult.
		IntentIntegrator integrator = new IntentIntegrator(getActivity());
		integrator.setBeepEnabled(true);
		integrator.initiateScan();

	}

	/**
	 * Writes the relation id captured in init back to MyApplication each time the fragment starts.
	 */
	public void onStart() {
		super.onStart();
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	/**
	 * Builds and shows the dialog for one of the dialog-id constants; any other id shows nothing.
	 */
	private void showDialog(int id) {
		switch (id) {
			case enter_secret_code:
				final EditText input = new EditText(getActivity());
				input.setInputType(InputType.TYPE_TEXT_VARIATION_URI);
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle(getString(R.string.secretCodeTitle));
				alert.setView(input);
				alert.setMessage(getString(R.string.secretCodeMessage));
				alert.setPositiveButton(getString(R.string.button_done),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {
								// If the detail response has not set secretCodeOrignal yet, it is
								// null, equals returns false, and the wrong-code message is shown.
								secretCode = input.getText().toString().trim();
								if (secretCode
										.equals(secretCodeOrignal)) {
									input.setText("");
									getSecretCode();
								} else {
									input.setText("");
									showDialog(wrong_secret_code);
								}
								Utility.hideSoftKeypad(getContext());
							}

						});

				alert.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int whichButton) {
								dialog.dismiss();
								Utility.hideSoftKeypad(getContext());
							}
						});

				alert.create();
				alert.show();

				break;
			// Informational, non-cancelable message shown through the platform FragmentManager;
			// nothing else in this class waits for it.
			case wrong_secret_code:
				Bundle args = new Bundle();
				args.putString("message", getString(R.string.wrongSecretCode));
				args.putBoolean("cancelable", false);
				CustomDialogFragment customDialogFragment = CustomDialogFragment
						.newInstance(args);
				FragmentManager fm = getActivity().getFragmentManager();
				customDialogFragment.show(fm, "");
				Utility.hideSoftKeypad(getContext());
				break;
			// Asks for name, phone and email; the field references are kept in members so
			// getDataBundle and validateData can read them after the dialog is built.
			case redeem_confirm_dialog:
				final Dialog redeem_dialog = new Dialog(getActivity());
				redeem_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				redeem_dialog.setContentView(R.layout.redeem_dialog);
				mName = (EditText) redeem_dialog.findViewById(R.id.name);
				mPhone = (EditText) redeem_dialog.findViewById(R.id.phone);
				mEmail = (EditText) redeem_dialog.findViewById(R.id.email);
				mCancelBtn = (Button) redeem_dialog
						.findViewById(R.id.cancel_btn);
				mConfirmBtn = (Button) redeem_dialog.findViewById(R.id.submit);
				mCancelBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						redeem_dialog.dismiss();
						Utility.hideSoftKeypad(getContext());
					}
				});
				mConfirmBtn.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// getDataBundle is called twice and reads the fields each time; the dialog
						// closes only when validation passes, so bad input keeps it open with
						// field errors shown.
						if (validateData(getDataBundle())) {
							getRedeemDetail(getDataBundle());
							redeem_dialog.dismiss();
							Utility.hideSoftKeypad(getContext());
						}
					}
				});
				redeem_dialog.show();
				break;

			case sucesful_dialog:
				Bundle arg = new Bundle();
				arg.putString("message", getString(R.string.rewardSuccessMsg));
				arg.putBoolean("cancelable", false);
				CustomDialogFragment dialogFragment = CustomDialogFragment
						.newInstance(arg);
				FragmentManager frag = getActivity().getFragmentManager();
				dialogFragment.show(frag, "");
				Utility.hideSoftKeypad(getContext());
				break;
		}
	}

	/**
	 * Collects the redeem request parameters: the trimmed contact fields plus the reward, device
	 * and application ids held by the fragment.
	 */
	private HashMap<String, String> getDataBundle() {
		HashMap<String, String> agrs = new HashMap<>();
		agrs.put("name", mName.getText().toString().trim());
		agrs.put("email", mEmail.getText().toString().trim());
		agrs.put("phone", mPhone.getText().toString().trim());
		agrs.put("reward_id", rewardId);
		agrs.put("device_id", deviceId);
		agrs.put("application_id", applicationId);
		return agrs;
	}

	/**
	 * All checks run instead of stopping at the first failure, so every bad field gets an error
	 * marker at once.
	 */
	public boolean validateData(HashMap<String, String> args) {
		boolean isValid = true;
		if (!Common.isValidData(args.get("name"))) {
			mName.setError(getString(R.string.name_required));
			isValid = false;
		}
		if (!Common.isValidData(args.get("email"))) {
			mEmail.setError(getString(R.string.emailRequired));
			isValid = false;
		}

		if (!Common.isValidData(args.get("phone"))) {
			mPhone.setError(getString(R.string.phoneNumRequired));
			isValid = false;
		}

		// Runs after the required-field check, so for a badly formatted email its error text
		// replaces the earlier one on the same field.
		if (!Common.isValidEmailAddress(args.get("email"))) {
			mEmail.setError(getString(R.string.validEmailRequired));
			isValid = false;
		}
		return isValid;

	}

	/**
	 * Appends count stars, marking the first counter of them as collected, then sizes the grid
	 * height to the rows needed at 7 per row; it does not clear the list, so callers call
	 * adapter.clearlist() before it.
	 */
	private void addProduct(int count, int counter) {
		for (int i = 0; i < count; i++) {
			StarDetail sd = new StarDetail();
			// Example: count 10 and counter 3 give stars 0–2 as type 1 and stars 3–9 as type 0.
			if (i < counter) {
				sd.setType(1);
			} else {
				sd.setType(0);
			}

			addedPlayer.add(sd);
		}
		System.out.println("added player" + addedPlayer.size());
		adapter.notifyDataSetChanged();
		// Rows are counted at 7 stars per row; 10 stars give 1 full row plus a remainder of 3, so
		// 2 rows are used.
		int numberOfRows = addedPlayer.size() / 7;
		int rem = addedPlayer.size() % 7;
		BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(
				R.drawable.twinkle_star);
		int imageHeight = (int) bd.getBitmap().getHeight();
		int imageWidth = (int) bd.getBitmap().getWidth();

		// A partial last row adds one more row; 14 stars give exactly 2 rows with no remainder,
		// and the else branch keeps 2.
		if (rem > 0) {
			numberOfRows += 1;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					deviceWidth,
					(int) ((imageHeight * 1.0)) * numberOfRows);
			loyaltyRewardIconGridView.setLayoutParams(params);
			loyaltyRewardIconGridView.invalidate();
		} else {

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					deviceWidth,
					(int) ((imageHeight * 1.0)) * numberOfRows);
			loyaltyRewardIconGridView.setLayoutParams(params);
			loyaltyRewardIconGridView.invalidate();
		}
		// Up to 7 stars, including none, the grid is one star-height tall, so an empty list still
		// reserves a row.
		if (addedPlayer.size() <= 7) {
			numberOfRows = 1;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					deviceWidth,
					(int) ((imageHeight * 1.0)) * numberOfRows);
			loyaltyRewardIconGridView.setLayoutParams(params);
			loyaltyRewardIconGridView.invalidate();
		}
        adapter.notifyDataSetChanged();
	}

	// Call when open from loyalty program
	private void getRewardDetail() {
		// The progress dialog is created here and is then reused by every later request, so this
		// request runs before any of the others.
		progressBar1 = new CustomProgressDialog(getActivity());
		progressBar1.setCanceledOnTouchOutside(false);
		progressBar1.setCancelable(false);

		progressBar1.setMessage(getString(R.string.loading));
		// The same parameter map, built from the reward id and device id, is reused by
		// getSecretCode.
		HashMap<String, String> map = ApiParameters.getRewardDetailMap(
				getActivity(), rewardId, deviceId);
		CreateAppApiClient.ModuleManagement.getRewardDetail(getActivity(),
				progressBar1, map, this);
	}

	/**
	 * Handles the detail response: only status "1" updates the fields and the screen; any other
	 * status or a JSON error leaves the screen unchanged apart from closing the progress dialog.
	 */
	public void onSuccess(Object object) {
		progressBar1.dismiss();
		if (object != null) {
			try {
				JSONObject jobject = new JSONObject(object.toString());
				if (jobject.getString("status").equals("1")) {
					JSONObject jobj = jobject.getJSONObject("info");
					secretCodeOrignal = jobj.getString("secret_code");
					promoImage = jobj.getString("promo_image");
					title = jobj.getString("title");
					expiryDate = jobj.getString("expiry_date");
					// getInt and getString throw JSONException on a missing key, so one absent
					// field skips setData completely.
					maxNums = jobj.getInt("max_num");
					rewardDesc = jobj.getString("reward_description");
					counter = jobj.getInt("counter");
					qrCodeDetail = jobj.getString("qr_code");
					rewardallow = jobj.getInt("redeem_allow");
					timeDiff = jobj.getInt("time_diference");
					setData();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * A failed request only closes the progress dialog; the screen keeps whatever it showed
	 * before.
	 */
	public void onError(RestError error) {
		progressBar1.dismiss();
	}

	// getting redeem detail
	private void getRedeemDetail(HashMap<String, String> map) {
		// Sends the contact details; on status "1" it resets counter to 0 before setRedeemData so
		// that the rebuilt grid starts empty.
		CreateAppApiClient.ModuleManagement.getRedeemDetail(getActivity(),
				progressBar1, map, new OnComplete() {

					public void onSuccess(Object object) {
						progressBar1.dismiss();
						if (object != null) {
							try {
								JSONObject jobject = new JSONObject(
										object.toString());
								if (jobject.getString("status").equals("1")) {
									JSONObject jobj = jobject
											.getJSONObject("info");
									redeemCount = jobj.getString("redeem_count");
									redeemInfo = jobj.getString("message");
									counter = 0;
									setRedeemData();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(RestError error) {
						progressBar1.dismiss();
						System.out.println("bitmap of image:");

					}
				});
	}

	// getting secret code after scan QR code
	private void getSecretCode() {
		// Sent after a matching code or scan; the response gives the new counter and limits, and
		// setSecretCode redraws from them.
		HashMap<String, String> map = ApiParameters.getRewardDetailMap(
				getActivity(), rewardId, deviceId);
		CreateAppApiClient.ModuleManagement.getSecretCode(getActivity(),
				progressBar1, map, new OnComplete() {

					public void onSuccess(Object object) {
						progressBar1.dismiss();
						if (object != null) {
							try {
								JSONObject jobject = new JSONObject(
										object.toString());
								if (jobject.getString("status").equals("1")) {
									JSONObject jobj = jobject
											.getJSONObject("info");
									// The response can replace rewardId, and later requests use
									// the replaced value.
									rewardId = jobj.getString("reward_id");
									maxNums = jobj.getInt("max_num");
									counter = jobj.getInt("counter");
									timeDifference = jobj
											.getInt("time_diference");
									rewardChance = jobj.getInt("redeem_allow");
									redeemCount = jobj
											.getString("redeem_count");
									setSecretCode();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(RestError error) {
						progressBar1.dismiss();

					}
				});
	}

	// setting data when user scan QR code or enter secret code
	private void setSecretCode() {
		// Turns collecting off until the screen is reloaded, then swaps the just-earned star image
		// and rebuilds the grid from the new counter.
		rewardallow = 0;
		String countMessage = LoyaltyRewardFragment.this
				.getString(R.string.you_need_to_reward)
				+ " "
				+ timeDifference
				+ " "
				+ LoyaltyRewardFragment.this
				.getString(R.string.times_before_user);

		adapter.clearlist();
		// Grid children cover only the visible stars, so the index is shifted by the first visible
		// position; with counter 4 and the first visible position at 0, child 3 is used.
		View starView = loyaltyRewardIconGridView.getChildAt(counter - 1
				- loyaltyRewardIconGridView.getFirstVisiblePosition());
		// A star scrolled out of view has no child view, so the image swap is skipped and
		// addProduct still redraws it.
		if (starView != null) {
			ImageView iv = (ImageView) starView.findViewById(R.id.star_image);
			iv.setImageDrawable(getResources().getDrawable(R.drawable.twinkle_star));
		}
		String message = getString(R.string.successfully_rewarded);
		// Rebuilds after clearlist so the grid shows exactly maxNums stars with counter of them
		// filled.
		addProduct(maxNums, counter);
		adapter.notifyDataSetChanged();
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_layout);
		dialog.setTitle(R.string.message_text);
		TextView text = (TextView) dialog.findViewById(R.id.textView1);
		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		dialogButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The button state changes only when the success dialog is dismissed; for example,
				// counter 10 with maxNums 10 switches to redeem mode.
				if (counter >= maxNums) {
					redeemButton.setClickable(true);
					redeemButton.setEnabled(true);
					redeemButton.setVisibility(View.VISIBLE);
					secretCodeBtn.setVisibility(View.GONE);
					qrCode.setVisibility(View.GONE);
					orImag.setVisibility(View.GONE);
					redeemButton.setOnClickListener(redeem_click_listener);
				} else {

					redeemButton.setClickable(false);
					redeemButton.setEnabled(false);
					redeemButton.setOnClickListener(null);
					redeemButton.setVisibility(View.GONE);
					secretCodeBtn.setVisibility(View.VISIBLE);
					orImag.setVisibility(View.VISIBLE);
					qrCode.setVisibility(View.VISIBLE);
				}
				dialog.dismiss();
			}
		});

		text.setText(message);
		dialog.show();
	}

	/**
	 * Receives the scan outcome; a null result is ignored, null contents means the scan was
	 * cancelled, and any other text must equal qrCodeDetail exactly to count as a match.
	 */
	public void getQrCodeFromScaner(IntentResult result) {
		if (result != null) { // get QR scaner result on fragment

			String qrCodeOrignal = result.getContents();
			System.out.println("generated QR code:" + qrCodeOrignal);
			System.out.println("result" + result.getContents());
			System.out.println("orignal QR Code" + qrCodeDetail);
			// Cancel re-enables collecting, because the QR button cleared rewardallow before the
			// scan started.
			if (qrCodeOrignal == null) {
				Bundle args = new Bundle();
				args.putString("message", getString(R.string.scan_cancel));
				args.putBoolean("cancelable", false);
				CustomDialogFragment customDialogFragment = CustomDialogFragment
						.newInstance(args);
				android.app.FragmentManager fm = getActivity()
						.getFragmentManager();
				customDialogFragment.show(fm, "");
				rewardallow = 1;
			} else if (qrCodeOrignal.equals(qrCodeDetail)) {
				// counter is cleared before the request, and getSecretCode's response sets it
				// again.
				counter = 0;
				getSecretCode();

			} else {
				// A mismatched scan re-enables collecting and reuses the wrong-secret-code
				// message.
				rewardallow = 1;
				showDialog(wrong_secret_code);
			}

		}

	}

	// set data for particular reward id

	private void setData() {
		// Fills the whole screen from the detail fields; it is called from onSuccess and again
		// from setRedeemData.
		String countMessage = getString(R.string.you_need_to_reward)
				+ " "
				+ timeDifference
				+ " "
				+ LoyaltyRewardFragment.this
				.getString(R.string.times_before_user);
		// Closes the progress dialog here as well, since setRedeemData reaches this method.
		progressBar1.dismiss();
		// Clearing first keeps repeated calls from appending a second set of stars.
		adapter.clearlist();
		addProduct(maxNums, counter);
		adapter.notifyDataSetChanged();
		puductImage.setImageResource(R.drawable.pager_loader_animation);
		final AnimationDrawable frameAnimation = (AnimationDrawable) puductImage
				.getDrawable();
		frameAnimation.setVisible(true, true);
		if (!frameAnimation.isRunning()) {
			frameAnimation.start();
		}
		// Restarts the placeholder and loads the real promo image, which is center-cropped once it
		// loads.
		imageLoader.displayImage(promoImage, puductImage, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {

						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingComplete(String imageUri,
												  View view, Bitmap loadedImage) {
						System.out.println("bitmap of image:" + loadedImage);
						puductImage.setImageBitmap(loadedImage);
						puductImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
						if (frameAnimation.isRunning()) {
							frameAnimation.stop();
						}
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}
				});
		discountTitle.setText(title);
		expireTitle.setText(expiryDate);
		// rewardDesc is rendered as HTML in the WebView, not as plain text.
		descriptionTextView.loadData(rewardDesc, "text/html", "UTF-8");

		// Redeem mode when counter reaches maxNums, collect mode otherwise; with both at 0 the
		// redeem state is shown.
		if (counter >= maxNums) {
			redeemButton.setClickable(true);
			redeemButton.setEnabled(true);
			redeemButton.setVisibility(View.VISIBLE);
			secretCodeBtn.setVisibility(View.GONE);
			qrCode.setVisibility(View.GONE);
			orImag.setVisibility(View.GONE);
			redeemButton.setOnClickListener(redeem_click_listener);
		} else {
			redeemButton.setClickable(false);
			redeemButton.setEnabled(false);
			redeemButton.setOnClickListener(null);
			redeemButton.setVisibility(View.GONE);
			secretCodeBtn.setVisibility(View.VISIBLE);
			orImag.setVisibility(View.VISIBLE);
			qrCode.setVisibility(View.VISIBLE);
		}

	}

	// set redeem data,called after successful redeem detail call
	private void setRedeemData() {
		// Shows the server's redeem message in every case; the screen is reset only when the
		// returned redeem_count is above 0.
		String message = redeemInfo;
		progressBar1.dismiss();
		// redeemCount must be a decimal integer string, or parseInt throws before the dialog below
		// is shown.
		if (Integer.parseInt(redeemCount) > 0) {
			redeemButton.setVisibility(View.GONE);
			secretCodeBtn.setVisibility(View.VISIBLE);
			orImag.setVisibility(View.VISIBLE);
			qrCode.setVisibility(View.VISIBLE);
			// counter was just set to 0, so with maxNums above 0 setData lands in collect mode
			// with an empty grid.
			setData();

		}

		// Unlike the other message dialogs, this one sets its title from a literal instead of a
		// string resource.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_layout);
		dialog.setTitle("Message");
		TextView text = (TextView) dialog.findViewById(R.id.textView1);

		Button dialogButton = (Button) dialog.findViewById(R.id.button1);
		dialogButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				dialog.dismiss();
			}
		});

		text.setText(message);
		dialog.show();

	}

}
