package com.seltetix.create.app.v2;

/**
 * Details of one app module. The screens that keep lists of these (HomeActivityType5 and 7,
 * MoreActivity, NoteEdit) never fill or read them; the modules themselves travel as
 * wrapper.AppModuleWrapper.
 */
public class ModuleDetails {
}
