/*
 * Screen contract exposing an entry list, a page state and an ItemList through getters.
 */
package app.model;

import state.PageState;

import java.util.List;

public interface ScreenModel {
    List getEntries();
    PageState getState();
    ItemList getItemList();
}
