package com.seltetix.create.app.v2.aboutus;

/**
 * The about-us listing's last selection (group, level-2 child, level-3 row), kept across visits.
 * -1 means nothing is selected; ExpandablesListAdapter reads these when it is built.
 */
public class GlobalVariable {

    public static int groupPos = -1;
    public static int childPos = -1;
    public static int subChildPos = -1;
}
