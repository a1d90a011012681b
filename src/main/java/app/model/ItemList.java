/*
 * A collection that is also an ItemSource and gives indexed access to PaywallItem entries.
 */
package app.model;

import java.util.Collection;

import collections.ItemSource;

public interface ItemList extends Collection, ItemSource
{
    public PaywallItem get(int index);
}
