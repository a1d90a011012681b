/*
 * An immutable name and value pair for an HTTP header. Two pairs are equal when both strings
 * match.
 */
package app.net;

import android.text.TextUtils;

final public class HeaderPair
{
    private final String name;
    private final String value;

    public HeaderPair(final String name, final String value)
    {
        this.name = name;
        this.value = value;
    }

    public final String getName()
    {
        return name;
    }

    public final String getValue()
    {
        return value;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o)
            return true;

        if ((o != null && HeaderPair.class == o.getClass()))
        {
            final HeaderPair that = (HeaderPair) o;
            return (TextUtils.equals(this.name, that.name) && TextUtils.equals(this.value, that.value));
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        // The two string hashes are combined with multiplier 31; for example, a name hash of 2 and
        // a value hash of 5 give 2 * 31 + 5 = 67.
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString()
    {
        // A name of Accept and a value of text/html print as Header[name=Accept,value=text/html].
        return "Header[name=" + name + ",value=" + value + "]";
    }
}
