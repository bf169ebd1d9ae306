/*
 * Shows one car listing. It takes a car summary from the launching intent, asks the server for the
 * full record, parses the JSON reply on a worker thread, then fills an image pager and collapsible
 * sections of labelled values, and wires buttons that dial or contact the agent. Control runs
 * onCreate → getCarDetail → onSuccess or onError → get_car_detail, which fills the shared
 * carDetail field and its own car_images list; its onPostExecute builds the pager and starts
 * set_data, whose onPreExecute styles and fills every view on the main thread. The section toggles
 * and agent buttons get listeners only in set_data, so they respond only after a successful parse.
 * The relation id is copied from a static field in MyApplication on creation and written back to
 * it on every start.
 */
package com.seltetix.create.app.v2.car;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.appointment.Appointment;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;
import com.seltetix.create.app.v2.zoomimage.ZoomImageModel;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarDetailScreen extends NewBaseActivity implements ApiInterface.OnComplete {
	/**
	 * Copy of MyApplication.currentlyRelationId taken in onCreate. onStart writes it back to the
	 * static field, so whenever this screen becomes visible again the global value returns to what
	 * it was when the screen was created, even if another screen changed it in the meantime.
	 */
	public String currentlyRelationId = "";
	private ViewPager mPager;
	private FrameLayout frameLayout;
	/**
	 * Full car record shared across threads. get_car_detail writes it field by field on a worker
	 * thread, and set_data and the call dialog read it on the main thread. The reads come after
	 * the writes because set_data is started only from get_car_detail's onPostExecute, which
	 * AsyncTask runs after doInBackground returns.
	 */
	CarCompleteDetail carDetail = new CarCompleteDetail();
	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog. The two values only have to
	 * differ from each other and from any other id this activity shows.
	 */
	public static final int call_confirm_dialog = 6;
	public static final int not_available_dialog = 9;
	private RelativeLayout agentCallNowButton;
	private RelativeLayout agentContactMeButton;
	/**
	 * Summary passed in the launching intent under the key "CarDetail". It supplies the action bar
	 * title and the car id sent to the server.
	 */
	private CarWrapper detail;

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate and again on every return to this screen, for example from the
		// dialer or the Appointment screen, and restores the global relation id each time.
		MyApplication.currentlyRelationId = currentlyRelationId;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		switch (id) {

		case not_available_dialog:
			// Shown when the device reports no phone radio. The only button dismisses it.
			builder.setTitle(getString(R.string.callingNotSupported));
			builder.setPositiveButton(R.string.ok_text,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();

						}
					});
			dialog = builder.create();
			break;

		case call_confirm_dialog:
			// The title is the agent's number. The call button opens this dialog only after
			// checking that the number is not empty.
			builder.setTitle(carDetail.getAgent_contact_number());
			builder.setPositiveButton(getString(R.string.callText),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							// ACTION_DIAL opens the dialer with the number filled in, so the user
							// still places the call and no call permission is needed. For example,
							// the number 5551234 becomes the URI "tel:5551234".
							Intent dialIntent = new Intent(
									Intent.ACTION_DIAL);
							String phoneNumber = "tel:"
									+ carDetail.getAgent_contact_number(); 
							dialIntent.setData(Uri
									.parse(phoneNumber));
							startActivity(dialIntent);

						}
					});
			builder.setNegativeButton(getString(R.string.cancel),
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();

						}
					});
			dialog = builder.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the global relation id before anything else, so the value onStart writes back
		// right afterwards is the same one.
		currentlyRelationId = MyApplication.currentlyRelationId;
		// Precondition: the intent must carry a parcelable under "CarDetail". The title, the
		// screen-view name and the car id in getCarDetail are all read from it.
		detail = getIntent().getParcelableExtra("CarDetail");
		// Inflates the layout through the base class and titles the action bar "brand - model".
		// For example, brand Foo and model Bar give "Foo - Bar". The same string is reported as
		// the tracked screen view.
		setActionBar(false, R.layout.activity_car_detail_screen, detail.getCar_brand()+" - "+detail.getCar_model());
		MyApplication.getAppInstance().trackScreenView(detail.getCar_brand()+" - "+detail.getCar_model());
		// ViewPager and its adapters use support library
		// fragments, so use getSupportFragmentManager.

		mPager = (ViewPager) findViewById(R.id.pager);
		frameLayout = (FrameLayout) findViewById(R.id.pager_relative_layout);
		FrameLayout.LayoutParams mPagerLayoutParams = (FrameLayout.LayoutParams) mPager
				.getLayoutParams();
		// The pager gets a fixed height of 65% of the device width, so a 1080 px wide device gives
		// (int)(1080 × 0.65f) = 702 px. The frame around it gets the same height a few lines down
		// so that the two match.
		mPagerLayoutParams.height = (int) (HomeSelectorActivity.deviceWidth * 0.65f);
		mPager.setLayoutParams(mPagerLayoutParams);
		LinearLayout.LayoutParams mFrameLayoutParams = (LinearLayout.LayoutParams) frameLayout
				.getLayoutParams();
		mFrameLayoutParams.height = (int) (HomeSelectorActivity.deviceWidth * 0.65f);
		frameLayout.setLayoutParams(mFrameLayoutParams);

		LinearLayout mRelativeLayoutRoot = (LinearLayout) findViewById(R.id.pager_relative_layout_root);
		// Found by the same id as frameLayout, so mRelativeLayout and frameLayout are the same
		// header view.
		FrameLayout mRelativeLayout = (FrameLayout) findViewById(R.id.pager_relative_layout);
		// Defining on Parallax Scroll view
		final ParallaxScrollView mParallaxScrollView = (ParallaxScrollView) findViewById(R.id.carDetailParallaxScrollView);
		agentCallNowButton = (RelativeLayout) findViewById(R.id.agent_call_now_button);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) agentCallNowButton
				.getLayoutParams();
		// Each agent button is one tenth of the device height, so a 1920 px tall device gives 192
		// px. The contact button below uses the same height.
		params.height = (int) (deviceHeight*.1);
		agentCallNowButton.setLayoutParams(params);
		setViewColor(agentCallNowButton);
		agentContactMeButton = (RelativeLayout) findViewById(R.id.agent_contact_me_button);
		params = (LinearLayout.LayoutParams) agentContactMeButton
				.getLayoutParams();
		params.height = (int) (deviceHeight*.1);
		agentContactMeButton.setLayoutParams(params);
		setViewColor(agentContactMeButton);
		// Detaches the image header from its layout parent before it is passed on. An Android view
		// may have only one parent, so the header must be free before ParallaxScrollView takes it
		// as its parallax view.
		mRelativeLayoutRoot.removeView(mRelativeLayout);
		mParallaxScrollView.setParallaxView(mRelativeLayout);
		// The request starts only after every view is found and sized, because the callbacks and
		// the two tasks use mPager, progressBar1 and the agent buttons.
		getCarDetail();
	}

	private void getCarDetail() {

		// Sends the car id as text, so id 42 becomes "42", and passes progressBar1 along. The
		// reply comes back to this activity through onSuccess or onError, and each ending path
		// hides progressBar1.
		CreateAppApiClient.ModuleManagement.getCarDetail(this, progressBar1,
				detail.getCar_id() + "", this);
	}

	@Override
	public void onSuccess(Object object) {
		// A non-null reply is handed to the parser task as a string. A null reply ends the load
		// here, with the progress hidden and the generic error dialog shown.
		if (object != null) {
			new get_car_detail().execute(object.toString());
		} else {
			progressBar1.setProgressVisibility(View.INVISIBLE);
			CreateAppApiClient.showErrorDialog(this);
		}
	}

	@Override
	public void onError(RestError error) {
		// Any request failure ends the load with the progress hidden and the same error dialog.
		// The views stay empty and the buttons get no listeners.
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}

	/**
	 * Parses the reply into carDetail and car_images on a worker thread, then builds the image
	 * pager on the main thread and starts set_data. Only a status of "1", compared without regard
	 * to case, counts as success.
	 */
	private class get_car_detail extends AsyncTask<String, Void, Void> {
		/**
		 * Stays "" unless parsing reads a status. Being offline, a null reply and a parse failure
		 * therefore all lead to the error branch of onPostExecute.
		 */
		String status = "";
		/**
		 * Default text. It is replaced by the reply's "error" value when the status is not "1".
		 */
		String message = getString(R.string.no_internet);
		/**
		 * Images collected from every "info" entry, in reply order. They become the pager's pages.
		 */
		ArrayList<ZoomImageModel> car_images = new ArrayList<ZoomImageModel>();

		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected void onPostExecute(Void v) {
			// The progress is hidden on both branches, before the status is checked.
			progressBar1.setProgressVisibility(View.INVISIBLE);
			if (status.equalsIgnoreCase("1")) {

				// Sizes the adapter's static CONTENT array to the image count and fills it with
				// empty strings before the adapter is built. For three images the array is {"",
				// "", ""}; for none it is empty.
				CarFragmentAdapter.CONTENT = new String[car_images.size()];
				for (int i = 0; i < car_images.size(); i++) {
					CarFragmentAdapter.CONTENT[i] = "";
				}

				CarFragmentAdapter mAdapter = new CarFragmentAdapter(
						getSupportFragmentManager(), car_images);
				mPager.setAdapter(mAdapter);
				// setViewPager needs the pager to already have an adapter, which is why it follows
				// setAdapter.
				CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
				indicator.setViewPager(mPager);
				indicator.setFillColor(0x90006699);
				indicator.setStrokeColor(0x88000000);
				indicator.setUnselectedColor(0xFFFFFFFF);
				// A single image needs no page dots, so the indicator is hidden. With zero images
				// it stays visible.
				if (car_images.size() == 1) {
					indicator.setVisibility(View.GONE);
				}
				// Only a successful parse reaches this line, so the section contents, toggles and
				// agent buttons are set up only when the status is "1".
				new set_data().execute();
			} else {
				CreateAppApiClient.showErrorDialog(CarDetailScreen.this);
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			// Checks connectivity again even though a reply has already arrived. If no connection
			// is reported, the reply is skipped and status stays "", which ends in the error
			// dialog.
			ConnectionDetector cd = new ConnectionDetector(
					getApplicationContext());
			if (cd.isConnectingToInternet()) {
				String response = params[0];
				if (response != null) {
					try {
						JSONObject jobject = new JSONObject(response);
						// For example, {"status":"0","error":"x"} sets status to "0" and message
						// to "x", while {"status":"1","info":[...]} goes on to parse the entries.
						status = jobject.getString("status");
						if (jobject.getString("status").equalsIgnoreCase("1")) {

							JSONArray info_json_object = jobject
									.getJSONArray("info");
							// Every entry writes into the same carDetail, so with several entries
							// the last entry's values remain. Images from all entries are appended
							// to car_images.
							for (int i = 0; i < info_json_object.length(); i++) {
								JSONObject jobj = info_json_object
										.getJSONObject(i);
								// getString throws JSONException when a key is missing, so each
								// entry must contain every key read here. A single missing key
								// aborts the whole parse, and numeric values come back as their
								// text.
								carDetail.setCar_brand(jobj
										.getString("car_brand"));
								carDetail.setModel(jobj.getString("model"));
								carDetail.setAge(jobj.getString("age"));
								carDetail.setYear(jobj.getString("year"));
								carDetail
										.setTransmission_type(jobj
												.getString("transmission_type"));
								carDetail.setEngine_capacity(jobj
										.getString("engine_capacity"));
								carDetail.setEngine_capacity_unit(jobj
										.getString("engine_capacity_unit"));
								carDetail.setPower(jobj.getString("power"));
								carDetail.setPower_unit(jobj
										.getString("power_unit"));
								carDetail.setRegistration_date(jobj
										.getString("registration_date"));
								carDetail.setTax(jobj.getString("tax"));
								carDetail.setOther_tax(jobj
										.getString("other_tax"));
								carDetail.setRoad_tax(jobj
										.getString("road_tax"));
								carDetail.setAsking_price(jobj
										.getString("asking_price"));
								carDetail.setMileage(jobj.getString("mileage"));
								carDetail.setFeatures(jobj
										.getString("features"));
								carDetail.setAccessories(jobj
										.getString("accessories"));
								carDetail.setDescription(jobj
										.getString("description"));
								carDetail.setOmv(jobj.getString("omv"));
								carDetail.setYearly_depreciation(jobj
										.getString("yearly_depreciation"));
								carDetail.setDown_payment(jobj
										.getString("down_payment"));
								carDetail.setMonthly_installment(jobj
										.getString("monthly_installment"));
								carDetail.setTransfer_fee(jobj
										.getString("transfer_fee"));
								carDetail.setOther_fee(jobj
										.getString("other_fee"));
								carDetail.setTotal(jobj.getString("total"));
								carDetail.setAgent_name(jobj
										.getString("agent_name"));
								carDetail.setAgent_photo(jobj
										.getString("agent_photo"));
								carDetail
										.setAgent_contact_number(jobj
												.getString("agent_contact_number"));
								carDetail.setAgent_email(jobj
										.getString("agent_email"));

								JSONArray jarray = jobj
										.getJSONArray("car_images");
								for (int k = 0; k < jarray.length(); k++) {
									// Each image object contributes its "image" value as the path,
									// with an empty caption.
									ZoomImageModel zoomImageModel = new ZoomImageModel();
									JSONObject jobject1 = jarray
											.getJSONObject(k);
									zoomImageModel.setImagePath(jobject1
											.getString("image"));
									zoomImageModel.setCaption("");
									car_images.add(zoomImageModel);
								}
							}
						} else {
							message = jobject.getString("error");
						}
					} catch (JSONException e) {
						// A parse failure resets status to "", so even a reply that said "1" ends
						// in the error dialog. Any fields or images stored before the failure are
						// left where they are but not displayed.
						status = "";
						e.printStackTrace();
					}

				}
			}
			// The return value carries nothing. The outcome reaches onPostExecute through the
			// status, message and car_images fields.
			return null;
		}

	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the activity. The slide animations set afterwards
		// replace the default exit transition.
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Does all of its work in onPreExecute, which AsyncTask runs on the main thread where views
	 * may be touched; doInBackground does nothing. It must run after carDetail is filled, and
	 * being started from get_car_detail's onPostExecute ensures that.
	 */
	private class set_data extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			TextView car_detail_heading_label_text_view = (TextView) findViewById(R.id.car_detail_heading_label_text_view);
			TextView car_feature_heading_label_text_view = (TextView) findViewById(R.id.car_feature_heading_label_text_view);
			TextView car_accessories_heading_label_text_view = (TextView) findViewById(R.id.car_accessories_heading_label_text_view);
			TextView car_description_heading_label_text_view = (TextView) findViewById(R.id.car_description_heading_label_text_view);
			TextView car_other_detail_heading_label_text_view = (TextView) findViewById(R.id.car_other_detail_heading_label_text_view);
			TextView agent_detail_heading_label_text_view = (TextView) findViewById(R.id.agent_detail_heading_label_text_view);
			

			// Headings use the app typeface at a size from MyApplication.determineTextSize, with a
			// target of 3% of the device height. A 1920 px tall device gives (int)(1920 ×
			// 0.030000001f) = 57. Every label and value below uses the same target unless noted
			// otherwise.
			car_detail_heading_label_text_view.setTypeface(MyApplication
					.getTypeFace());
			car_detail_heading_label_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_detail_heading_label_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_feature_heading_label_text_view.setTypeface(MyApplication
					.getTypeFace());
			car_feature_heading_label_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_feature_heading_label_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_accessories_heading_label_text_view.setTypeface(MyApplication
					.getTypeFace());
			car_accessories_heading_label_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_accessories_heading_label_text_view
									.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_description_heading_label_text_view.setTypeface(MyApplication
					.getTypeFace());
			car_description_heading_label_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_description_heading_label_text_view
									.getTypeface(), (int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_other_detail_heading_label_text_view
					.setTypeface(MyApplication.getTypeFace());
			car_other_detail_heading_label_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication
							.determineTextSize(
									car_other_detail_heading_label_text_view
											.getTypeface(),
									(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			agent_detail_heading_label_text_view.setTypeface(MyApplication
					.getTypeFace());
			agent_detail_heading_label_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							agent_detail_heading_label_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));


			// Containers that the detail, other-detail and agent headings show and hide. Features,
			// accessories and description have no container, so their single text view is toggled
			// instead.
			final LinearLayout car_detail_section_layout = (LinearLayout) findViewById(R.id.car_detail_section_layout);			
			final LinearLayout car_other_detail_section_layout = (LinearLayout) findViewById(R.id.car_other_detail_section_layout);		
			final RelativeLayout agent_detail_section_layout = (RelativeLayout) findViewById(R.id.agent_detail_section_layout);
			


			// Every heading starts with the dropdown_down icon, the same icon the toggle handlers
			// set when a section is visible.
			car_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.dropdown_down, 0);
			car_feature_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.dropdown_down, 0);
			car_accessories_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.dropdown_down, 0);
			car_description_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.dropdown_down, 0);
			car_other_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.dropdown_down, 0);
			agent_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.dropdown_down, 0);
			
			final TextView car_brand_label = (TextView) findViewById(R.id.car_brand_label);
			final TextView car_model_label = (TextView) findViewById(R.id.car_model_label);
			final TextView car_age_label = (TextView) findViewById(R.id.car_age_label);
			final TextView car_year_label = (TextView) findViewById(R.id.car_year_label);
			final TextView car_transmission_type_label = (TextView) findViewById(R.id.car_transmission_type_label);
			final TextView engine_capacity_label = (TextView) findViewById(R.id.engine_capacity_label);
			final TextView power_type_label = (TextView) findViewById(R.id.power_type_label);
			final TextView registration_date_label = (TextView) findViewById(R.id.registration_date_label);
			final TextView tax_label = (TextView) findViewById(R.id.tax_label);
			final TextView road_tax_label = (TextView) findViewById(R.id.road_tax_label);
			final TextView other_tax_label = (TextView) findViewById(R.id.other_tax_label);
			final TextView asking_price_label = (TextView) findViewById(R.id.asking_price_label);
			// Labels use the bold style of the app typeface, while the value views further down
			// use its normal style.
			car_brand_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			car_brand_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_brand_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_model_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			car_model_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_model_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_age_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			car_age_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_age_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_year_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			car_year_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_year_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_transmission_type_label.setTypeface(
					MyApplication.getTypeFace(), Typeface.BOLD);
			car_transmission_type_label.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_transmission_type_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			engine_capacity_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			engine_capacity_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							engine_capacity_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			power_type_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			power_type_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							power_type_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			registration_date_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			registration_date_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							registration_date_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			tax_label.setTypeface(MyApplication.getTypeFace(), Typeface.BOLD);
			tax_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(tax_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			road_tax_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			road_tax_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							road_tax_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			other_tax_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			other_tax_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							other_tax_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			asking_price_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			asking_price_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							asking_price_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			// Value views for the first section. They are styled here and given their text only
			// after all styling is done.
			final TextView car_brand_value_text_view = (TextView) findViewById(R.id.car_brand_value_text_view);
			final TextView car_model_text_view = (TextView) findViewById(R.id.car_model_text_view);
			final TextView car_age_text_view = (TextView) findViewById(R.id.car_age_text_view);
			final TextView car_year_text_view = (TextView) findViewById(R.id.car_year_text_view);
			final TextView car_transmission_text_view = (TextView) findViewById(R.id.car_transmission_text_view);
			final TextView engine_capacity_text_view = (TextView) findViewById(R.id.engine_capacity_text_view);
			final TextView power_text_view = (TextView) findViewById(R.id.power_text_view);
			final TextView registration_date_text_view = (TextView) findViewById(R.id.registration_date_text_view);
			final TextView tax_text_view = (TextView) findViewById(R.id.tax_text_view);
			final TextView road_tax_text_view = (TextView) findViewById(R.id.road_tax_text_view);
			final TextView other_tax_text_view = (TextView) findViewById(R.id.other_tax_text_view);
			final TextView asking_price_text_view = (TextView) findViewById(R.id.asking_price_text_view);
			final TextView car_feature__text_view = (TextView) findViewById(R.id.car_feature__text_view);
			final TextView car_accessories_text_view = (TextView) findViewById(R.id.car_accessories_text_view);
			final TextView car_description_text_view = (TextView) findViewById(R.id.car_description_text_view);

			car_brand_value_text_view.setTypeface(MyApplication.getTypeFace());
			car_brand_value_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_brand_value_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_model_text_view.setTypeface(MyApplication.getTypeFace());
			car_model_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_model_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_age_text_view.setTypeface(MyApplication.getTypeFace());
			car_age_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_age_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_year_text_view.setTypeface(MyApplication.getTypeFace());
			car_year_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_year_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_transmission_text_view.setTypeface(MyApplication.getTypeFace());
			car_transmission_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_transmission_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			engine_capacity_text_view.setTypeface(MyApplication.getTypeFace());
			engine_capacity_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							engine_capacity_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			power_text_view.setTypeface(MyApplication.getTypeFace());
			power_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							power_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			registration_date_text_view.setTypeface(MyApplication.getTypeFace());
			registration_date_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							registration_date_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			tax_text_view.setTypeface(MyApplication.getTypeFace());
			tax_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							tax_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			road_tax_text_view.setTypeface(MyApplication.getTypeFace());
			road_tax_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							road_tax_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			other_tax_text_view.setTypeface(MyApplication.getTypeFace());
			other_tax_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							other_tax_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			asking_price_text_view.setTypeface(MyApplication.getTypeFace());
			asking_price_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							asking_price_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_feature__text_view.setTypeface(MyApplication.getTypeFace());
			car_feature__text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_feature__text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_accessories_text_view.setTypeface(MyApplication.getTypeFace());
			car_accessories_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_accessories_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_description_text_view.setTypeface(MyApplication.getTypeFace());
			car_description_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_description_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			// Labels for the other-details section, styled the same way as the first section's
			// labels.
			final TextView car_omv_label = (TextView) findViewById(R.id.car_omv_label);
			final TextView car_yearly_deprication_label = (TextView) findViewById(R.id.car_yearly_deprication_label);
			final TextView car_down_payment_label = (TextView) findViewById(R.id.car_down_payment_label);
			final TextView car_monthly_intallment_type_label = (TextView) findViewById(R.id.car_monthly_intallment_type_label);
			final TextView tranfer_fee_label = (TextView) findViewById(R.id.tranfer_fee_label);
			final TextView other_miscalleneous_label = (TextView) findViewById(R.id.other_miscalleneous_label);
			final TextView total_label = (TextView) findViewById(R.id.total_label);

			car_omv_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			car_omv_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_omv_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_yearly_deprication_label.setTypeface(
					MyApplication.getTypeFace(), Typeface.BOLD);
			car_yearly_deprication_label.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_yearly_deprication_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_down_payment_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			car_down_payment_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_down_payment_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_monthly_intallment_type_label.setTypeface(
					MyApplication.getTypeFace(), Typeface.BOLD);
			car_monthly_intallment_type_label.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_monthly_intallment_type_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			tranfer_fee_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			tranfer_fee_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							tranfer_fee_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			other_miscalleneous_label.setTypeface(MyApplication.getTypeFace(),
					Typeface.BOLD);
			other_miscalleneous_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							other_miscalleneous_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			total_label.setTypeface(MyApplication.getTypeFace(), Typeface.BOLD);
			total_label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							total_label.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			// Value views for the other-details section.
			final TextView car_omv_text_view = (TextView) findViewById(R.id.car_omv_text_view);
			final TextView car_yearly_deprication_text_view = (TextView) findViewById(R.id.car_yearly_deprication_text_view);
			final TextView car_down_payment_text_view = (TextView) findViewById(R.id.car_down_payment_text_view);
			final TextView car_monthly_intallment_text_view = (TextView) findViewById(R.id.car_monthly_intallment_text_view);
			final TextView tranfer_fee_text_view = (TextView) findViewById(R.id.tranfer_fee_text_view);
			final TextView other_miscalleneous_text_view = (TextView) findViewById(R.id.other_miscalleneous_text_view);
			final TextView total_text_view = (TextView) findViewById(R.id.total_text_view);

			car_omv_text_view.setTypeface(MyApplication.getTypeFace());
			car_omv_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_omv_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_yearly_deprication_text_view.setTypeface(MyApplication
					.getTypeFace());
			car_yearly_deprication_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_yearly_deprication_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_down_payment_text_view.setTypeface(MyApplication.getTypeFace());
			car_down_payment_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_down_payment_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			car_monthly_intallment_text_view.setTypeface(MyApplication
					.getTypeFace());
			car_monthly_intallment_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							car_monthly_intallment_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			tranfer_fee_text_view.setTypeface(MyApplication.getTypeFace());
			tranfer_fee_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							tranfer_fee_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			other_miscalleneous_text_view.setTypeface(MyApplication.getTypeFace());
			other_miscalleneous_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							other_miscalleneous_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			total_text_view.setTypeface(MyApplication.getTypeFace());
			total_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication
							.determineTextSize(total_text_view.getTypeface(),
									(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			// Agent views. contactTv, requestTv and the two icon views use a larger target of 3.3%
			// of the device height, so 1920 px gives (int)(1920 × 0.033000004f) = 63.
			final TextView agent_name_text_view = (TextView) findViewById(R.id.agent_name_text_view);
			final TextView contactTv = (TextView)findViewById(R.id.contact_txt);
			final TextView requestTv = (TextView)findViewById(R.id.req_txt);
			final TextView agent_contact_number_text_view = (TextView) findViewById(R.id.agent_contact_number_text_view);
			final TextView agent_email_text_view = (TextView) findViewById(R.id.agent_email_text_view);
			final ImageView agent_photo_image_view = (ImageView) findViewById(R.id.agent_photo_image_view);
			
			final TextView contactIcon = (TextView)findViewById(R.id.contact_icon);
			// The icon views use the FontAwesome typeface from MyApplication, so their text is
			// drawn as glyphs.
			contactIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
			contactIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(contactIcon.getTypeface(),
							(int) (deviceHeight * 0.033000004f)));
			final TextView eyeIcon = (TextView)findViewById(R.id.view_icon);
			eyeIcon.setTypeface(MyApplication.getFontAwesomeTypeFace());
			eyeIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(eyeIcon.getTypeface(),
							(int) (deviceHeight * 0.033000004f)));
			
			
			
			agent_name_text_view.setTypeface(MyApplication.getTypeFace());
			agent_name_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							agent_name_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			agent_contact_number_text_view.setTypeface(MyApplication
					.getTypeFace());
			agent_contact_number_text_view.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							agent_contact_number_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			agent_email_text_view.setTypeface(MyApplication.getTypeFace());
			agent_email_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(
							agent_email_text_view.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.030000001f)));

			
			contactTv.setTypeface(MyApplication.getTypeFace());
			contactTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(contactTv.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.033000004f)));
			requestTv.setTypeface(MyApplication.getTypeFace());
			requestTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					MyApplication.determineTextSize(requestTv.getTypeface(),
							(int) (HomeSelectorActivity.deviceHeight * 0.033000004f)));
			
			
			// Each value is trimmed before display, so leading and trailing spaces in the reply do
			// not appear. All values come from the setters called in get_car_detail.
			car_brand_value_text_view.setText(carDetail.getCar_brand().toString().trim());
			car_model_text_view.setText(carDetail.getModel().toString().trim());
			car_age_text_view.setText(carDetail.getAge().toString().trim());
			car_year_text_view.setText(carDetail.getYear().toString().trim());
			car_transmission_text_view.setText(carDetail.getTransmission_type().toString().trim());
			engine_capacity_text_view.setText(carDetail.getEngine_capacity().toString().trim());
			power_text_view.setText(carDetail.getPower().toString().trim());
			registration_date_text_view.setText(carDetail.getRegistration_date().toString().trim());
			tax_text_view.setText(carDetail.getTax().toString().trim());
			road_tax_text_view.setText(carDetail.getRoad_tax().toString().trim());
			other_tax_text_view.setText(carDetail.getOther_tax().toString().trim());
			asking_price_text_view.setText(carDetail.getAsking_price().toString().trim());
			car_feature__text_view.setText(carDetail.getFeatures().toString().trim());
			car_accessories_text_view.setText(carDetail.getAccessories().toString().trim());
			car_description_text_view.setText(carDetail.getDescription().toString().trim());
			car_omv_text_view.setText(carDetail.getOmv().toString().trim());
			car_yearly_deprication_text_view.setText(carDetail.getYearly_depreciation().toString().trim());
			car_down_payment_text_view.setText(carDetail.getDown_payment().toString().trim());
			car_monthly_intallment_text_view.setText(carDetail.getMonthly_installment().toString().trim());
			tranfer_fee_text_view.setText(carDetail.transfer_fee.toString().trim());
			other_miscalleneous_text_view.setText(carDetail.getOther_fee().toString().trim());
			total_text_view.setText(carDetail.getTotal().toString().trim());
			agent_name_text_view.setText(carDetail.getAgent_name().toString().trim());
			agent_contact_number_text_view.setText(carDetail.getAgent_contact_number().toString().trim());
			agent_email_text_view.setText(carDetail.getAgent_email().toString().trim());
			
			
			ImageLoader imageLoader = ImageLoader.getInstance();
			// The loader is initialised with its default configuration from the application
			// context right before this screen uses it.
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(CarDetailScreen.this.getApplicationContext()));
			// empty_photo is shown while loading, for an empty URI and on failure. Images are
			// scaled exactly, cached in memory and on disk, and have their EXIF orientation
			// applied.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.empty_photo) 
			.showImageForEmptyUri(R.drawable.empty_photo) 
			.showImageOnFail(R.drawable.empty_photo)
			.imageScaleType(ImageScaleType.EXACTLY)
			.cacheInMemory(true).cacheOnDisc(true)
			.considerExifParams(true)
			.build();

			RelativeLayout.LayoutParams calenderIconView_param = (RelativeLayout.LayoutParams) agent_photo_image_view
					.getLayoutParams();
			// The agent photo is a square of 12% of the device height, so a 1920 px tall device
			// gives (int)(1920 × 0.12f) = 230 px on each side.
			calenderIconView_param.height = (int) (HomeSelectorActivity.deviceHeight * .12f);
			calenderIconView_param.width = (int) (HomeSelectorActivity.deviceHeight * .12f);

			agent_photo_image_view.setLayoutParams(calenderIconView_param);

			// Shows the loader animation while the photo loads. The drawable is read back and cast
			// to AnimationDrawable so it can be started here and stopped by the listener.
			agent_photo_image_view
					.setImageResource(R.drawable.loader_animation);

			final AnimationDrawable frameAnimation = (AnimationDrawable) agent_photo_image_view
					.getDrawable();
			// setVisible(true, true) resets the animation to its first frame, and start runs only
			// when it is not already running.
			frameAnimation.setVisible(true, true);
			if (!frameAnimation.isRunning())
				frameAnimation.start();
			
			imageLoader.displayImage(carDetail.getAgent_photo().toString().trim(), agent_photo_image_view, options,
					new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							// On failure only the animation is stopped.
							if (frameAnimation.isRunning())
								frameAnimation.stop();

						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// On success the loaded bitmap replaces the animation in the view, and
							// the now hidden animation is stopped.
							agent_photo_image_view.setImageBitmap(loadedImage);
							if (frameAnimation.isRunning())
								frameAnimation.stop();
						}

						// Nothing is done on cancellation, so in that case the loader animation
						// keeps running.
						@Override
						public void onLoadingCancelled(String imageUri, View view) {

						}
					});
			
	
			// If the section is gone, it becomes visible with the dropdown_down icon; otherwise it
			// is hidden and the icon becomes dropdown_up. So down means expanded, and each toggle
			// below follows the same pattern.
			car_detail_heading_label_text_view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if(car_detail_section_layout.getVisibility()==View.GONE)
					{
						car_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_down, 0);
						car_detail_section_layout.setVisibility(View.VISIBLE);
					}
					else
					{
						car_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_up, 0);
						car_detail_section_layout.setVisibility(View.GONE);
					}
					

				}

			
				});
			car_feature_heading_label_text_view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					// For features, accessories and description, the text view itself is hidden,
					// while the heading stays visible so the section can be reopened.
					if(car_feature__text_view.getVisibility()==View.GONE)
					{
						car_feature_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_down, 0);
						car_feature__text_view.setVisibility(View.VISIBLE);
					}
					else
					{
						car_feature__text_view.setVisibility(View.GONE);
						car_feature_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_up, 0);
					}
					

				}

			
				});
			car_accessories_heading_label_text_view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if(car_accessories_text_view.getVisibility()==View.GONE)
					{
						car_accessories_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_down, 0);
						car_accessories_text_view.setVisibility(View.VISIBLE);
					}
					else
					{
						car_accessories_text_view.setVisibility(View.GONE);
						car_accessories_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_up, 0);
					}
					

				}

			
				});
			car_description_heading_label_text_view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if(car_description_text_view.getVisibility()==View.GONE)
					{
						car_description_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_down, 0);
						car_description_text_view.setVisibility(View.VISIBLE);
					}
					else
					{
						car_description_text_view.setVisibility(View.GONE);
						car_description_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_up, 0);
					}
					

				}

			
				});
			car_other_detail_heading_label_text_view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if(car_other_detail_section_layout.getVisibility()==View.GONE)
					{
						car_other_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_down, 0);
						car_other_detail_section_layout.setVisibility(View.VISIBLE);
					}
					else
					{
						car_other_detail_section_layout.setVisibility(View.GONE);
						car_other_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_up, 0);
					}
					

				}

			
				});
			agent_detail_heading_label_text_view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View view)
				{
					if(agent_detail_section_layout.getVisibility()==View.GONE)
					{
						agent_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_down, 0);
						agent_detail_section_layout.setVisibility(View.VISIBLE);
					}
					else
					{
						agent_detail_section_layout.setVisibility(View.GONE);
						agent_detail_heading_label_text_view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.dropdown_up, 0);
					}
					

				}

			
				});

			// Devices without a phone radio get the not-available dialog. Otherwise a null or
			// empty agent number gives a long toast, and a non-empty one opens the confirm dialog,
			// whose positive button dials.
			agentCallNowButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
					if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
						showDialog(not_available_dialog);
					} else {
						if (!TextUtils.isEmpty(carDetail.getAgent_contact_number())) {
							showDialog(call_confirm_dialog);
						} else {
							Toast.makeText(CarDetailScreen.this, getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();

						}

					}
				}

			});

			agentContactMeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens Appointment with no extras and uses slide_left for both the enter and
					// exit animation.
					Intent intent = new Intent(getApplicationContext(),
							Appointment.class);

					startActivity(intent);
					overridePendingTransition(R.anim.slide_left,
							R.anim.slide_left);
				}

			});
		
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Returns at once. The work was done in onPreExecute, and onPostExecute is not
			// overridden.
			return null;
		}
	}

}
