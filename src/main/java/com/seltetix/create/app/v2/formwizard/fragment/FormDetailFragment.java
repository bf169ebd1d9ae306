package com.seltetix.create.app.v2.formwizard.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.seltetix.create.app.v2.faq.FAQListingFragment;

/**
 * Shows one form: the form's web page, loaded in the same web view as the FAQ page (JavaScript on,
 * the loading dialog up while a page loads). The page itself submits the form to the server; the
 * app sends nothing.
 */
public class FormDetailFragment extends FAQListingFragment {

    public static Fragment newInstance(Context context, String formUrl) {
        return Fragment.instantiate(context, FormDetailFragment.class.getName(), pageArguments(formUrl));
    }
}
