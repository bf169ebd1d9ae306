/*
 * Collects a visit feedback form (name, email, phone, comment, visit date) and sends it, together
 * with the "smiely" value from the launching intent, through WebService.insertFeedback. onCreate
 * binds the views and fills in today's date, and the date field opens a picker whose onDateSet
 * callback checks the chosen day. Submit copies the trimmed field texts into the underscore
 * fields, validates them, then starts DownloadWebData, which reads those same fields on a
 * background thread, so they must be filled before execute. The task locks the inputs while it
 * runs, unlocks them afterwards, and shows either the server's message or a no-connection dialog.
 */
package com.seltetix.create.app.v2.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.gc.materialdesign.views.CreateAppEditText;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.SavedPreferences;
import com.seltetix.create.app.v2.constants.ConnectionDetector;
import com.seltetix.create.app.v2.constants.DialogFragments;
import com.seltetix.create.app.v2.web.WebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackForm extends NewBaseActivity implements DatePickerDialog.OnDateSetListener
{
	static final int DATE_DIALOG_ID = 1;
EditText dateofvisit,name,email,phone,comment;
String date,_date,_name,_phone,_email,_comment,_smiely;
Button submit;
Context context=this;
SavedPreferences sp;
public String currentlyRelationId="";
public static final String DATEPICKER_TAG = "datepicker";
@Override
protected void onStart() 
{
	super.onStart();
	// Writes back the id captured in onCreate every time the activity becomes visible again, since
	// onStart follows onCreate.
	MyApplication.currentlyRelationId=currentlyRelationId;
}
@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setActionBar(false,R.layout.feedbackform, "");
	MyApplication.getAppInstance().trackScreenView(getString(R.string.feedbackForm));
	currentlyRelationId=MyApplication.currentlyRelationId;
	dateofvisit=(EditText)findViewById(R.id.date);
	dateofvisit.setOnClickListener(datelistener);
	
	name=(EditText)findViewById(R.id.name);
	email=(EditText)findViewById(R.id.email);
	phone=(EditText)findViewById(R.id.phone);
	comment=(EditText)findViewById(R.id.comment);
	submit=(Button)findViewById(R.id.submit);
	submit.setOnClickListener(submitlistener);
	
	// The launching intent must carry extras; a missing bundle throws here. The value is sent
	// unchanged with the feedback.
	_smiely=getIntent().getExtras().getString("smiely");

	final Date d = new Date();
    SimpleDateFormat date_format= new SimpleDateFormat("yyyy-MM-dd");
     // Kept in a field so the reset button in the result dialog can restore today's date rather
     // than leave the field empty.
     date=date_format.format(d);

    dateofvisit.setText(date);
    
    // Each measure is a fraction of the screen size, truncated to int; with deviceHeight 1920,
    // 0.03F gives 57 and 0.08F gives 153.
    MyApplication.setButtonDimension(submit,(int)(deviceHeight*0.03F), 
   			(int)(deviceWidth*0.075F), (int)(deviceWidth*0.075F), 0, (int)(deviceHeight*0.08F));
       
    CreateAppEditText.setEditTextDimension(dateofvisit,(int)(deviceHeight*0.02F), 0,(int)(deviceWidth*0.075F),0);
    dateofvisit.setWidth((int)(HomeSelectorActivity.deviceWidth*0.35F));
    CreateAppEditText.setEditTextDimension(name,(int)(deviceHeight*0.02F), 0, 0, 0);
    CreateAppEditText.setEditTextDimension(email,(int)(deviceHeight*0.02F), 0, 0, 0);
    CreateAppEditText.setEditTextDimension(phone,(int)(deviceHeight*0.02F), 0, 0, 0);
    CreateAppEditText.setEditTextDimension(comment,(int)(deviceHeight*0.02F), 0, 0, 0);
    comment.setHeight((int)(deviceHeight*0.15F));
    comment.setGravity(Gravity.TOP|Gravity.LEFT);
}
View.OnClickListener datelistener = new View.OnClickListener()
{
	@Override
	public void onClick(View v)
	{
		final Calendar calendar = Calendar.getInstance();
	    // The picker opens on today's date.
	    final DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
	       FeedbackForm.this,
	        calendar.get(Calendar.YEAR),
	        calendar.get(Calendar.MONTH),
	        calendar.get(Calendar.DAY_OF_MONTH),
	        false);
	   
	    // The picker only offers years 1980 to the current year.
	    datePickerDialog.setYearRange(1980, calendar.get(Calendar.YEAR));
	    datePickerDialog.setCloseOnSingleTapDay(true);
	    datePickerDialog.show(getSupportFragmentManager(), DATEPICKER_TAG);
	}
	};

	// A visit date after today is rejected and the field is cleared
	@SuppressWarnings("deprecation")
	@Override
	public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth)
	{
		Calendar selectcal = Calendar.getInstance();
		// The chosen day is set to midnight, so the same day as today does not count as after, and
		// choosing today is accepted.
		selectcal.set(year, monthOfYear, dayOfMonth, 0,0,0);
		Calendar currentcal=Calendar.getInstance();
		currentcal.set(Calendar.HOUR, 0);
		currentcal.set(Calendar.MINUTE, 0);
		currentcal.set(Calendar.SECOND,0);
		
		if(selectcal.after(currentcal))
		 {
			 dateofvisit.setText("");
			 Toast.makeText(getApplicationContext(), getString(R.string.futureDateFeedback),Toast.LENGTH_LONG).show();
		 }
		else 
		{
			// monthOfYear is zero-based, hence the +1. The text is unpadded and ends in a space,
			// e.g. month 2 and day 5 give "…-3-5 "; submit trims the space before sending.
			dateofvisit.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth+" ");
		}

	}

	View.OnClickListener submitlistener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v)
		{
		_name=name.getText().toString().trim();
		_email=email.getText().toString().trim();
		_phone=phone.getText().toString().trim();
		_comment=comment.getText().toString().trim();
		_date=dateofvisit.getText().toString().trim();
		Log.i("in", "if"+_name.length()+_email+_phone+_comment+_date);
		// Nothing is sent unless every check passes; errors are shown on the fields instead.
		if(flagcheck())
		{
			new DownloadWebData().execute();
		}
		}
		
		 public boolean isValidEmailAddress(String emailAddress) {

		        String expression = "^[\\w\\-]([\\.\\w])*[\\w]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
		        CharSequence inputStr = emailAddress;
		        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		        Matcher matcher = pattern.matcher(inputStr);
		        Log.i("value", "match"+matcher.matches());
		        return matcher.matches();
		    }
		 // Runs every check without stopping at the first failure, so all bad fields show an error
		 // together. An empty email fails both the required and the format check, and the later
		 // setError text replaces the earlier one.
		 public boolean flagcheck()
		 {
			 boolean flag=true;
			 if(_name.length()<=0||_name==null)
			 {
				 name.setError(getString(R.string.nameRequired));
				 flag=false;
			 }
			 if(_email.length()<=0||_email==null)
			 {
				 email.setError(getString(R.string.emailRequired));
				 flag=false;
			 }
			 if(_phone.length()<=0||_phone==null)
			 {
				 phone.setError(getString(R.string.phoneNumRequired));
				 flag=false;
			 }
			 if(_comment.length()<=0||_comment==null)
			 {
				 comment.setError(getString(R.string.commentRequired));
				 flag=false;
			 }
			 if(_date.length()<=0||_date==null)
			 {
				 dateofvisit.setError(getString(R.string.dateRequired));
				 flag=false;
			 }
			 if(!isValidEmailAddress(_email))
			 {
				 email.setError(getString(R.string.validEmailRequired));
				 flag=false;
			 }
			return flag; 
		 }
	};
	
@Override
public void onBackPressed()
{
	finish();
	// Applied after finish so the screen leaves with a slide animation.
	overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
}
	/**
	 * Inner task that reads the outer form fields and views, so it must be started only after
	 * submit has copied the values.
	 */
	class DownloadWebData extends AsyncTask<Void, Void, Void> 
	{
		 /**
		  * Stays empty when the reply is null or unparsable.
		  */
		 String message="";
		 /**
		  * Cleared only when no connection is found; onPostExecute picks which dialog to show from
		  * it.
		  */
		 boolean is_internet=true;
		@Override
		protected void onPreExecute()
		{
			progressBar1.setProgressVisibility(View.VISIBLE);
			// Disabling submit and the fields stops a second send or edits while this one is still
			// running.
			submit.setEnabled(false);
			name.setClickable(false);
			name.setFocusable(false);
            name.setFocusableInTouchMode(false);
            email.setClickable(false);
			email.setFocusable(false);
			email.setFocusableInTouchMode(false);
			phone.setClickable(false);
			phone.setFocusable(false);
			phone.setFocusableInTouchMode(false);
			comment.setClickable(false);
			comment.setFocusable(false);
			comment.setFocusableInTouchMode(false);
			dateofvisit.setClickable(false);
			dateofvisit.setFocusable(false);
			dateofvisit.setFocusableInTouchMode(false);
			super.onPreExecute();
		
		}
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			
			// A local instance that hides the sp field, used only for the app id.
			SavedPreferences sp=new SavedPreferences(getApplicationContext());
			ConnectionDetector cd=new ConnectionDetector(getApplicationContext());
			if(cd.isConnectingToInternet())
			{
				try 
				{
					String data=WebService.insertFeedback(""+sp.get_app_id(), _name, _date, _email, _phone, _smiely, _comment);
					System.out.println("response of ws:"+data);
					if(data!=null)
					{
						JSONObject jobject=new JSONObject(data);
						// A status of "1" takes the text under "success", any other status the
						// text under "error"; a missing key throws JSONException and leaves
						// message empty.
						if(jobject.getString("status").equalsIgnoreCase("1"))
						   message= jobject.getString("success");
					   else
						   message= jobject.getString("error");
					}
				} 
				catch (JSONException e) 
				{
					// On a parse error or a null reply, message stays empty and
					// the result dialog shows no text.
					e.printStackTrace();
				}
				
			}
			else
			{
				is_internet=false;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void response)
		{
			// Runs on the UI thread after doInBackground, undoing every lock set in onPreExecute.
			progressBar1.setProgressVisibility(View.GONE);
			submit.setEnabled(true);
			name.setClickable(true);
			name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            email.setClickable(true);
			email.setFocusable(true);
			email.setFocusableInTouchMode(true);
			phone.setClickable(true);
			phone.setFocusable(true);
			phone.setFocusableInTouchMode(true);
			comment.setClickable(true);
			comment.setFocusable(true);
			comment.setFocusableInTouchMode(true);
			dateofvisit.setClickable(true);
			dateofvisit.setFocusable(true);
			dateofvisit.setFocusableInTouchMode(true);
			// A new result dialog is built for each send.
			final Dialog dialog = new Dialog(FeedbackForm.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_layout);
			TextView message_text_view = (TextView) dialog.findViewById(R.id.textView1);
			Button button1 = (Button) dialog.findViewById(R.id.button1);
			button1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view) 
				{
					// Resets the form for the next entry: the date goes back to today's value from
					// onCreate and the other fields are emptied.
					dateofvisit.setText(date);
				     name.setText("");
				     email.setText("");
				    phone.setText("");
				    comment.setText("");
				    dialog.dismiss();
				}
			});
			message_text_view.setText(message);
			if(is_internet)
				dialog.show();
			
		 // With no connection, only this dialog opens; the result dialog is not shown.
		 if(!is_internet)
		 {
			// The constructor arguments are passed exactly as they stand.
			DialogFragments myDialog = new DialogFragments("", "", "", "", 1);
			myDialog.show(getFragmentManager(), "");
		 }
		}

	}
}
