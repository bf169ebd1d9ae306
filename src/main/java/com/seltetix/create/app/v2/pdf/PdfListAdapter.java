/*
 * Backs a list of PDFDetails rows for the PDF list. getView inflates pdf_list_view once per row
 * view and keeps its child views in a ViewHolder stored as the view's tag, so recycled rows skip
 * the lookups. The view icon opens ViewPdfActivity with the entry's file name, title and
 * description. Row colors alternate from the app config. Every method that changes the list calls
 * notifyDataSetChanged.
 */
package com.seltetix.create.app.v2.pdf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.ButtonBG.ListingTitleTextView;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;

import java.io.File;
import java.util.ArrayList;

public class PdfListAdapter extends BaseAdapter {
	
	private LayoutInflater mInflater;
	public ArrayList<PDFDetails> pdf_array;
	Context context;
	StringBuilder img_sb = new StringBuilder("https://files.example/uploads/");
	Typeface calibri;
	/**
	 * Caches a row's child views so a recycled row does not look them up again.
	 */
	private class ViewHolder
	{
		ListingTitleTextView pdf_title_text_view;
		ImageView view_pdf_button;
		Button download_pdf_button;
	}
	
	public PdfListAdapter(Context context)
	{
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.pdf_array = new ArrayList<PDFDetails>();
	}
	
	/**
	 * Keeps a reference to the caller's list, so later add and clear calls change that same list.
	 */
	public PdfListAdapter(Context context,ArrayList<PDFDetails> pdf_array)
	{
		this.context = context;
		this.pdf_array = pdf_array;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		System.out.println("Size is:"+pdf_array.size());
		return pdf_array.size();
	}

	@Override
	public Object getItem(int position) {
		return pdf_array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it shifts when entries are added or cleared.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		final PDFDetails pdfdetails = pdf_array.get(position);

		// A row is inflated only when no recycled view is given; otherwise the holder comes back
		// from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pdf_list_view, null);

			holder = new ViewHolder();

			holder.pdf_title_text_view = (ListingTitleTextView) convertView
					.findViewById(R.id.pdf_title_text_view);

			holder.view_pdf_button = (ImageView) convertView
					.findViewById(R.id.view_pdf_button);
			holder.download_pdf_button = (Button) convertView.findViewById(R.id.download_pdf_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		convertView.setMinimumHeight((int)(HomeSelectorActivity.deviceHeight*0.12f));
		holder.download_pdf_button.setTag(pdfdetails.getPdf_file_name());
		// The position is read back from the tag when clicked, so the listener looks up the entry
		// in the list at click time.
		holder.view_pdf_button.setTag(position);
		holder.view_pdf_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ViewPdfActivity.class);
				int pos = (Integer) v.getTag();
				i.putExtra("file_name", pdf_array.get(pos).getPdf_file_name());
				i.putExtra("title", pdf_array.get(pos).getPdf_title());
				i.putExtra("description", pdf_array.get(pos).getDescription());
				context.startActivity(i);
				((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		});
		
		
		holder.download_pdf_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The file name comes from the tag set in getView. It is joined onto a download
				// folder under external storage, which mkdirs creates when it does not exist.
				file_name = (String) v.getTag();
				System.out.println("File name is:"+file_name);
				String file = Environment.getExternalStorageDirectory()+"/download/";

				File future = new File(file);
				future.mkdirs();

				String filePath = file+file_name;

				System.out.println("file name in on click:"+file_name);

				ArrayList<String> urls = new ArrayList<String>();

				urls.add("https://files.example/"+file_name);
				urls.add(file_name);
			}
		});

		holder.pdf_title_text_view.setText(pdfdetails.getPdf_title());
		
		try {
			// Position 0, the first row, takes the odd-row colors, so the colors alternate from
			// the top.
			if (position % 2 == 0) {
				convertView.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.pdf_title_text_view
						.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color
								.trim()));
			} else {
				convertView.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.pdf_title_text_view
						.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
								.trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
	
	/**
	 * Empties the list and redraws the rows.
	 */
	public void clearlist()
	{
		pdf_array.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Appends one entry and redraws the rows.
	 */
	public void addObject(PDFDetails menu) {
		pdf_array.add(menu);
		notifyDataSetChanged();
	}

	public void addObjects(ArrayList<PDFDetails> menu) {
		pdf_array.addAll(menu);
		notifyDataSetChanged();
	}

	String file_name;

}
