package com.seltetix.create.app.v2.formwizard;

/**
 * One form of the /getForms listing; the form itself is the web page at form_url.
 */
public class FormWrapper {
    public String form_id;
    public String form_name;
    public String form_url;
}
