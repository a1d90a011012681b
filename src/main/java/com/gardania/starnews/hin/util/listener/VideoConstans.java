package com.gardania.starnews.hin.util.listener;

/** The middle generation's video screens' keys. */
public interface VideoConstans {
}
