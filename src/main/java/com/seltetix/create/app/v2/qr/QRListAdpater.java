package com.seltetix.create.app.v2.qr;

import android.content.Context;

import com.seltetix.create.app.v2.loyalty.LoyaltyRewardListAdapter;

/**
 * The QR reward list: the loyalty reward cards (title and promo image) holding QRItemDetail
 * items; getItem returns the QRItemDetail added.
 */
public class QRListAdpater extends LoyaltyRewardListAdapter {

    public QRListAdpater(Context context) {
        super(context);
    }
}
