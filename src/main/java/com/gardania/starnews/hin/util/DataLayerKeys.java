package com.gardania.starnews.hin.util;

/** The keys of the analytics data layer. */
public interface DataLayerKeys {
}
