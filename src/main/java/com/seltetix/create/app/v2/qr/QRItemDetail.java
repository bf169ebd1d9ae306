package com.seltetix.create.app.v2.qr;

import com.seltetix.create.app.v2.loyalty.LoyaltyItemDetail;

/**
 * One QR reward of QRListActivity's list: the loyalty reward item, without an expiry date.
 */
public class QRItemDetail extends LoyaltyItemDetail {
}
