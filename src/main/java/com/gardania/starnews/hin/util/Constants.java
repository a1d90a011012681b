package com.gardania.starnews.hin.util;

/**
 * The middle generation's keys, grouped by interface. Only the groups that the built code names
 * are here so far; each gets its members with the callers that read them.
 */
public class Constants {

    /** The language names and keys of the channels (PreferencesManager implements it). */
    public interface AllLanguageNameKeys {
    }
}
