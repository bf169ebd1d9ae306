/*
 * A dialog that shows a message and a single button that dismisses it. The message is only kept in
 * a field set by the constructor.
 */
package com.seltetix.create.app.v2.qr;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;

public class MyDialogFragment extends DialogFragment {
	String data;
	/**
	 * The message lives only in this field and not in the arguments bundle, so an instance
	 * recreated through the no-argument constructor has a null message.
	 */
	public MyDialogFragment(String message)
	{
		data=message;
	}
	public MyDialogFragment()
	{
		
	}
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	             Bundle savedInstanceState) {
	        View v = inflater.inflate(R.layout.dialog_layout, container);  
	        TextView message=(TextView)v.findViewById(R.id.textView1);
	        message.setText(data);
	        Button submit_button=(Button)v.findViewById(R.id.button1);
	        submit_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(
						View arg0) {
					dismiss();
				}
			});
	        return v;
	    }

}
