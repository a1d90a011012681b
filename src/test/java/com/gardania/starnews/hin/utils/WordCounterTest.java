/*
 * Parses an HTML fragment with Jsoup and walks its body with a WordCounter that holds a count of
 * open words, a count of faded words and a colour. It then compares the markup the counter writes
 * after its style block.
 */
package com.gardania.starnews.hin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.junit.Test;

/** The article preview: the first words open, the next ones under the fading overlay, then the cut. */
public class WordCounterTest {

    private static String preview(String html, int first, int more) {
        Element body = Jsoup.parseBodyFragment(html).body();
        WordCounter counter = new WordCounter(first, more, "#ffffff");
        body.traverse(counter);
        String out = counter.toString();
        // Everything up to and including the first </style> is dropped, so the asserts see only
        // the body markup. With first 2 and more 2, "one two" stay open, "three four" go into the
        // overlay, and "five six seven" are cut.
        return out.substring(out.indexOf("</style>") + "</style>".length());
    }

    @Test
    public void keepsFirstWordsThenFadesTheNextAndCutsTheRest() {
        String out = preview("<p>one two three <b>four five</b> six seven</p>", 2, 2);
        assertEquals("<body><p>one two <div class=\"gradient-overlay-container\">three <b>four </div>", out);
    }

    @Test
    public void shortTextIsKeptWholeWithItsTags() {
        String out = preview("<p>only <i>three</i> words</p>", 5, 5);
        assertEquals("<body><p>only <i>three </i>words </p></body>", out);
        assertTrue(!out.contains("gradient-overlay-container"));
    }
}
