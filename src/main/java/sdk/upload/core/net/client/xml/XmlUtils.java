package sdk.upload.core.net.client.xml;

import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * XML reading for the upload client's error bodies: a document from a stream, and the text of the
 * node a path such as "Error/Message" names (null when there is no such node).
 */
public final class XmlUtils {
    private XmlUtils() {
    }

    public static Document parse(InputStream in) throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // An entity or DTD that the body names outside itself is read as empty, never fetched.
        builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
        return builder.parse(in);
    }

    public static String selectText(String path, Document doc) throws Exception {
        Node node = (Node) XPathFactory.newInstance().newXPath().evaluate(path, doc, XPathConstants.NODE);
        return node == null ? null : node.getTextContent();
    }
}
