package com.seltetix.create.app.v2.qr;

import android.content.Context;

import com.seltetix.create.app.v2.loyalty.LoyaltyRewardAdapter;
import com.seltetix.create.app.v2.loyalty.StarDetail;

import java.util.ArrayList;

/**
 * The QR reward's star grid: the loyalty star adapter (star_image_view rows, lit stars by type).
 */
public class QRAdapter extends LoyaltyRewardAdapter {

    public QRAdapter(Context context, ArrayList<StarDetail> deptList) {
        super(context, deptList);
    }
}
