/*
 * Walks a jsoup tree and rebuilds its HTML, cut short after a set number of words. head writes
 * opening tags and words, tail writes closing tags, and toString puts a style block in front.
 * Words past the first limit go inside an overlay div that fades them out.
 */
package com.gardania.starnews.hin.utils

import org.jsoup.nodes.Element
import org.jsoup.nodes.Entities
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor

class WordCounter(
    private var firstWordLimit: Int,
    private val additionalWordLimit: Int,
    private val color: String
) : NodeVisitor {

    private var wordCount = 0
    private var additionalWordCount = 0
    private var finishedFirstPart = false
    /**
     * Once this is true, head and tail both return at once, so nothing is written after the
     * closing div.
     */
    private var finished = false
    private val sb = StringBuilder()

    override fun head(node: Node, depth: Int) {
        if (finished) return

        if (node is Element) {
            sb.append("<").append(node.tagName())
            for (attribute in node.attributes()) {
                sb.append(" ").append(attribute.key).append("=\"").append(Entities.escape(attribute.value)).append("\"")
            }
            sb.append(">")
        } else if (node is TextNode) {
            val text = node.text()
            // Runs of whitespace become single spaces in the output. Text that starts with
            // whitespace gives an empty first piece, which the loop skips.
            val words = text.split(Regex("\\s+"))
            for (word in words) {
                if (word.isBlank()) continue
                if (!finishedFirstPart) {
                    sb.append(Entities.escape(word)).append(" ")
                    wordCount++
                    if (wordCount >= firstWordLimit) {
                        finishedFirstPart = true
                        // Words past the first limit are wrapped in the faded overlay
                        sb.append("<div class=\"gradient-overlay-container\">")
                    }
                } else {
                    sb.append(Entities.escape(word)).append(" ")
                    additionalWordCount++
                    if (additionalWordCount >= additionalWordLimit) {
                        finished = true
                        sb.append("</div>")
                        break
                    }
                }
            }
        }
    }

    override fun tail(node: Node, depth: Int) {
        if (finished) return

        if (node is Element) {
            sb.append("</").append(node.tagName()).append(">")
        }
    }

    override fun toString(): String {
        // For a six-digit hex color, appending 10 gives the eight-digit hex form: the same color
        // at low alpha.
        val style = """
            <style>
                .gradient-overlay-container {
                    position: relative;
                    display: inline-block;
                }
                .gradient-overlay-container::after {
                    content: "";
                    position: absolute;
                    bottom: 0;
                    left: 0;
                    right: 0;
                    height: 100%;
                    background: linear-gradient(to top, $color, ${color}10);
                    pointer-events: none;
                }
            </style>
        """.trimIndent()
        return style + sb.toString().trim()
    }
}
