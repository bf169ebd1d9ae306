package com.seltetix.create.app.v2;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the home screens (HomeActivityType1..7): the module routing of BaseFragmentActivity plus
 * the screen background of a module's layout.
 */
public class BaseActivity extends BaseFragmentActivity {

    /**
     * Loads the background image of the module named by identifier into the given layout. The home
     * screens pass their root RelativeLayout with "home", whose background comes from
     * NewBaseActivity.setHomeBackground.
     */
    public void setBackground(View layout, String identifier) {
        if (identifier.equalsIgnoreCase("home")) {
            NewBaseActivity.setHomeBackground(getApplicationContext(), (RelativeLayout) layout);
        }
    }
}
