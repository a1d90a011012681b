package com.gardania.starnews.hin.jsonconfig;

/**
 * A block of the app config that the config keeps; no screen reads its fields.
 */
public class BookMarkConfigModel {
}
