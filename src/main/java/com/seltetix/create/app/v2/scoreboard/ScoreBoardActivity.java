/*
 * Keeps a list of players and their scores, letting the user add players through a dialog, reset
 * the list, and share it as HTML text. onCreate wires the list to a ScoreBoardAdapter over
 * Added_player and restores players from two semicolon-separated strings read through sp, one of
 * names and one of scores. Btn1_click_listener and onBackPressed write those strings back in the
 * same format. The overflow menu opens the add-player dialog, shares or resets. The add dialog
 * validates input into the fields player_name and player_score, which add_player_listener then
 * reads to append the player and enable the reset and share buttons.
 */
package com.seltetix.create.app.v2.scoreboard;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;

import java.util.ArrayList;

/**
 * Scoring for the game.
 */
public class ScoreBoardActivity extends NewBaseActivity {

    private ListView myList;
    String player_name;
    /**
     * Score parsed by the add dialog and kept as a field so add_player_listener can read it; it is
     * 0 when the score field is left empty.
     */
    long player_score = 0;
    ImageView add_More;
    ImageView email;
    Button reset_score_button, share_score_button;
    /**
     * Backing list shared with listAdapter; addProduct appends to it, and the save and share code
     * reads it in order.
     */
    ArrayList<PlayerDetail> Added_player;
    private static final int add_player_dialog = 1;
    private ScoreBoardAdapter listAdapter;
    StringBuilder sb_score;
    StringBuilder sb_player;
    String score;
    /**
     * Copied from MyApplication in onCreate and written back on each onStart, so the value seen at
     * creation is put back whenever this activity starts again.
     */
    public String currentlyRelationId = "";


    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    /**
     * Create dialog to add player
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        // Reached through showDialog; for add_player_dialog it builds the dialog, and any other id
        // yields null. Managed dialogs are created once per id and reused by later showDialog
        // calls, so the edit texts keep their earlier contents.
        switch (id) {

            case add_player_dialog:
                dialog = new Dialog(this);

                dialog.setContentView(R.layout.score_board_dialog);
                dialog.setTitle(getString(R.string.addPlayerText));

                final EditText player_name_edit_text = (EditText) dialog
                        .findViewById(R.id.player_name);
                final EditText player_score_edit_text = (EditText) dialog
                        .findViewById(R.id.player_score);

                final Button add_player_button = (Button) dialog
                        .findViewById(R.id.add_player_button);
                final Button cancel_dialog_button = (Button) dialog
                        .findViewById(R.id.cancel_dialog_button);

                add_player_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                        // The keyboard is hidden before validation and again at the end.
                        imm.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
                        player_name = player_name_edit_text.getText().toString()
                                .trim();

                        // An empty name only marks the field with an error; the method carries on,
                        // and the second name check below is what keeps the player from being
                        // added.
                        if (TextUtils.isEmpty(player_name)) {
                            player_name_edit_text.setError(getString(R.string.nameRequired));
                            dialog.show();

                        }

                        String score = player_score_edit_text.getText()
                                .toString().trim();

                        // A score that does not parse, such as one above 9223372036854775807,
                        // shows a toast and the player is not added.
                        if (!TextUtils.isEmpty(score)) {

                            try {
                                player_score = Long.parseLong(score);
                            } catch (Exception e) {
                                Toast.makeText(ScoreBoardActivity.this,
                                        getString(R.string.scoreToLong),
                                        Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {

                            // A blank score field adds the player with score 0; for example, name
                            // "Ann" with an empty score shows Ann with 0.
                            player_score = 0;
                        }

                        if (!TextUtils.isEmpty(player_name)) {
                            // The player is added only when the name is non-empty and the score
                            // parsed, and the dialog then closes.
                            add_player_listener(player_name, "" + player_score);
                            dialog.dismiss();
                        } else {
                            player_name_edit_text.setError(getString(R.string.nameRequired));
                        }
                        imm.hideSoftInputFromWindow(add_player_button.getWindowToken(), 0);
                    }
                });


                cancel_dialog_button.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        InputMethodManager imm = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(cancel_dialog_button.getWindowToken(), 0);
                        dialog.dismiss();
                    }
                });


                dialog.show();

                return dialog;
        }
        return null;


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBar(false, R.layout.activity_score_board, "");
        currentlyRelationId = MyApplication.currentlyRelationId;
        Added_player = new ArrayList<PlayerDetail>();

        myList = (ListView) findViewById(R.id.myList);

        listAdapter = new ScoreBoardAdapter(this, Added_player);

        myList.setAdapter(listAdapter);

        home.setVisibility(View.GONE);
        reset_score_button = (Button) findViewById(R.id.reset_score_button);
        share_score_button = (Button) findViewById(R.id.share_score_button);

        MyApplication.setButton(reset_score_button, R.drawable.sumbit_button_simple,
                R.drawable.submit_button_hover, 0);
        // Button height is a tenth of deviceHeight; for example, 1920 px gives 192 px.
        MyApplication.setButtonDimension(reset_score_button, 0, 5, 5, 0,
                (int) ((float) deviceHeight * .1f));
        MyApplication.setButton(share_score_button, R.drawable.sumbit_button_simple,
                R.drawable.submit_button_hover, 0);
        MyApplication.setButtonDimension(share_score_button, 0, 5, 5, 0,
                (int) ((float) deviceHeight * .1f));
        // Both buttons start disabled; restoring saved players below or add_player_listener
        // enables them.
        reset_score_button.setEnabled(false);
        share_score_button.setEnabled(false);

        share_score_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Btn1_click_listener();
            }
        });

        reset_score_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the list and removes both saved strings, so a later start shows no
                // players until new ones are added.
                listAdapter.clearlist();
                sp.remove_player();
                sp.remove_score();
                reset_score_button.setEnabled(false);
                share_score_button.setEnabled(false);
            }
        });

        String player_string = sp.get_player();
        String player_score = sp.get_score();

        // Restores saved players only when both strings are present. Worked example: names
        // "Ann;Bob;" and scores "5;12;" split into [Ann, Bob] and [5, 12], because split drops
        // trailing empty strings, and each index pairs a name with its score.
        if (!TextUtils.isEmpty(player_string) && !TextUtils.isEmpty(player_score)) {

            String[] player_array = player_string.split(";");
            String[] score_aray = player_score.split(";");

            for (int j = 0; j < player_array.length; j++) {

                PlayerDetail pd = new PlayerDetail();
                pd.setPlayer_name(player_array[j]);
                // A missing or unparsable score skips setPlayer_score, but the player is still
                // added.
                if (j < score_aray.length) {
                    try {
                        long score = Long.parseLong(score_aray[j]);
                        pd.setPlayer_score(score);
                    } catch (NumberFormatException e) {

                    }
                }
                listAdapter.addObject(pd);
                listAdapter.notifyDataSetChanged();
            }
            // Enables both buttons when at least one name was restored.
            reset_score_button.setEnabled(player_array.length > 0);
            share_score_button.setEnabled(player_array.length > 0);
        }

        final Button btn3 = (Button) findViewById(R.id.Btn3);
        btn3.setBackgroundResource(R.drawable.ic_menu_moreoverflow_normal_holo_dark);

        btn3.setVisibility(View.VISIBLE);
        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The menu is inflated again on each tap of the overflow button.
                PopupMenu popup = new PopupMenu(getApplicationContext(), btn3);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.scoreboard_without_share, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.add_new_player:
                                // Goes through the managed dialog mechanism, so onCreateDialog
                                // supplies the dialog for add_player_dialog.
                                showDialog(add_player_dialog);
                                return true;

                            case R.id.share_score:
                                Btn1_click_listener();
                                return true;

                            // Like the reset button, this path disables both buttons.
                            case R.id.reset_score:
                                listAdapter.clearlist();
                                sp.remove_player();
                                sp.remove_score();
                                reset_score_button.setEnabled(false);
                                share_score_button.setEnabled(false);
                                return true;

                        }
                        return false;
                    }
                });
                popup.show();
            }
        });

    }

    /**
     * Saves the current list in the same format onCreate restores from. It then shares the scores
     * as HTML, converted by Html.fromHtml to styled text, under the subject "Score Card" through
     * an ACTION_SEND chooser.
     */
    public void Btn1_click_listener() {

        sb_player = new StringBuilder();

        sb_score = new StringBuilder();

        // Each player appends a name and a score, each followed by ';'; for example, Ann 5 and Bob
        // 12 give "Ann;Bob;" and "5;12;", and an empty list stores two empty strings.
        for (int j = 0; j < Added_player.size(); j++) {

            sb_player.append(Added_player.get(j).getPlayer_name());
            sb_player.append(";");
            sb_score.append(Added_player.get(j).getPlayer_score());
            sb_score.append(";");
        }
        sp.store_player(new String(sb_player));
        sp.store_socre(new String(sb_score));

        StringBuilder sb = new StringBuilder();
        sb.append("<html><h3>player score</h3>");
        sb.append("<body><table><tr><th><bold>Player Name</bold></th>&nbsp&nbsp<th><bold>Score</bold></th></tr></table></body></html>");

        for (int i = 0; i < Added_player.size(); i++) {

            // Names are HTML-escaped so characters such as < or & appear as text rather than
            // markup; scores are numbers and are appended directly.
            sb.append("<br></br><table><tr><td>"
                    + TextUtils.htmlEncode(Added_player.get(i).getPlayer_name()) + "<td>:");
            sb.append("&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp");
            sb.append("<td>" + Added_player.get(i).getPlayer_score()
                    + "<td></tr></table><br>");
        }

        sb.append("");
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_SUBJECT, "Score Card");
        email.putExtra(Intent.EXTRA_TEXT,
                Html.fromHtml(sb.toString()));
        email.setType("text/html");

        startActivity(Intent.createChooser(email, getString(R.string.email_choose)));
    }

    /**
     * Saves the list in the same way as Btn1_click_listener, then finishes with a slide
     * transition.
     */
    @Override
    public void onBackPressed() {

        sb_player = new StringBuilder();

        sb_score = new StringBuilder();

        for (int j = 0; j < Added_player.size(); j++) {

            sb_player.append(Added_player.get(j).getPlayer_name());
            sb_player.append(";");
            sb_score.append(Added_player.get(j).getPlayer_score());
            sb_score.append(";");
        }
        sp.store_player(new String(sb_player));
        sp.store_socre(new String(sb_score));
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    /**
     * Appends a player from the fields player_name and player_score, which the add dialog sets
     * just before calling, then refreshes the list and enables both buttons.
     */
    public void add_player_listener(String playerName, String playerScore) {
        addProduct(player_name, player_score);
        listAdapter.notifyDataSetChanged();
        reset_score_button.setEnabled(true);
        share_score_button.setEnabled(true);

    }

    /**
     * Wraps the name and score in a PlayerDetail and appends it to Added_player, which listAdapter
     * displays.
     */
    private void addProduct(String product, long initial_score) {
        PlayerDetail detailInfo = new PlayerDetail();
        detailInfo.setPlayer_name(product);
        detailInfo.setPlayer_score(initial_score);
        Added_player.add(detailInfo);
    }

}
