package com.gardania.starnews.hin.model.Tambola;

/**
 * A promotional banner of the channel config (live TV, video and article pages); kept with the config.
 */
public class TambolaModel {
}
