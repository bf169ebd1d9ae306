package com.seltetix.create.app.v2.realestate;

import com.seltetix.create.app.v2.contactus.Mappath;

/**
 * The property's location on the map. The same screen as the contact-us Mappath, started with
 * only the "latitude" and "longitude" extras (the caller has checked that GPS is on).
 */
public class MappathRealEstate extends Mappath {
}
