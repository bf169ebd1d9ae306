/*
 * Serves as a base activity that turns a clicked home-screen module into navigation.
 * menu_item_click reads the AppModuleWrapper stored in a view's tag and hands it to mylistener.
 * mylistener records the click in MyApplication's static fields, sends private modules to login
 * when no user id is saved, and otherwise logs analytics and starts the activity mapped to the
 * module identifier. The 'home' identifier instead returns to the saved home layout and finishes
 * this activity. It also holds a fragment and container id handed in earlier and passes them to a
 * registered callback on the next onStart, and tracks whether the activity is between onStart and
 * onStop.
 */
package com.seltetix.create.app.v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.aboutus.AboutUsListActivity;
import com.seltetix.create.app.v2.appointment.Appointment;
import com.seltetix.create.app.v2.aroundus.AruoundUsListActivity;
import com.seltetix.create.app.v2.audio.AltAudioRecorder;
import com.seltetix.create.app.v2.calculator.CalculatorActivity;
import com.seltetix.create.app.v2.cameratab.CameraActivity;
import com.seltetix.create.app.v2.car.CarCategoryListing;
import com.seltetix.create.app.v2.checkin.CheckInListActivity;
import com.seltetix.create.app.v2.contactus.ContactUsListingActivity;
import com.seltetix.create.app.v2.essentialnumbers.EssentialNumberActivity;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.facebook.Facebook;
import com.seltetix.create.app.v2.fanwall.FanWallActivity;
import com.seltetix.create.app.v2.faq.FAQListActivity;
import com.seltetix.create.app.v2.feedback.FeedbackActivity;
import com.seltetix.create.app.v2.formwizard.FormsListActivity;
import com.seltetix.create.app.v2.gallery.ImageGalleryCategoryListing;
import com.seltetix.create.app.v2.googleplus.GooglePlus;
import com.seltetix.create.app.v2.holidaycalendar.HolidayCalenderListingActivity;
import com.seltetix.create.app.v2.hotelbooking.HotelAccomodationListingActivity;
import com.seltetix.create.app.v2.instagram.Instagram;
import com.seltetix.create.app.v2.linkedIn.LinkedInActivity;
import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListActivity;
import com.seltetix.create.app.v2.menulisttab.MenuListActivity;
import com.seltetix.create.app.v2.message.Message;
import com.seltetix.create.app.v2.newsletter.NewsLetterActivity;
import com.seltetix.create.app.v2.note.NoteList;
import com.seltetix.create.app.v2.pdf.PDFListActivity;
import com.seltetix.create.app.v2.qr.QRListActivity;
import com.seltetix.create.app.v2.realestate.PropertyCategoryListing;
import com.seltetix.create.app.v2.reservation.ReservationActivity;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.scoreboard.ScoreBoardActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.splitbill.SplittBillActivity;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.twitter.TwiterActivity;
import com.seltetix.create.app.v2.website.WebSiteListActivity;
import com.seltetix.create.app.v2.wechat.WeChatActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.youtube.YouTubeActivity;

public class BaseFragmentActivity extends AppCompatActivity {
	public static final String RELATION_ID_KEY = "relation_id";
	/**
	 * Image-loader callback for module icons: only a completed load does anything, drawing the
	 * bitmap stretched to fill the view with FIT_XY, while failures and cancellations leave the
	 * view unchanged. The target view must be an ImageView or the casts throw.
	 */
	protected ImageLoadingListener moduleIconLoadingListener = new ImageLoadingListener() {
		@Override
		public void onLoadingStarted(String s, View view) {

		}

		@Override
		public void onLoadingFailed(String s, View view, FailReason failReason) {

		}

		@Override
		public void onLoadingComplete(String s, View view, Bitmap bitmap) {

			((ImageView) view).setImageBitmap(bitmap);
			((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
		}

		@Override
		public void onLoadingCancelled(String s, View view) {

		}
	};
	/**
	 * Fragment and container id waiting to be passed to appResumeCallbackListener in onStart; both
	 * are set together through setFragment.
	 */
	private Fragment fragment;
	private int container;
	private AppResumeCallbackListener appResumeCallbackListener;
	/**
	 * True from onStart until onStop, and also true before the first onStart; read through
	 * isActivityShowed.
	 */
	private boolean isShowed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}


	/**
	 * Click handler for module views; the view's tag must hold an AppModuleWrapper, a view with no
	 * tag is ignored, and any other tag type fails the cast.
	 */
	public void menu_item_click(View view) {
		AppModuleWrapper appmodule = (AppModuleWrapper) view.getTag();

		if (appmodule != null)
			mylistener(appmodule);
	}


	/**
	 * Opens the screen of the clicked module.
	 *
	 * @param appmodule the clicked module
	 */
	public void mylistener(AppModuleWrapper appmodule) {
		String app_identifier = appmodule.identifier;
		String app_access = appmodule.app_access;
		// These statics are set before any check, so they record the module even when the click
		// ends at the login screen or at home.
		MyApplication.currentlyClicked =appmodule.identifier;
		MyApplication.currentlyRelationId = appmodule.relation_id;
		SavedPreferences sp = new SavedPreferences(
				getApplicationContext());
		// 'home' is tested first, so it opens whatever its access value is; identifier and
		// app_access must be non-null because equalsIgnoreCase is called on them.
		if (app_identifier.equalsIgnoreCase("home"))
			navigateToHome();
		else if (app_access.equalsIgnoreCase("Private")
				&& TextUtils.isEmpty(sp.get_app_user_id())) {
			loginIntent();
		} else {
			// The builders are replaced, not appended to, so each click starts them over with one
			// entry, e.g. 'gallery,' and the current time followed by a comma.
			MyApplication.modules = new StringBuilder();
			MyApplication.module_date = new StringBuilder();
			MyApplication.modules.append(app_identifier + ",");
			MyApplication.module_date.append(MyApplication
					.get_current_time() + ",");
			MyApplication app = MyApplication.getAppInstance();
			// Analytics are updated before the switch, so an identifier that matches no case is
			// still counted even though no screen opens.
			app.updateAnalytics();
			// Unlike the checks above, the switch compares identifiers case-sensitively, so
			// 'settings' would not match 'Settings'.
			switch (app_identifier) {
				case "gallery":
					navigateToNextScreen(ImageGalleryCategoryListing.class);
					break;

				case "notepad":
					navigateToNextScreen(NoteList.class);
					break;

				case "link_website":
					navigateToNextScreen(WebSiteListActivity.class);
					break;


				case "foodOrder":
					navigateToNextScreen(FoodCategoryActivity.class);
					break;
				// Launches an external app by package name when it is installed; otherwise opens a
				// store page through an ACTION_VIEW intent, leaving the choice of viewer to the
				// system.
				case "sss":

					boolean isInstalled = appInstalledOrNot("com.shopscanshare");

					if (isInstalled) {
						Intent LaunchIntent = getPackageManager()
								.getLaunchIntentForPackage("com.shopscanshare");
						startActivity(LaunchIntent);

						System.out.println("App already installed om your phone");

					} else {
						String url = "https://play.google.com/store?hl=en";
						Intent i = new Intent(Intent.ACTION_VIEW);
						Uri u = Uri.parse(url);
						i.setData(u);
						startActivity(i);

					}
					break;

				case "more":
					navigateToNextScreen(MoreActivity.class);
					break;
				case "fanwall":
					navigateToNextScreen(FanWallActivity.class);
					break;
				case "newsletter":
					navigateToNextScreen(NewsLetterActivity.class);
					break;

				case "location":
					navigateToNextScreen(AruoundUsListActivity.class);
					break;

				case "facebook":
					navigateToNextScreen(Facebook.class);
					break;

				case "score":
					navigateToNextScreen(ScoreBoardActivity.class);
					break;

				case "youtube":
					navigateToNextScreen(YouTubeActivity.class);
					break;

				case "instagram":
					navigateToNextScreen(Instagram.class);
					break;

				case "feedback":
					navigateToNextScreen(FeedbackActivity.class);
					break;
				case "messages":
					navigateToNextScreen(Message.class);
					break;

				// Both spellings open the same screen.
				case "tellfriend":
				case "tellafriend":
					navigateToNextScreen(TellaFriendActivity.class);
					break;
				case "twitter":
					navigateToNextScreen(TwiterActivity.class);
					break;

				case "camera":
					navigateToNextScreen(CameraActivity.class);
					break;

				case "voiceRecord":
					navigateToNextScreen(AltAudioRecorder.class);
					break;

				case "pdfDownload":
					navigateToNextScreen(PDFListActivity.class);
					break;

				case "loanCalc":
					navigateToNextScreen(CalculatorActivity.class);
					break;

				case "menu":
					navigateToNextScreen(MenuListActivity.class);
					break;

				case "events":
					navigateToNextScreen(EventsListActivity.class);
					break;
				case "contactus":
					navigateToNextScreen(ContactUsListingActivity.class);
					break;

				case "aboutus":
					navigateToNextScreen(AboutUsListActivity.class);
					break;
				case "faq":
					navigateToNextScreen(FAQListActivity.class);
					break;
				case "holiday":
					navigateToNextScreen(HolidayCalenderListingActivity.class);
					break;
				case "estore":
					navigateToNextScreen(EstoreCategoryListActivity.class);
					break;
				case "checkin":
					navigateToNextScreen(CheckInListActivity.class);
					break;
				case "appointment":
					navigateToNextScreen(Appointment.class);
					break;
				case "rewards":
					navigateToNextScreen(LoyaltyRewardListActivity.class);
					break;
				case "splitBill":
					navigateToNextScreen(SplittBillActivity.class);
					break;
				case "reservation":
					navigateToNextScreen(ReservationActivity.class);
					break;
				case "qrcodeview":
					navigateToNextScreen(QRListActivity.class);
					break;
				case "realEstate":
					navigateToNextScreen(PropertyCategoryListing.class);
					break;
				case "cars":
					navigateToNextScreen(CarCategoryListing.class);
					break;
				case "googlePlus":
					navigateToNextScreen(GooglePlus.class);
					break;
				case "linkedIn":
					navigateToNextScreen(LinkedInActivity.class);
					break;

				case "wechat":
					navigateToNextScreen(WeChatActivity.class);
					break;
				case "essentialNumbers":
					navigateToNextScreen(EssentialNumberActivity.class);
					break;

				case "Settings":
					navigateToNextScreen(SettingsActivity.class);
					break;

				case "formwizard":
					navigateToNextScreen(FormsListActivity.class);
					break;

				case "accommodation":
					navigateToNextScreen(HotelAccomodationListingActivity.class);
					break;
			}
		}
	}


	/**
	 * Opens the login screen.
	 */
	public void loginIntent() {
		navigateToNextScreen(LoginActivity.class);
	}



	/**
	 * @param newActivity the activity class to start
	 */
	private void navigateToNextScreen(Class newActivity) {
		Intent intent = new Intent(this, newActivity);
		startActivity(intent);
		// The transition override applies to the startActivity call just made, so it has to come
		// after that call.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}


	/**
	 * This function opens the home activity from currently running one
	 */

	private void navigateToHome() {
		Intent intent=null;
		SavedPreferences sp = new SavedPreferences(this);
		// Picks the home layout class from the saved home id, 1 to 7; e.g. a stored 3 opens
		// HomeActivityType3.
		if(sp.get_home_id()==1){
			intent = new Intent(this,HomeActivityType1.class);
		}
		if(sp.get_home_id()==2){
			intent = new Intent(this,HomeActivityType2.class);
		}
		if(sp.get_home_id()==3){
			intent = new Intent(this,HomeActivityType3.class);
		}
		if(sp.get_home_id()==4){
			intent = new Intent(this,HomeActivityType4.class);
		}
		if(sp.get_home_id()==5){
			intent = new Intent(this,HomeActivityType5.class);
		}
		if(sp.get_home_id()==6){
			intent = new Intent(this,HomeActivityType6.class);
		}
		if(sp.get_home_id()==7){
			intent = new Intent(this,HomeActivityType7.class);
		}
		// CLEAR_TOP together with SINGLE_TOP returns to an existing home instance in the task and
		// closes the activities above it, instead of stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Starting with request code 0 and then calling finish() removes this screen; the reversed
		// slide animation makes the move read as going back.
		startActivityIfNeeded(intent, 0);
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_right);
	}

	/**
	 * Reports whether a package is installed: getPackageInfo throws NameNotFoundException for an
	 * unknown package name, which maps to false.
	 */
	public boolean appInstalledOrNot(String uri) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	@Override
	protected void onStart() {
		super.onStart();
		isShowed = true;
		// Delivery needs both a listener and a pending fragment; afterwards both are cleared, so
		// each handed-in fragment reaches the callback at most once.
		if (appResumeCallbackListener != null && fragment != null) {
			appResumeCallbackListener.addNewFragment(fragment, container);
			// Then set to null
			setAppResumeCallbackListener(null);
			fragment = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		isShowed = false;
	}


	/**
	 * Registers the callback that onStart uses to add the pending fragment; passing null cancels
	 * delivery.
	 */
	public void setAppResumeCallbackListener(
			AppResumeCallbackListener appResumeCallbackListener) {
		this.appResumeCallbackListener = appResumeCallbackListener;
	}

	/**
	 * Stores a fragment and its container view id until the next onStart; a later call replaces an
	 * earlier one not yet delivered.
	 */
	public void setFragment(Fragment fragment, int container) {
		this.fragment = fragment;
		this.container = container;
	}

	/**
	 * Reports whether the activity is currently between onStart and onStop.
	 */
	public boolean isActivityShowed() {
		return isShowed;
	}


	/**
	 * Adds a pending fragment once the activity is started again.
	 */
	public interface AppResumeCallbackListener {
		/**
		 * Called from onStart with the fragment and container id stored by setFragment.
		 */
		public void addNewFragment(Fragment fragment, int container);
	}







}
