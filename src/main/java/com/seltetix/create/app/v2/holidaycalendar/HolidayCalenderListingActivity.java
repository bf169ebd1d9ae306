/*
 * Loads the holiday list from the server, parses each entry into a HolidayModel, and appends it to
 * the list the adapter shares. It then places HolidayCalenderListingFragment, which takes that
 * adapter back through getCategoryAdapter. The fragment is placed only after a response arrives,
 * so the adapter already holds the data when the fragment checks its count. A status other than
 * "1" still shows the fragment, with an empty list. currentlyRelationId follows the same
 * copy-on-create, restore-on-start pattern as other screens.
 */
package com.seltetix.create.app.v2.holidaycalendar;

import android.os.Bundle;
import android.view.View;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.web.ApiInterface;
import com.seltetix.create.app.v2.web.ApiParameters;
import com.seltetix.create.app.v2.web.CreateAppApiClient;
import com.seltetix.create.app.v2.web.RestError;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class HolidayCalenderListingActivity extends NewBaseActivity implements ApiInterface.OnComplete{
	
	private ArrayList<HolidayModel> getitems;
     private HolidayCalenderAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId =currentlyRelationId;
    }

	public String currentlyRelationId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentlyRelationId =MyApplication.currentlyRelationId;
        setActionBar(false,R.layout.activity_about_us_container_layout,"");
        getitems = new ArrayList<HolidayModel>();
        // The adapter receives getitems itself, so appends in onSuccess reach it without copying.
        adapter = new HolidayCalenderAdapter(getApplicationContext(), getitems);
        getHolidayCAlenderListing();
    }

    public HolidayCalenderAdapter getCategoryAdapter() {
        return adapter;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    /** Calling holiday calendar list api*/
    private void getHolidayCAlenderListing(){
    	HashMap<String, String> map = ApiParameters.getHolidayCalendarMap(this);
    	CreateAppApiClient.ModuleManagement.getHolidayCalendarListing(this, progressBar1, map, this);
    }
    
    /* (non-Javadoc)
	 * @see com.seltetix.create.app.v2.web.ApiInterface.OnComplete#onSuccess(java.lang.Object)
	 */
	@Override
	public void onSuccess(Object object) {
		// Hidden first so that every outcome below, including the error dialogs, leaves the
		// progress indicator off.
		progressBar1.setProgressVisibility(View.INVISIBLE);	
		if(object!=null){
			try{
				JSONObject json = new JSONObject(object.toString());
				if(json.getString("status").equalsIgnoreCase("1")){
					JSONArray jArray = json.getJSONArray("info");
					// A key missing from an entry just leaves that setter uncalled. The entry is
					// still added.
					for(int i=0; i<jArray.length(); i++){
						JSONObject jsobj = jArray.getJSONObject(i);
						HolidayModel item = new HolidayModel();
						
						if (jsobj.has("title")) {
							item.setTitle(jsobj.getString("title"));}
						if (jsobj.has("message")) {
							item.setRemark(jsobj.getString("message"));}
						if (jsobj.has("to_date")) {
							item.setToDate(jsobj.getString("to_date"));}
						if (jsobj.has("from_date")) {
							item.setFromDate(jsobj.getString("from_date"));}
						
						// Items are appended, so a repeated request would duplicate entries. The
						// request runs only once, from onCreate.
						getitems.add(item);
					}
					adapter.notifyDataSetChanged();
					// The fragment is created after the list is filled, so its empty-state check
					// sees the final count.
					replaceFragment(R.id.fragment_container, HolidayCalenderListingFragment.newInstance(this));
				}
				else{
					replaceFragment(R.id.fragment_container, HolidayCalenderListingFragment.newInstance(this));
				}
			}catch(Exception e)
			{
				// Any failure mid-loop keeps the items parsed so far, but no fragment is placed,
				// and only the error dialog appears.
				e.printStackTrace();
				CreateAppApiClient.showErrorDialog(this);
			}
		}
		else{
			CreateAppApiClient.showErrorDialog(this);
		}
	}
	
	@Override
	public void onError(RestError restError) {
		progressBar1.setProgressVisibility(View.INVISIBLE);
		CreateAppApiClient.showErrorDialog(this);
	}


}
