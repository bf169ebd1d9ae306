package com.seltetix.create.app.v2;

import android.view.View;
import android.widget.RelativeLayout;

import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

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

    /**
     * Takes the Settings entry that an earlier home screen appended out of the shared module list,
     * so a recreated home screen appends it once again.
     */
    protected static void removeSettingsModule() {
        for (int i = MyApplication._objAppModuleList.size() - 1; i >= 0; i--) {
            AppModuleWrapper module = MyApplication._objAppModuleList.get(i);
            if ("Settings".equals(module.identifier) && "Settings".equals(module.relation_id)) {
                MyApplication._objAppModuleList.remove(i);
            }
        }
    }
}
