// Stand-in for the rule-parser library (outside code, not served): runs the rules over a document
// with the JDK's namespace-aware SAX parser. A path is the element names from the root joined by "/",
// a name in a namespace written [namespaceURI]localName; attribute names take the same form.
package com.feed.parser;

import com.feed.parser.handler.ElementHandler;
import com.feed.parser.handler.NodeType;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public final class FeedParser extends DefaultHandler {
    private final ElementHandler[] handlers;
    private final List<String> paths = new ArrayList<String>();
    private final List<StringBuilder> texts = new ArrayList<StringBuilder>();
    private Object user;
    private volatile boolean stopped;

    public FeedParser(ElementHandler[] handlers) {
        this.handlers = handlers;
    }

    public void parse(InputStream in, Object user) throws ParseException, IOException {
        this.user = user;
        SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
        factory.setNamespaceAware(true);
        try {
            factory.newSAXParser().parse(in, this);
        } catch (SAXException e) {
            if (!stopped) {
                throw new ParseException(e.getMessage());
            }
        } catch (ParserConfigurationException e) {
            throw new ParseException(e.getMessage());
        }
    }

    /** Ends a parse in progress quietly. */
    public void stop() {
        stopped = true;
    }

    private static String name(String uri, String localName) {
        return uri == null || uri.isEmpty() ? localName : "[" + uri + "]" + localName;
    }

    private void checkStopped() throws SAXException {
        if (stopped) {
            throw new SAXException("stopped");
        }
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        checkStopped();
        String path = (paths.isEmpty() ? "" : paths.get(paths.size() - 1)) + "/" + name(uri, localName);
        paths.add(path);
        texts.add(new StringBuilder());
        for (ElementHandler handler : handlers) {
            if (handler.kind == NodeType.TAG && handler.path.equals(path)) {
                handler.handleTag(true, user);
            }
        }
        for (ElementHandler handler : handlers) {
            if (handler.kind == NodeType.ATTRIBUTE && handler.path.equals(path)) {
                for (int i = 0; i < handler.attributeNames.length; i++) {
                    String attribute = handler.attributeNames[i];
                    int end = attribute.indexOf(']');
                    String value = attribute.startsWith("[")
                            ? attributes.getValue(attribute.substring(1, end), attribute.substring(end + 1))
                            : attributes.getValue("", attribute);
                    handler.handleParsedAttribute(i, value, user);
                }
            }
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        texts.get(texts.size() - 1).append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        checkStopped();
        String path = paths.remove(paths.size() - 1);
        String text = texts.remove(texts.size() - 1).toString();
        for (ElementHandler handler : handlers) {
            if (handler.kind == NodeType.CHARACTER && handler.path.equals(path)) {
                handler.handleParsedCharacters(text, user);
            }
        }
        for (ElementHandler handler : handlers) {
            if (handler.kind == NodeType.TAG && handler.path.equals(path)) {
                handler.handleTag(false, user);
            }
        }
    }
}
