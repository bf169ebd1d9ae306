package com.seltetix.create.app.v2.wrapper;

import java.util.ArrayList;

/**
 * One page of home layout 6: the modules shown on it.
 */
public class ButtonWrapper {
    private ArrayList<AppModuleWrapper> moduleList = new ArrayList<AppModuleWrapper>();

    public ArrayList<AppModuleWrapper> getModuleList() {
        return moduleList;
    }

    public void setModuleList(ArrayList<AppModuleWrapper> moduleList) {
        this.moduleList = moduleList;
    }
}
