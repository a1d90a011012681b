package com.gardania.starnews.hin.model.homemodels;

/**
 * An entry of the channel config's bottom tab order.
 */
public class BottomTabModel {
}
