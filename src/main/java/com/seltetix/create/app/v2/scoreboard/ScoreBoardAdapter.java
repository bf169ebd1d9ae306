/*
 * Feeds a list view with one row per PlayerDetail, showing the player's name, the score, and minus
 * and plus buttons that change the score by one. getView builds and sizes a row once and caches
 * its views in a ViewHolder. On every call it rebinds the name, score, alternating colours and
 * click handlers for the current position. The context must be a ScoreBoardActivity, whose
 * deviceWidth and deviceHeight set every size.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;

import java.util.ArrayList;

public class ScoreBoardAdapter extends BaseAdapter {
	Context context;
	private ArrayList<PlayerDetail> deptList;
	private LayoutInflater mInflater;
	int score;

	public ScoreBoardAdapter(Context context,
			ArrayList<PlayerDetail> deptList) {
		// The list is stored as given, not copied, so clearlist and addObject change the caller's
		// own list before refreshing the view.
		this.deptList = deptList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		System.out.println("Size is:" + deptList.size());
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final PlayerDetail EstoreCategoryDetails = deptList.get(position);
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled view already carries
		// its ViewHolder as its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_score_board_adapter, null);
			holder = new ViewHolder();
			// Rows are at least 8% of the screen height, e.g. 153 px on a 1920 px tall screen;
			// this cast fails if the context is not a ScoreBoardActivity.
			convertView.setMinimumHeight((int) (((ScoreBoardActivity) context).deviceHeight * 0.08f));
			holder.player_text_view = (TextView) convertView.findViewById(R.id.player_text_view);
			holder.player_score_text_view = (TextView) convertView.findViewById(R.id.player_score_text_view);
			holder.negative_button = (Button) convertView.findViewById(R.id.negative_button);
			holder.plus_button = (Button) convertView.findViewById(R.id.plus_button);

			// The score view must sit in a RelativeLayout for this cast to work; its right margin
			// is 5% and its left margin 2% of the width, e.g. 54 and 21 px on a 1080 px wide
			// screen.
			RelativeLayout.LayoutParams negative_player_score_text_view = (RelativeLayout.LayoutParams) holder.player_score_text_view.getLayoutParams();
			negative_player_score_text_view.rightMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.05f);
			negative_player_score_text_view.leftMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.02f);
			holder.player_score_text_view.setLayoutParams(negative_player_score_text_view);

			RelativeLayout.LayoutParams player_text_view_param = (RelativeLayout.LayoutParams) holder.player_text_view.getLayoutParams();
			player_text_view_param.leftMargin = (int) (((ScoreBoardActivity) context).deviceWidth * 0.02f);

			holder.player_text_view.setLayoutParams(player_text_view_param);
			// Both text sizes are worked out from 4% of the screen height, passed to
			// determineTextSize with the view's typeface.
			holder.player_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.player_text_view.getTypeface(), (int) (((ScoreBoardActivity) context).deviceHeight * 0.040000003f)));
			holder.player_score_text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, MyApplication.determineTextSize(holder.player_score_text_view.getTypeface(), (int) (((ScoreBoardActivity) context).deviceHeight * 0.040000003f)));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each button carries the score view as its tag, so its click handler can read and rewrite
		// the shown score without the holder.
		holder.negative_button.setTag(holder.player_score_text_view);
		holder.plus_button.setTag(holder.player_score_text_view);

		holder.player_text_view.setText(EstoreCategoryDetails.getPlayer_name());
		long score = EstoreCategoryDetails.getPlayer_score();
		// Odd positions (1, 3, ...) take the configured even-row colours and even positions take
		// the odd-row colours; each colour string must be one Color.parseColor accepts, or this
		// throws.
		if (position % 2 != 0) {
			convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_bar_color));
			holder.player_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
			holder.player_score_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_even_text_color.trim()));
		} else {
			convertView.setBackgroundColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_bar_color));
			holder.player_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
			holder.player_score_text_view.setTextColor(Color.parseColor(MyApplication._objAppConfigWrapper.global_row_odd_text_color.trim()));
		}
		EstoreCategoryDetails.setPlayer_score(score);
		holder.player_score_text_view.setText("" + score);
		// Handlers are set again on every bind, so a recycled row updates the player now shown in
		// it rather than the one it was first built for. The new score is parsed from the shown
		// text: pressing plus on "3" shows "4" and stores 4 in the player.
		holder.plus_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView score_card = (TextView) v.getTag();
				int score = Integer.parseInt(score_card.getText().toString().trim());
				score++;
				score_card.setText("" + score);
				EstoreCategoryDetails.setPlayer_score(score);
			}
		});
		holder.negative_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView score_card = (TextView) v.getTag();
				int score = Integer.parseInt(score_card.getText().toString().trim());
				// There is no lower bound, so "0" becomes "-1".
				score--;
				score_card.setText("" + score);
				EstoreCategoryDetails.setPlayer_score(score);
			}
		});
		return convertView;
	}

	public void clearlist() {
		deptList.clear();
		notifyDataSetChanged();
	}

	/* Method is used for adding player objects to the list */
	public void addObject(PlayerDetail menu) {
		this.deptList.add(menu);
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView player_score_text_view, player_text_view;
		Button negative_button, plus_button;
	}
}
