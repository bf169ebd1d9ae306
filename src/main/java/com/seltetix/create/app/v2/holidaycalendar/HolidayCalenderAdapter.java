/*
 * Binds a list of HolidayModel entries to rows built from holiday_list_item. Each row has a
 * calendar-style date block, a title and an optional remark line. The constructor keeps a
 * reference to the caller's list, so entries the caller adds show up after notifyDataSetChanged.
 * Row and text colours come from MyApplication._objAppConfigWrapper and alternate by position.
 * Text sizes and the date block size are derived from HomeSelectorActivity.deviceHeight. Each date
 * string is split into day, date, month and year by the Utility helpers. A parse failure degrades
 * the row to its title only.
 */
package com.seltetix.create.app.v2.holidaycalendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.HomeSelectorActivity;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class HolidayCalenderAdapter extends BaseAdapter {

    private ArrayList<HolidayModel> itemDetailsrrayList;
	StringBuilder img_sb = new StringBuilder("https://media.example/uploads/contactus/");
	String logo_image;
    Context context;
    private LayoutInflater l_Inflater;
    DisplayImageOptions options;
    ImageLoader imageLoader;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * Fades an image in only the first time its URI finishes loading. The URI list is static, so
     * it is shared by every adapter for the life of the process. It is synchronized so concurrent
     * loader callbacks can use it together.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
        final static List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // contains on a LinkedList is a linear scan, so the cost grows with the number of
                // distinct images shown.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    public HolidayCalenderAdapter() {
        super();
    }

    public HolidayCalenderAdapter(Context context,
                                  ArrayList<HolidayModel> results) {
        // The reference is stored, not copied, so this adapter and the caller share one list.
        itemDetailsrrayList = results;
        this.context = context;
        l_Inflater = LayoutInflater.from(context);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));

        imageLoader = ImageLoader.getInstance();
        // Every case (loading, empty URI, failure) shows the same placeholder. RGB_565 uses two
        // bytes per pixel instead of four, at the cost of alpha.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.empty_photo)
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .resetViewBeforeLoading(true).cacheOnDisc(true).imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    /**
     * Appends into the shared list; the caller must still call notifyDataSetChanged to refresh the
     * rows.
     */
    public void addAllData(ArrayList<HolidayModel> data){
    	itemDetailsrrayList.addAll(data);
    }

    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        // Inflation, view lookups and typeface and size setup happen only for new rows; recycled
        // rows reuse the holder stored in the tag. Sizes depend only on device height, so they
        // never need recomputing.
        if (convertView == null ) {
        	convertView = l_Inflater.inflate(R.layout.holiday_list_item, null);
        	holder = new ViewHolder();
        	
        	holder.mEventDateTextView = (TextView) convertView.findViewById(R.id.mEventDateTextView);
        	holder.mEventDayTextView = (TextView) convertView.findViewById(R.id.mEventDayTextView);
        	holder.mEventMonthTextView = (TextView) convertView.findViewById(R.id.mEventMonthTextView);
        	holder.mEventNameTextView = (TextView) convertView.findViewById(R.id.mEventNameTextView);
            holder.dateRelativeLayout = (LinearLayout)convertView.findViewById(R.id.dateRelativeLayout);
            holder.mEventRemark = (TextView) convertView.findViewById(R.id.mEventRemark);
            
            holder.mEventDateTextView.setTypeface(MyApplication.getTypeFace());
            // Example: a deviceHeight of 1920 gives 1920*0.042 = 80.64, truncated to 80 px, which
            // is the height passed to determineTextSize.
            holder.mEventDateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.mEventDateTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.042f)));
            
            holder.mEventMonthTextView.setTypeface(MyApplication.getTypeFace());
            holder.mEventMonthTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.mEventMonthTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.028f)));
            
            holder.mEventDayTextView.setTypeface(MyApplication.getTypeFace());
            // The size is measured with the month view's typeface, which was just set to the same
            // shared typeface.
            holder.mEventDayTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.mEventMonthTextView.getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.035f)));
            
            holder.mEventNameTextView.setTypeface(MyApplication.getTypeFace());
            holder.mEventNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.mEventNameTextView.getTypeface(), (int)(HomeSelectorActivity.deviceHeight*0.040000003f)));
            
            holder.mEventRemark.setTypeface(MyApplication.getTypeFace());
            holder.mEventRemark.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.mEventRemark.getTypeface(), (int) (HomeSelectorActivity.deviceHeight*0.035f)));
            
            // The cast assumes the block's parent is a RelativeLayout; any other parent throws
            // ClassCastException.
            RelativeLayout.LayoutParams calenderIconView_param = (RelativeLayout.LayoutParams) holder.dateRelativeLayout.getLayoutParams();
            // Both sides scale with height. For 1920 the block is 230 px high (0.12) and 211 px
            // wide (0.11).
            calenderIconView_param.height = (int) (HomeSelectorActivity.deviceHeight * 0.12f);
            calenderIconView_param.width = (int) (HomeSelectorActivity.deviceHeight * 0.11f);
            holder.dateRelativeLayout.setLayoutParams(calenderIconView_param);
        	
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Position 0 is the first row, so even positions get the "odd" colours. Colours are set on
        // every bind because a recycled view keeps whatever colours it last had. parseColor throws
        // on a malformed colour string. Only the text colours are trimmed.
        if(position % 2 == 0) {
			convertView.setBackgroundColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
            holder.mEventNameTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
            holder.mEventRemark.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
		} else {
			convertView.setBackgroundColor(Color
					.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
            holder.mEventNameTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
            holder.mEventRemark.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
		}
        
        // SRC_ATOP tints only the drawable's opaque pixels, so the shape of the upper half stays
        // and only its colour changes to the tab colour.
        Drawable d = context.getResources().getDrawable(R.drawable.calender_upper_half);
        d.setColorFilter(Color.parseColor(MyApplication._objAppConfigWrapper.tab_color_code), PorterDuff.Mode.SRC_ATOP);
        holder.mEventDayTextView.setBackgroundDrawable(d);
        holder.mEventDayTextView.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.tab_text_color_code));
        HolidayModel event = itemDetailsrrayList.get(position);
        String eventdate = event.getFromDate();
        
        // Any failure while parsing or formatting the dates is caught. The row then shows the
        // title with the date fields cleared and the remark hidden.
        try{
        	String month = Utility.getMonth(eventdate);
            String year = Utility.getYear(eventdate);
            String date = Utility.getDate(eventdate);
            String day = Utility.getDay(eventdate);
        	
        	holder.mEventDateTextView.setText(date);
        	holder.mEventDayTextView.setText(day);
        	holder.mEventMonthTextView.setText(month+" "+year);
        	
            holder.dateRelativeLayout.setVisibility(View.VISIBLE);
            
            // set title of event
            holder.mEventNameTextView.setText(event.getTitle());
            
            // A positive difference marks a multi-day holiday. Zero or a negative value takes the
            // single-day branch.
            long days_diff=Utility.getDayDifference(event.getFromDate(), event.getToDate());
            
            // multi-day holidays show the full date range, followed by the remark if any
            if(days_diff>0){
            	String newDate = event.getToDate();
            	
            	String toMonth = Utility.getMonth(newDate);
                String toYear = Utility.getYear(newDate);
                String toDate = Utility.getDate(newDate);
                String toDay = Utility.getDay(newDate);
            	
            	holder.mEventRemark.setVisibility(View.VISIBLE);
            	// Gives "day, date month year - toDay, toDate toMonth toYear", built from the
            	// start parts above and the end parts just computed.
            	holder.mEventRemark.setText(day+", " + date + " " + month+ " "+year+" - "+toDay+", " + toDate + " " + toMonth+" "+toYear);
            	// The remark goes on its own line under the range, and only when it is non-empty.
            	if(event.getRemark()!=null && !TextUtils.isEmpty(event.getRemark())){
            		holder.mEventRemark.append("\n"+event.getRemark());
            	}
            }
            else 
            {
            	if(event.getRemark()!=null && !TextUtils.isEmpty(event.getRemark())){
                	holder.mEventRemark.setVisibility(View.VISIBLE);
                	holder.mEventRemark.setText(event.getRemark());
                }
                else{
                	// Hidden explicitly because a recycled row may still show the previous entry's
                	// remark.
                	holder.mEventRemark.setVisibility(View.GONE);
                }
            }
        } catch(Exception ex){
            // The title is set again here because the failure may have happened before the title
            // line in the try block ran.
            holder.mEventDateTextView.setText("");
            holder.mEventDayTextView.setText("");
            holder.mEventMonthTextView.setText("");
            holder.mEventNameTextView.setText(event.getTitle());
            holder.mEventRemark.setVisibility(View.GONE);
        }
        return convertView;
    }
    
    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    public static class ViewHolder {
    	LinearLayout dateRelativeLayout;
        TextView mEventDateTextView;
        TextView mEventDayTextView;
        TextView mEventMonthTextView;
        TextView mEventNameTextView;
        TextView mEventRemark;
        RelativeLayout mainLayout;
    }

}
