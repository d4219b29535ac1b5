package sdk.upload.core.net.client.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * XML reading for the upload client's error bodies: a document from a stream, and the text of the
 * node a path such as "Error/Message" names (null when there is no such node).
 */
public final class XmlUtils {
    private XmlUtils() {
    }

    public static Document parse(InputStream in) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
    }

    public static String selectText(String path, Document doc) throws Exception {
        Node node = (Node) XPathFactory.newInstance().newXPath().evaluate(path, doc, XPathConstants.NODE);
        return node == null ? null : node.getTextContent();
    }
}
