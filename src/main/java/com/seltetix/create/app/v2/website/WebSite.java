/*
 * Shows one web page inside the activity: onCreate reads the "Url" and "screenName" intent extras,
 * titles the action bar with the name, and loads the address in a WebView with JavaScript and wide
 * viewport on, hiding the inherited progress indicator when the page finishes.
 */
package com.seltetix.create.app.v2.website;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

public class WebSite extends NewBaseActivity 
{
TextView textView1;
	WebView webview;
	public String currentlyRelationId="";
	/**
	 * Writes this screen's relation id, captured in onCreate, back into the shared static each
	 * time the screen becomes visible again.
	 */
	protected void onStart()
	{
		super.onStart();
		MyApplication.currentlyRelationId=currentlyRelationId; 
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(true,R.layout.website_layout,this.getIntent().getStringExtra("screenName"));
		currentlyRelationId=MyApplication.currentlyRelationId;
		webview = (WebView) this.findViewById(R.id.webView1);
	    final String url = getIntent().getExtras().getString("Url");
	    
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
		webview.loadUrl(url); 
		webview.invokeZoomPicker();
		webview.setWebViewClient(new WebViewClient(){
			public void onPageFinished(WebView view, String url) {
				progressBar1.setProgressVisibility(View.GONE);
	        }
			public void onLoadResource (WebView view, String url) {
		    }
		});
		
	
		
	}
	
  

}
