// Stand-in for the video-ad SDK's XML parse result, a class of the SDK that is not bundled here:
// the DOM of a string, with SUCCESS, or XML_ERROR and an empty document when the string is not
// well-formed XML.
package parsing;

import org.w3c.dom.Document;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

import xml.ParseStatus;

public class ParsedXml<T> {
    public Document document;
    public ParseStatus status;

    public ParsedXml(String xml) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setErrorHandler(null);
            try {
                document = builder.parse(new InputSource(new StringReader(xml)));
                status = ParseStatus.SUCCESS;
            } catch (Exception e) {
                document = builder.newDocument();
                status = ParseStatus.XML_ERROR;
            }
        } catch (ParserConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }
}
