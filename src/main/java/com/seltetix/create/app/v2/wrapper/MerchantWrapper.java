package com.seltetix.create.app.v2.wrapper;

/**
 * The app owner's contact ("merchant-info" of /home).
 */
public class MerchantWrapper {
    public String userName;
    public String contactNumber;
    public String email;
}
