// Stand-in for the video-ad SDK's XML node helper, a class of the SDK that is not bundled here: a
// DOM node with its attributes and texts read the way VastParser reads them.
package xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlNode {
    public final Node node;

    public XmlNode(Node node) {
        this.node = node;
    }

    /** The attribute's value, or null when the node has no such attribute. */
    public String attribute(String name) {
        return node instanceof Element && ((Element) node).hasAttribute(name) ? ((Element) node).getAttribute(name) : null;
    }

    /** The node's text, trimmed. */
    public String text() {
        String text = node.getTextContent();
        return text == null ? "" : text.trim();
    }

    /** The trimmed text of the first node under the relative path, or "" when there is none. */
    public String childText(String path) {
        java.util.List<XmlNode> nodes = app.util.CoreUtils.selectNodes(path, node);
        return nodes.isEmpty() ? "" : nodes.get(0).text();
    }
}
