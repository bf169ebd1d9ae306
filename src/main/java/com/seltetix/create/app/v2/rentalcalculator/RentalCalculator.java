/*
 * Works out the purchase price as a percentage of a year's rent and shows it with a "$ " prefix.
 * The calculate listener captures the trimmed text of both fields, flagcheck rejects empty fields,
 * and only then are the values parsed. The screen also shares MyApplication.currentlyRelationId:
 * onCreate copies the global value into this activity, and onStart writes it back each time the
 * screen returns to the foreground.
 */
package com.seltetix.create.app.v2.rentalcalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrorix.aapkiapp.R;
import com.seltetix.create.app.v2.MyApplication;

/**
 * @Description: Class  is used as Rental calculator
 */

public class RentalCalculator extends Activity {

    /**
     * Keeps the relation id seen at creation, so that a value changed by another screen is put
     * back when this one is shown again.
     */
    public String currentlyRelationId = "";

    EditText monthlyrent, purchaseprice;
    TextView resulttxt;
    boolean flag;

    /**
     * Set by the calculate listener before flagcheck runs; flagcheck reads these fields rather
     * than the views.
     */
    String rent, price;

    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.currentlyRelationId = currentlyRelationId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rental_calculator);
        currentlyRelationId = MyApplication.currentlyRelationId;
        monthlyrent = (EditText) findViewById(R.id.monthlyrental);
        purchaseprice = (EditText) findViewById(R.id.purchaseprice);
        Button calculate = (Button) findViewById(R.id.calculate);
        Button reset = (Button) findViewById(R.id.resetbutton);
        calculate.setOnClickListener(callistener);
        reset.setOnClickListener(resetlistener);
        resulttxt = (TextView) findViewById(R.id.result);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public View.OnClickListener callistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            rent = monthlyrent.getText().toString().trim();
            price = purchaseprice.getText().toString().trim();

            if (flagcheck()) {
                // The price may have a decimal part; text that is not a number leaves the result empty.
                // Example: price 120000 and rent 1000 give 120000 / 12000 * 100 = 1000.00. A rent
                // of 0 prints "Infinity".
                try {
                    Float result = ((Float.parseFloat(price)) / ((Float.parseFloat(rent)) * 12)) * 100;
                    resulttxt.setText("$ " + String.format("%.2f",result) );
                } catch (NumberFormatException e) {
                    resulttxt.setText("");
                }

            }

        }
    };
    public View.OnClickListener resetlistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            monthlyrent.setText("");
            purchaseprice.setText("");
            resulttxt.setText("");

        }
    };

    /**
     * Both fields are checked without stopping at the first failure, so both error markers can
     * show at once. Because the text was trimmed, input made only of spaces counts as empty. The
     * method returns false if either field is empty.
     */
    public boolean flagcheck() {
        flag = true;
        if (rent == null || rent.length() <= 0) {
            monthlyrent.setError(getString(R.string.please_fill_all));
            flag = false;
        }
        if (price == null || price.length() <= 0) {
            purchaseprice.setError(getString(R.string.please_fill_all));
            flag = false;
        }
        return flag;
    }

}
