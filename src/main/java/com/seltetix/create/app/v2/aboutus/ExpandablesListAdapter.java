/*
 * Supplies a three-level menu to an expandable list: groups come from a list of MenuLeve1 entries,
 * their children are MenuLevel2 items, and each child can hold an inline panel of MenuLevel3 rows.
 * getGroupView and getChildView bind the rows, sizing padding, margins and text from the device
 * dimensions and coloring them with alternating colors from MyApplication's config. Selection
 * indices, seeded from GlobalVariable and written back to it on clicks, decide which child's panel
 * is open, and each setter calls notifyDataSetChanged so the list rebinds. Leaf rows open
 * AboutUsDetailActivity with the item's image, description and title.
 */
package com.seltetix.create.app.v2.aboutus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handlerexploit.prime.utils.ImageManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

public class ExpandablesListAdapter extends BaseExpandableListAdapter {

	private Context context;
	ImageLoader imageLoader;
	DisplayImageOptions options;
	
	private LayoutInflater minflater;

	/**
	 * Screen size in pixels; every padding, margin and text size is a fraction of it, e.g. a width
	 * of 1080 gives 21 px text padding (0.02), a 54 px child icon margin (0.05) and an 86 px
	 * level-3 icon margin (0.08).
	 */
	int deviceWidth, deviceHeight;

	StringBuilder img_sb = new StringBuilder("https://media-bucket.example/");

	ImageManager imageManager;
	
	/**
	 * The context must be an AboutUsListActivity, because both click paths cast it to that type to
	 * set the slide transition.
	 */
	public ExpandablesListAdapter(Context context, ArrayList<MenuLeve1> MenuList, int deviceWidth, int deviceHeight) {
		this.context = context;
		this.MenuList = MenuList;
		imageLoader = ImageLoader.getInstance();
		// Group icons are cached in memory and on disk, scaled exactly to the view, and decoded as
		// RGB_565, which takes 2 bytes per pixel instead of 4; a blank URI or a failed load shows
		// empty_photo.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showImageOnFail(R.drawable.empty_photo).cacheOnDisc(true)
		.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565).build();
		minflater = LayoutInflater.from(context);
		this.deviceWidth = deviceWidth;
		this.deviceHeight = deviceHeight;
		
		// Child and level-3 icons go through this manager, while group icons use imageLoader.
		imageManager = ImageManager.getInstance(context);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Out-of-range indices throw from ArrayList.get; the list framework only asks for
		// positions below getGroupCount and getChildrenCount.
		ArrayList<MenuLevel2> productList = MenuList.get(groupPosition).getProductList();
		return productList.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the positions themselves, so an id names a row only while the list order stays
		// the same.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		final MenuLevel2 subMenuInfo = (MenuLevel2) getChild(groupPosition,
				childPosition);

		final ViewHolder holder;
		// A fresh row caches its four views in a ViewHolder; a recycled row gets them back from
		// its tag, which skips the findViewById calls.
		if (view == null) {
			view = minflater.inflate(R.layout.submenu_layout, null);
			holder = new ViewHolder();
			holder.rl = (RelativeLayout) view.findViewById(R.id.sub_menulayout);
			holder.sub_menuLinearLayout = (LinearLayout) view
					.findViewById(R.id.sub_menulinearlayout);
			holder.childItem = (TextView) view
					.findViewById(R.id.sub_menutextView);
			holder.child_image = (ImageView) view
					.findViewById(R.id.sub_menu_image_view);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.childItem.setText(subMenuInfo.getLevel2_title());
		holder.childItem.setPadding((int) (deviceWidth * 0.02f), 0, 0, 0);
		
		// The target height is 3.5% of the screen, e.g. 67 px for a height of 1920, passed through
		// MyApplication.determineTextSize along with the typeface.
		holder.childItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(holder.childItem.getTypeface(),
						(int) (deviceHeight * 0.035f)));
		
		try
		{
			// Child 0 takes the "odd" colors and child 1 the "even" ones; groups and level-3 rows
			// use the opposite mapping.
			if (childPosition % 2 == 0) {

				holder.rl.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				holder.childItem.setTextColor(Color.parseColor(
						MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));

			} else {
				holder.rl.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				holder.childItem.setTextColor(Color.parseColor(
						MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		RelativeLayout.LayoutParams child_image_params = (RelativeLayout.LayoutParams)holder.child_image.getLayoutParams();
		child_image_params.leftMargin =  (int) (deviceWidth*0.05f) ;
		holder.child_image.setLayoutParams(child_image_params);
		
		final String childImageUrl = subMenuInfo.getLevel2_images().trim();
		// Clearing the image first stops a recycled row from showing the previous item's icon
		// while the new one loads.
		holder.child_image.setImageDrawable(null);
		holder.child_image.setTag(childImageUrl);
		imageManager.get(childImageUrl, new ImageManager.OnImageReceivedListener() {
            @Override
            public void onImageReceived(String source, Bitmap bitmap) {
            	// A null bitmap leaves the image view empty. A result for a row the view no
            	// longer shows is ignored.
            	if(bitmap!=null && childImageUrl.equals(holder.child_image.getTag()))
				{
            		holder.child_image.setImageBitmap(bitmap);
            		holder.child_image.setScaleType(ImageView.ScaleType.FIT_XY);
				}
            }
        });

		holder.rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A child with level-3 items toggles its inline panel; a child without them opens
				// the detail screen directly.
				if (subMenuInfo.getProductLevel2List().size() > 0) {

					GlobalVariable.groupPos = groupPosition;

					// Collapsing clears the child selection to -1, and expanding records this
					// child; both also update GlobalVariable so the choice survives the adapter.
					if (holder.sub_menuLinearLayout.isShown()) {

						setChildSelectedPosition(-1);
						GlobalVariable.childPos = -1;
						holder.sub_menuLinearLayout.setVisibility(View.GONE);
					} else {

						GlobalVariable.childPos = childPosition;
						setChildSelectedPosition(childPosition);
						holder.sub_menuLinearLayout.setVisibility(View.VISIBLE);
					}

				} else {

					// The detail screen gets the raw image URL, description and title under the
					// keys "image", "description" and "name".
					Intent i = new Intent(context, AboutUsDetailActivity.class);
					i.putExtra("image",
							subMenuInfo.getLevel2_images());
					i.putExtra("description",
							subMenuInfo.getLevel2_description());
					i.putExtra("name", subMenuInfo.getLevel2_title());
					context.startActivity(i);
					((AboutUsListActivity) context).overridePendingTransition(
							R.anim.slide_in_right, R.anim.slide_out_left);
				}
			}
		});

		// On every bind the panel is shown only when both the group and the child match the stored
		// selection; otherwise it is hidden, so a recycled row never carries another item's open
		// panel.
		if (selectedPos == groupPosition && selectedChildPos == childPosition) {

			if (subMenuInfo.getProductLevel2List().size() > 0) {
				holder.sub_menuLinearLayout.setVisibility(View.VISIBLE);
			}
		}

		else {
			holder.sub_menuLinearLayout.setVisibility(View.GONE);
		}

		if (subMenuInfo.getProductLevel2List().size() > 0) {
			
			// rebuild the third level rows only when they don't match the data
			if(childAddedCorrectly(holder.sub_menuLinearLayout, subMenuInfo))
			{
				holder.sub_menuLinearLayout.removeAllViews();
				for (int i = 0; i < subMenuInfo.getProductLevel2List().size(); i++) {

					final MenuLevel3 info = (MenuLevel3) subMenuInfo
							.getProductLevel2List().get(i);

					// The index is stored as a string so the click handler can read it back with
					// parseInt; the third row gets "2".
					info.setPosition(String.valueOf(i));

					View vi = minflater.inflate(R.layout.sub_sub_menu_layout,
							null);
					holder.sub_menuLinearLayout.addView(vi);
					
					final ImageView level3icon = (ImageView)vi.findViewById(R.id.level3icon);
					
					final TextView type = (TextView) vi
							.findViewById(R.id.sub_sub_menutextView);
					type.setPadding((int) (deviceWidth * 0.02f), 0, 0, 0);
					
					RelativeLayout.LayoutParams level3icon_params = (RelativeLayout.LayoutParams)level3icon.getLayoutParams();
					level3icon_params.leftMargin =  (int) (deviceWidth*0.08f) ;
					level3icon.setLayoutParams(level3icon_params);
					
					// A null bitmap leaves the level-3 icon as it was.
					imageManager.get(info.getLevel3_images().trim(), new ImageManager.OnImageReceivedListener() {
			            @Override
			            public void onImageReceived(String source, Bitmap bitmap) {
			            	if(bitmap!=null)
							{
			            		level3icon.setImageBitmap(bitmap);
			            		level3icon.setScaleType(ImageView.ScaleType.FIT_XY);
							}
			            }
			        });

					try
					{
						// Level-3 row 0 takes the "even" colors and row 1 the "odd" ones.
						if (i % 2 != 0) {

							vi.setBackgroundColor(Color
									.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
							type.setTextColor(Color
									.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));

						} else {
							vi.setBackgroundColor(Color
									.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
							type.setTextColor(Color
									.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
						}
					}
					catch (Exception e) {
						e.printStackTrace();
					}

					
					type.setText(info.getLevel3_title());
					type.setTextSize(TypedValue.COMPLEX_UNIT_PX,
							MyApplication.determineTextSize(
									type.getTypeface(), (int) (deviceHeight * 0.035f)));
					// The tag is read back both by the click handler and by childAddedCorrectly
					// when it compares ids.
					vi.setTag(info);

					vi.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							MenuLevel3 detail = (MenuLevel3) v.getTag();

							int pos = Integer.parseInt(detail.getPosition());

							// All three indices go to GlobalVariable before the detail screen
							// opens, so the same panel and row can be restored later.
							GlobalVariable.groupPos = groupPosition;
							GlobalVariable.childPos = childPosition;
							GlobalVariable.subChildPos = pos;

							// This triggers notifyDataSetChanged, so the list rebinds before the
							// new activity starts.
							setSubChildSelectedPosition(pos);

							Intent i = new Intent(context,
									AboutUsDetailActivity.class);
							i.putExtra("image",
									detail.getLevel3_images());
							i.putExtra("description",
									detail.getLevel3_description());
							i.putExtra("name", detail.getLevel3_title());
							context.startActivity(i);
							((AboutUsListActivity) context)
									.overridePendingTransition(
											R.anim.slide_in_right,
											R.anim.slide_out_left);
						}
					});
				}
			}
			
		}

		return view;
	}


	// true when the rows in the layout differ from the data and must be rebuilt
	private Boolean childAddedCorrectly(LinearLayout view,MenuLevel2 detail)
	{
		// Rows are compared with the data pairwise by level-3 id. For example, a panel holding 3
		// rows for data with 4 items returns true at once, and a panel whose second row id differs
		// from the second item's id returns true after two steps.
		Boolean isChildAdded = false;
		
		if(view.getChildCount()==detail.getProductLevel2List().size())
		{
			for(int i= 0 ; i < view.getChildCount();i++)
			{
				MenuLevel3 view_detail = (MenuLevel3) view.getChildAt(i).getTag();
				String view_child_id = view_detail.getLevel3_id();
				
				String actual_child_id = ((MenuLevel3) detail.getProductLevel2List().get(i)).getLevel3_id();
				
				
				// A null id on either side counts as a mismatch, which forces a rebuild.
				if(view_child_id!=null && actual_child_id!=null)
				{
					if(!view_child_id.equals(actual_child_id))
					{
						isChildAdded = true;
						break;
					}
				}
				else
				{
					isChildAdded = true;
					break;
				}
			}
		}
		else
		{
			isChildAdded = true;
		}
		
		return isChildAdded;
	}
	
	/**
	 * These start from GlobalVariable when the adapter is created, so a new adapter reopens the
	 * last selected panel.
	 */
	private int selectedPos = GlobalVariable.groupPos;
	private int selectedChildPos = GlobalVariable.childPos;
	private int selectedSubChildPos = GlobalVariable.subChildPos;

	public void setSelectedPosition(int pos) {

		selectedPos = pos;
		// Picking a new group clears the child selection, which closes any open panel on the next
		// bind.
		selectedChildPos = -1;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}
	
	public void setChildSelectedPosition(int pos) {

		selectedChildPos = pos;
		// Picking a child clears the level-3 selection.
		selectedSubChildPos = -1;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getChildSelectedPosition() {
		return selectedChildPos;
	}
	
	public void setSubChildSelectedPosition(int pos) {

		selectedSubChildPos = pos;
		// inform the view of this change
		notifyDataSetChanged();
	}

	public int getSubChildSelectedPosition() {
		return selectedSubChildPos;
	}
	

	@Override
	public int getChildrenCount(int groupPosition) {
		ArrayList<MenuLevel2> productList = MenuList.get(groupPosition).getProductList();
		return productList.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return MenuList.get(groupPosition);
	}
	
	@Override
	public int getGroupCount() {
		return MenuList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isLastChild, View view,
			ViewGroup parent) {
		// Group rows use no holder and look up their views on every bind.
		MenuLeve1 headerInfo = (MenuLeve1) getGroup(groupPosition);
		if (view == null) {
			LayoutInflater inf = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inf.inflate(R.layout.menu_layout, null);
		}

		TextView heading = (TextView) view.findViewById(R.id.menu_text_view);
		heading.setText(headerInfo.getMenu_title().trim());
		heading.setPadding((int) (deviceWidth * 0.02f), 0, 0, 0);
		
		heading.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				MyApplication.determineTextSize(heading.getTypeface(),
						(int) (deviceHeight * 0.04f)));
		
		try {
			// Even-numbered groups, starting with group 0, get the "odd" colors.
			if (groupPosition % 2 != 0) {

				view.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
				heading.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color
						.trim()));

			} else {
				view.setBackgroundColor(Color
						.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
				heading.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		 System.out.println("header IMages:"+headerInfo.getMenu_images().trim());
		 final ImageView level1icon = (ImageView)view.findViewById(R.id.level1icon);
		 
		 RelativeLayout.LayoutParams level1icon_params = (RelativeLayout.LayoutParams)level1icon.getLayoutParams();
			level1icon_params.leftMargin =  (int) (deviceWidth*0.02f) ;
			level1icon.setLayoutParams(level1icon_params);
		 
		 // show the loading animation until the icon arrives
		 level1icon.setImageResource(R.drawable.loader_animation);
			final AnimationDrawable frameAnimation = (AnimationDrawable) level1icon.getDrawable();
			// setVisible(true, true) restarts the animation from its first frame.
			frameAnimation.setVisible(true, true);
			if(!frameAnimation.isRunning()) {
		       frameAnimation.start();
			}
			// An empty image string shows the static placeholder and makes no request.
			if (!TextUtils.isEmpty(headerInfo.getMenu_images().toString())) {
				
				imageLoader.displayImage(headerInfo.getMenu_images().toString(),
						level1icon, options, new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri, View loadingView) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View loadingView,
									FailReason failReason) {
								// On failure the options show empty_photo, so only the animation
								// has to be stopped here.
								if (frameAnimation.isRunning()) {
									frameAnimation.stop();
								}
							}

							@Override
							public void onLoadingComplete(String imageUri, View loadingView,
									Bitmap loadedImage) {
								level1icon.setImageBitmap(loadedImage);
								if (frameAnimation.isRunning()) {
									frameAnimation.stop();
								}
							}

							@Override
							public void onLoadingCancelled(String imageUri, View loadingView) {
							}
						});
			}
			else
			{
				level1icon.setImageResource(R.drawable.empty_photo);
			}

		return view;
	}

	@Override
	public boolean hasStableIds() {
		// Stable ids let the list keep expansion state across notifyDataSetChanged, with the ids
		// being the positions.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * Caches a child row's views, stored in the row's tag.
	 */
	private static class ViewHolder {

		TextView childItem;
		LinearLayout sub_menuLinearLayout;
		ImageView child_image;
		RelativeLayout rl;
	}

	/**
	 * Kept by reference, so changes made to the list show after notifyDataSetChanged.
	 */
	private ArrayList<MenuLeve1> MenuList;

}
