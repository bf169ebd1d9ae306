/*
 * Shows one contact outlet received as a serialized extra and turns its fields into actions.
 * onCreate fills the views, then wires four buttons to listeners that call, send mail, open the
 * site or start Mappath. The relation id is copied from the application-wide field when the screen
 * is created and written back on every start. Returning to this screen therefore restores the
 * value, even if a later screen changed it.
 */
package com.seltetix.create.app.v2.contactus;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;
import com.seltetix.create.app.v2.NewBaseActivity;
import com.seltetix.create.app.v2.utility.Utility;

/**
 * One contact outlet (the "ContactDetail" extra from ContactListingFragment): logo, name, address,
 * numbers, email and website, with buttons to call, mail, open the website and get directions.
 */
public class ContactUsDescription extends NewBaseActivity {

    private GetItems contactDetail;
    /**
     * Copy of MyApplication.currentlyRelationId taken in onCreate; it is empty until then.
     */
    public String currentlyRelationId = "";

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen becomes visible again, for example after Back from another screen
        // that set a different id, this puts the screen's own id back into the shared field.
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentlyRelationId = MyApplication.currentlyRelationId;
        // The extra must be present and of type GetItems, because every handler below reads from
        // it.
        contactDetail = (GetItems) getIntent().getSerializableExtra("ContactDetail");
        setActionBar(false, R.layout.activity_contact_us_description, contactDetail.getOutlet_name());
        MyApplication.getAppInstance().trackScreenView(contactDetail.getOutlet_name());

        ImageView logo = (ImageView) findViewById(R.id.contact_us_logo);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // Initialises the shared image loader with default settings before the first displayImage
        // call. The logo is cached in memory and on disc, and the placeholder shows for an empty
        // or failed URL.
        imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.empty_photo).showImageOnFail(R.drawable.empty_photo)
                .cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
        imageLoader.displayImage(contactDetail.getOutlet_logo(), logo, options);

        TextView name = (TextView) findViewById(R.id.contact_us_name);
        name.setTypeface(MyApplication.getTypeFace());
        name.setText(contactDetail.getOutlet_name());
        // The trim removes the newline and space left behind by empty parts. For example, an empty
        // zipcode and country leave just the address, since "addr\n " trims to "addr".
        setText(R.id.contact_us_address, (contactDetail.getAddress() + "\n"
                + contactDetail.getZipcode() + " " + contactDetail.getCountry()).trim());
        // The same trim applies here: with an empty secondary number only the primary shows, and
        // an empty primary leaves only the secondary.
        setText(R.id.contact_us_phone, (contactDetail.getP_contact_no() + "\n"
                + contactDetail.getS_contact_no()).trim());
        setText(R.id.contact_us_email, contactDetail.getEmail());
        setText(R.id.contact_us_website, contactDetail.getWebsite_link());

        setButton(R.id.contact_us_call_button, call_listener);
        setButton(R.id.contact_us_mail_button, mail_listener);
        setButton(R.id.contact_us_website_button, website_listener);
        setButton(R.id.contact_us_direction_button, direction_listener);
    }

    private void setText(int id, String text) {
        TextView textView = (TextView) findViewById(id);
        textView.setTypeface(MyApplication.getTypeFace());
        textView.setText(text);
    }

    private void setButton(int id, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        setButtonColor(button);
        button.setOnClickListener(listener);
    }

    /**
     * As in Home3CallUsActivity, the primary number is used unless it is blank.
     */
    View.OnClickListener call_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Trimming first means a primary number made only of spaces also counts as blank.
            String number = contactDetail.getP_contact_no().trim();
            if (TextUtils.isEmpty(number)) {
                number = contactDetail.getS_contact_no().trim();
            }
            // A device without a phone radio gets an alert even when a number exists. Only on
            // other devices is the number checked, and a non-empty one is handed to
            // Utility.callingDialog.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                new AlertDialog.Builder(ContactUsDescription.this)
                        .setTitle(getString(R.string.callingNotSupported))
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            } else if (!TextUtils.isEmpty(number)) {
                Utility.callingDialog(number, ContactUsDescription.this);
            } else {
                Toast.makeText(ContactUsDescription.this, getString(R.string.contactNumNotAvail), Toast.LENGTH_LONG).show();
            }
        }
    };

    View.OnClickListener mail_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent i = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type narrows the chooser to email apps. Only the recipient is
            // filled in, with no subject or body.
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{contactDetail.getEmail()});
            // When no app can take the intent, startActivity throws, and a toast explains this
            // instead of the screen crashing.
            try {
                startActivity(Intent.createChooser(i, getString(R.string.send_email_text)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(ContactUsDescription.this, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
            }
        }
    };

    View.OnClickListener website_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null or empty link shows a toast. Otherwise the trimmed link is opened, and a link
            // that no app can open shows the same toast.
            if (TextUtils.isEmpty(contactDetail.getWebsite_link())) {
                Toast.makeText(ContactUsDescription.this, getString(R.string.no_link_available), Toast.LENGTH_SHORT).show();
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(contactDetail.getWebsite_link().trim())));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(ContactUsDescription.this, getString(R.string.no_link_available), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * Same extras as the "direction" path of Home3CallUsActivity.
     */
    View.OnClickListener direction_listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Mappath parses latitude and longitude with Double.parseDouble, so the outlet's
            // strings must hold valid decimal numbers.
            Intent i = new Intent(ContactUsDescription.this, Mappath.class);
            i.putExtra("latitude", contactDetail.getLatitude());
            i.putExtra("longitude", contactDetail.getLongitude());
            i.putExtra("country", contactDetail.getCountry());
            startActivity(i);
            // Slides the new screen in from the right; onBackPressed below plays the reverse pair.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    };

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
