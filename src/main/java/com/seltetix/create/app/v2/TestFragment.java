/*
 * Shows one page of a pager of app modules and turns a tap on a module label into navigation.
 * newInstance builds the fragment from a list of ButtonWrapper entries and a position, and stores
 * a content string that onSaveInstanceState and onCreate carry across recreation. menu_item_click
 * reads the AppModuleWrapper tagged on the tapped TextView, records its identifier in
 * MyApplication.currentlyClicked, then matches that identifier case-insensitively against a fixed
 * set of names. For all but two names, a module marked "Private" needs a stored app user id, and
 * without one login_intent opens the login screen instead. Apart from the settings entry, each
 * open appends the identifier and a timestamp to the shared MyApplication.modules and module_date
 * logs before the module's activity starts, usually with a right-to-left slide.
 */
package com.seltetix.create.app.v2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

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
import com.seltetix.create.app.v2.feedback.FeedbackActivity;
import com.seltetix.create.app.v2.formwizard.FormsListActivity;
import com.seltetix.create.app.v2.gallery.ImageGalleryCategoryListing;
import com.seltetix.create.app.v2.googleplus.GooglePlus;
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
import com.seltetix.create.app.v2.scoreboard.ScoreBoardActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.settings.SettingsActivity;
import com.seltetix.create.app.v2.splitbill.SplittBillActivity;
import com.seltetix.create.app.v2.tellafriend.TellaFriendActivity;
import com.seltetix.create.app.v2.twitter.TwiterActivity;
import com.seltetix.create.app.v2.website.WebSiteListActivity;
import com.seltetix.create.app.v2.wechat.WeChatActivity;
import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;
import com.seltetix.create.app.v2.wrapper.ButtonWrapper;
import com.seltetix.create.app.v2.youtube.YouTubeActivity;

import java.util.ArrayList;

/**
 * Instances are meant to come from newInstance. When Android recreates the fragment through its
 * default no-argument constructor, only what onSaveInstanceState wrote into the Bundle comes back;
 * the other fields start at their defaults.
 */
public final class TestFragment extends Fragment {

    /**
     * Bundle key used both when saving and when restoring mContent. The two uses must stay
     * identical, or onCreate finds no key and silently keeps the placeholder or factory text.
     */
    private static final String KEY_CONTENT 		= "TestFragment:Content";
    /**
     * Screen size in physical pixels, read from the host activity's default display in onCreate;
     * both stay 0 until onCreate has run.
     */
    int deviceWidth,deviceHeight;
    /**
     * Entry of the pager list at the position given to newInstance. It is a plain field and is not
     * written to the Bundle, so a fragment rebuilt by the system holds null here.
     */
    private ButtonWrapper _objWrapper;	
    /**
     * Placeholder that stays in place until newInstance or a restored saved state replaces it.
     */
    private String mContent = "???";
    /**
     * Builds the fragment for one pager page. _objViewPagerlist must have an entry at pos;
     * otherwise ArrayList.get throws IndexOutOfBoundsException before any fragment is returned,
     * and a null list throws NullPointerException. Only the element at pos is kept, not the list
     * itself.
     */
    public static TestFragment newInstance(String content,ArrayList<ButtonWrapper> _objViewPagerlist,int pos) {
        TestFragment fragment = new TestFragment();
        StringBuilder builder = new StringBuilder();
        // Appends twenty copies of content, each followed by a space; for "Hi" the builder holds
        // "Hi Hi ... Hi " at this point, 20 copies and 20 spaces. A null content is appended as
        // the text "null".
        for (int i = 0; i < 20; i++) {
        	builder.append(content).append(" ");
        }
        // Drops the trailing space so that single spaces join the copies: "Hi" ends as 20 copies
        // with 19 separators, 59 characters. The builder always holds at least the 20 spaces, so
        // it is never empty here; an empty content leaves 19 spaces.
        builder.deleteCharAt(builder.length() - 1);
        fragment.mContent = builder.toString();
        // Stored before the fragment is attached, so this factory must be used rather than the
        // bare constructor if _objWrapper is needed.
        fragment._objWrapper=_objViewPagerlist.get(pos);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base Fragment setup runs first; the support library throws if an override of onCreate
        // skips the super call.
        super.onCreate(savedInstanceState);
        
        // getMetrics fills this object in place. widthPixels and heightPixels follow the current
        // orientation, so they swap between portrait and landscape whenever onCreate runs again
        // after rotation.
        DisplayMetrics displaymetrics = new DisplayMetrics();
	    // onCreate runs after the fragment is attached, so getActivity() returns the host activity
	    // here.
	    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	     deviceWidth = displaymetrics.widthPixels;
	     deviceHeight= displaymetrics.heightPixels;
	     
        // With no saved state, as on first creation, the text from newInstance or the placeholder
        // stays in place. When the Bundle has the key, the saved text replaces it.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the current text so that onCreate can restore it after the activity or fragment
        // is recreated, for example on rotation.
        outState.putString(KEY_CONTENT, mContent);
    }
    
    /**
     * Opens the login screen with the same slide animation used for modules. menu_item_click calls
     * it when a Private module is tapped without a stored app user id; nothing is added to the
     * usage logs on this path.
     */
    public void login_intent(){	
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
		// overridePendingTransition applies to the transition just started, so it has to follow
		// startActivity. getActivity() must return the host, which holds only while the fragment
		// is attached.
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
}



/**
 * Routes a tap on a module label. The view's tag must be an AppModuleWrapper whose identifier is
 * set; a null identifier throws on the first comparison, and a null app_access throws in any
 * branch that checks it. The names are distinct even when case is ignored, so at most one of the
 * independent if blocks below runs. An unknown identifier only updates currentlyClicked.
 */
public void menu_item_click(TextView v){
	// Created on every tap but read only on Private paths, where the stored app user id decides
	// between opening the module and going to login.
	SavedPreferences sp=new SavedPreferences(getActivity());
	// A tag of any other type makes this cast throw ClassCastException.
	AppModuleWrapper obj=(AppModuleWrapper) v.getTag();
	String text=obj.identifier;
	String access=obj.app_access;
	
	// Set before any matching, so it changes on every tap, including taps that end at login or
	// match no name.
	MyApplication.currentlyClicked=text;
	
	
	//Gallery
	if(text.equalsIgnoreCase("gallery")){
		// This check and the next one form the gate that the gated modules repeat. An access of
		// "Private" in any case, such as "private" or "PRIVATE", requires a user id; any other
		// value, including an empty string, opens the module directly.
		if(access.equalsIgnoreCase("Private")){
			// TextUtils.isEmpty is true for both null and "", so a missing stored id counts as
			// logged out.
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				// modules and module_date grow as two parallel comma-terminated lists, where the
				// n-th identifier pairs with the n-th timestamp. Opening gallery and then events
				// gives modules "gallery,events," with two matching timestamps. Both appends must
				// stay together, or the pairing shifts.
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				// Recording comes before startActivity, so the entry is already appended if
				// starting the activity throws.
				Intent intent = new Intent(getActivity(), ImageGalleryCategoryListing.class);
				// Fragment.startActivity needs the fragment attached to its activity, and throws
				// IllegalStateException otherwise.
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				// A blocked Private tap appends nothing, so the logs list only modules that were
				// actually opened.
				login_intent();
			}
		}else{
			// Public path: the same two appends and the same launch, with no SavedPreferences
			// lookup.
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), ImageGalleryCategoryListing.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//LinkWebsite
	if(text.equalsIgnoreCase("link_website")){
		// Same gate as gallery; because the comparison ignores case, a tagged identifier of
		// "LINK_WEBSITE" also lands here.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				// Opens the website list screen for a logged-in user.
				Intent intent = new Intent(getActivity(), WebSiteListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				// The user id is read again from SavedPreferences on every tap, so a user who logs
				// in and taps again gets the module instead of this redirect.
				login_intent();
			}
		}else{
			// Public entries take the same route without consulting the stored user id.
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), WebSiteListActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//SSS
	if(text.equalsIgnoreCase("sss")){	
		// Unlike the gated modules, this branch never reads access, so it opens for logged-out
		// users too. What happens depends only on whether the external package is installed.
		boolean _installed=appInstalledOrNot("com.shopscanshare");
		if (_installed) {
			// Both outcomes append the same identifier, so the logs cannot show whether the app
			// was launched or the store page was opened.
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			// getLaunchIntentForPackage returns the package's launcher intent. startActivity then
			// leaves this app, and no slide transition is applied on this path.
			Intent LaunchIntent = getActivity().getPackageManager().getLaunchIntentForPackage("com.shopscanshare");
			startActivity(LaunchIntent);
			// Output goes to standard output, which Android sends to logcat.
			System.out.println("App already installed om your phone");
		} else {
			// Recorded before the redirect, in the same order as the installed case.
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			// Falls back to a general store web page that is not specific to the missing package;
			// ACTION_VIEW lets the system choose which installed app handles the address.
			String url = "https://play.google.com/store?hl=en";
			Intent i2 = new Intent(Intent.ACTION_VIEW);
			Uri u2 = Uri.parse(url);
			i2.setData(u2);
			startActivity(i2); 		
		}
	}

	
	//fanwall
	if(text.equalsIgnoreCase("fanwall")){
		// Gated like gallery; "fanwall" must match the whole tag, so a longer identifier that only
		// begins with it matches nothing.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				// Opens FanWallActivity once the gate passes.
				Intent intent = new Intent(getActivity(), FanWallActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), FanWallActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//Newsletter
	if(text.equalsIgnoreCase("newsletter")){
		// Gated newsletter entry; the identifier compared is exactly "newsletter", ignoring case.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				// Opens NewsLetterActivity with the same logging as the other modules.
				Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), NewsLetterActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		
	}
	

	//location
	if(text.equalsIgnoreCase("location")){
		// The "location" identifier opens the around-us list, AruoundUsListActivity, behind the
		// usual Private gate.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), AruoundUsListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), AruoundUsListActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//facebook
	if(text.equalsIgnoreCase("facebook")){
		// Gated entry that opens the Facebook activity class from its own package.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), Facebook.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), Facebook.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//score
	if(text.equalsIgnoreCase("score")){
		// "score" is matched whole, so an identifier such as "scoreboard" falls through every
		// branch here; the match opens ScoreBoardActivity.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), ScoreBoardActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//Youtube
	if(text.equalsIgnoreCase("youtube")){
		// Gated entry for "youtube", which opens YouTubeActivity.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), YouTubeActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), YouTubeActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//instagram
	if(text.equalsIgnoreCase("instagram")){
		// Gated entry for "instagram", which opens the Instagram activity class.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), Instagram.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), Instagram.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
	
	//feedback
	if(text.equalsIgnoreCase("feedback")){
		// Gated feedback entry. Even sending feedback needs a stored user id when the module is
		// marked Private.
		if(access.equalsIgnoreCase("Private")){
			if(!TextUtils.isEmpty(sp.get_app_user_id())){
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), FeedbackActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}else{			
				login_intent();
			}
		}else{
			MyApplication.modules.append(text).append(",");
			MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
			Intent intent = new Intent(getActivity(), FeedbackActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
			
		//message 
		if(text.equalsIgnoreCase("messages")){
			// The identifier is the plural "messages"; a tag of "message" matches no branch. Opens
			// the Message activity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), Message.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), Message.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	
		//tell
		if(text.equalsIgnoreCase("tellFriend")){
			// The literal is mixed case, but equalsIgnoreCase also accepts "tellfriend" or
			// "TELLFRIEND"; opens TellaFriendActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), TellaFriendActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), TellaFriendActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//twitter
		if(text.equalsIgnoreCase("twitter")){
			// Gated twitter entry, which opens TwiterActivity, named as spelled.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), TwiterActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), TwiterActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//Camera
		if(text.equalsIgnoreCase("camera")){
			// Gated camera entry, which opens CameraActivity from the cameratab package.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), CameraActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), CameraActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}

		//audio
		if(text.equalsIgnoreCase("voiceRecord")){
			// The "voiceRecord" identifier differs from the audio package name and opens
			// AltAudioRecorder.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), AltAudioRecorder.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), AltAudioRecorder.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}

		//note
		if(text.equalsIgnoreCase("notepad")){
			// "notepad" opens NoteList; the identifier and the class name differ, so a search by
			// class name will not find this branch.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), NoteList.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), NoteList.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//pdf download
		if(text.equalsIgnoreCase("pdfDownload")){
			// "pdfDownload" opens the PDF list screen, PDFListActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), PDFListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), PDFListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//loancalc
		if(text.equalsIgnoreCase("loanCalc")){
			// "loanCalc" opens CalculatorActivity behind the usual gate.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), CalculatorActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), CalculatorActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//menu
		if(text.equalsIgnoreCase("menu")){
			// "menu" opens MenuListActivity; it shares nothing with Android's options menu.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), MenuListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), MenuListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	
		
		//Event
		if(text.equalsIgnoreCase("events")){
			// The identifier is plural "events" and opens EventsListActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), EventsListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), EventsListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		
		//contact us
		if(text.equalsIgnoreCase("contactus")){
			// "contactus", with no separator, opens ContactUsListingActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), ContactUsListingActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), ContactUsListingActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//about us
		if(text.equalsIgnoreCase("aboutus")){
			// "aboutus", with no separator, opens AboutUsListActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), AboutUsListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), AboutUsListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	
	
	
		
		
		//E-Store
		if(text.equalsIgnoreCase("estore")){
			// "estore" opens the store category list, EstoreCategoryListActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), EstoreCategoryListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), EstoreCategoryListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//checkin
		if(text.equalsIgnoreCase("checkin")){
			// "checkin" opens CheckInListActivity behind the usual gate.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), CheckInListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), CheckInListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}

	
		//Appointment
		if(text.equalsIgnoreCase("appointment")){
			// "appointment" starts the Appointment class directly, not a list screen.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), Appointment.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), Appointment.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//rewards
		if(text.equalsIgnoreCase("rewards")){
			// "rewards" opens LoyaltyRewardListActivity; the identifier and the class name differ.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), LoyaltyRewardListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), LoyaltyRewardListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	
		//splitt
		if(text.equalsIgnoreCase("splitBill")){
			// "splitBill" opens SplittBillActivity, named as spelled.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), SplittBillActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), SplittBillActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
			
		//reservation
		if(text.equalsIgnoreCase("reservation")){
			// "reservation" opens ReservationActivity behind the usual gate.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), ReservationActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), ReservationActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//QR Code View
		if(text.equalsIgnoreCase("qrcodeview")){
			// "qrcodeview" opens QRListActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), QRListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), QRListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//propertyListing
		if(text.equalsIgnoreCase("realEstate")){
			// "realEstate" opens PropertyCategoryListing; the identifier follows the package name,
			// not the class name.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), PropertyCategoryListing.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), PropertyCategoryListing.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		
		//Car Module
		if(text.equalsIgnoreCase("cars")){
			// "cars" opens CarCategoryListing.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), CarCategoryListing.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), CarCategoryListing.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		

		//googlePlus
		if(text.equalsIgnoreCase("googlePlus")){
			// "googlePlus" opens the GooglePlus activity class.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), GooglePlus.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), GooglePlus.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
		

		//linkedIn
		if(text.equalsIgnoreCase("linkedIn")){
			// "linkedIn" opens LinkedInActivity; the mixed-case literal still matches "linkedin".
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), LinkedInActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), LinkedInActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	
	
		//essentialNumbers
		if(text.equalsIgnoreCase("essentialNumbers")){
			// "essentialNumbers" opens EssentialNumberActivity.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), EssentialNumberActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), EssentialNumberActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}

		//Dynamic Form
		if(text.equalsIgnoreCase("formwizard")){
			// "formwizard" opens FormsListActivity, the list of dynamic forms.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), FormsListActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), FormsListActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}		

		//wechat
		if(text.equalsIgnoreCase("wechat")){
			// "wechat" opens WeChatActivity; this is the last gated module.
			if(access.equalsIgnoreCase("Private")){
				if(!TextUtils.isEmpty(sp.get_app_user_id())){
					MyApplication.modules.append(text).append(",");
					MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
					Intent intent = new Intent(getActivity(), WeChatActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}else{			
					login_intent();
				}
			}else{	
				MyApplication.modules.append(text).append(",");
				MyApplication.module_date.append(MyApplication.get_current_time()).append(",");
				Intent intent = new Intent(getActivity(), WeChatActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}

		// Settings
		if(text.equalsIgnoreCase("setting")){
			// Settings opens with no Private gate and appends nothing to modules or module_date,
			// so it never shows in the usage logs, although currentlyClicked was still set above.
			Intent intent = new Intent(getActivity(), SettingsActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}

	}
	


	/**
	 * Reports whether a package is installed by asking PackageManager for its info; the lookup
	 * throws NameNotFoundException when no such package exists. uri holds the package name passed
	 * in by the sss branch.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager pm = getActivity().getPackageManager();
		boolean app_installed = false;
		try {
			// GET_ACTIVITIES also asks for the activity list, but the returned info is discarded;
			// the only thing that matters is whether this call throws.
			pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
			// Reached only when getPackageInfo returned without throwing.
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package is caught here; any other exception propagates to
			// menu_item_click.
			app_installed = false;
		}
		return app_installed;
	}
	
    
}
