/*
 * Holds one message row: its text, separate date and time strings, a module name and an
 * AppModuleWrapper. MessageAdapter reads the description, date and time.
 */
package com.seltetix.create.app.v2.message;

import com.seltetix.create.app.v2.wrapper.AppModuleWrapper;

/**
 * One push notification of the message history, with the module it links to.
 */
public class GetMessageItems {

    private String description;
    /**
     * Date and time are stored separately and either may be null or empty; MessageAdapter joins
     * them with a space for display.
     */
    private String date;
    private String time;
    private String moduleName;
    private AppModuleWrapper wrapper;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public AppModuleWrapper getWrapper() {
        return wrapper;
    }

    public void setWrapper(AppModuleWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
