/*
 * A jsoup Element that keeps its own Elements list beside the node tree. addChild appends only to
 * that list and does not attach the element to the tree. removeChild drops a node from both the
 * jsoup tree and the list.
 */
package app.html;

import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.parser.Tag;
import org.jsoup.select.Elements;

public class ElementWithChildren extends Element
{
    private final Elements children;

    public ElementWithChildren(final Tag tag, final String baseUri, final Attributes attributes)
    {
        super(tag, baseUri, attributes);
        this.children = new Elements();
    }

    @Override
    protected void removeChild(final Node node)
    {
        super.removeChild(node);
        this.children.remove(node);
    }

    public ElementWithChildren addChild(final Element element)
    {
        this.children.add(element);
        return this;
    }

    @Override
    public ElementWithChildren clone()
    {
        return (ElementWithChildren) super.clone();
    }
}
