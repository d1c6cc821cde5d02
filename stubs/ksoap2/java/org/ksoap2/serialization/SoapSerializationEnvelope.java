/*
 * Stand-in for the ksoap2 client (no registry serves it): writes a SOAP 1.1 request from a
 * SoapObject whose properties are text, SoapObjects or KvmSerializables, and reads the reply body
 * back into SoapObjects (elements) and SoapPrimitives (text).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope {
    private static final String ENVELOPE_NS = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String INSTANCE_NS = "http://www.w3.org/2001/XMLSchema-instance";

    /** Writes the request's fields in the operation's namespace, as .NET services expect. */
    public boolean dotNet;
    /** The reply's body element, set by the transport. */
    public Object bodyIn;
    private SoapObject bodyOut;
    private final Map<Class<?>, String> typeNames = new HashMap<>();

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** Objects of this class are written with this type name. */
    public void addMapping(String namespace, String name, Class<?> type) {
        // The namespace argument is ignored in this stub. ksoap2 keeps it with the name and writes
        // the xsi:type in that namespace, but here the type always takes the n0 prefix of the
        // operation's namespace.
        typeNames.put(type, name);
    }

    /** The reply body's single property, the body itself when it holds several, null when empty. */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        return body.getPropertyCount() == 1 ? body.getProperty(0) : body;
    }

    public String writeRequest() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENVELOPE_NS).append("\" xmlns:i=\"").append(INSTANCE_NS)
                .append("\"><v:Body><n0:").append(bodyOut.getName()).append(" xmlns:n0=\"")
                .append(escape(bodyOut.getNamespace())).append("\">");
        writeContent(xml, bodyOut);
        return xml.append("</n0:").append(bodyOut.getName()).append("></v:Body></v:Envelope>").toString();
    }

    private void writeContent(StringBuilder xml, Object value) {
        if (value instanceof SoapObject) {
            SoapObject object = (SoapObject) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                writeElement(xml, object.getPropertyName(i), object.getProperty(i));
            }
        } else if (value instanceof KvmSerializable) {
            KvmSerializable object = (KvmSerializable) value;
            for (int i = 0; i < object.getPropertyCount(); i++) {
                PropertyInfo info = new PropertyInfo();
                object.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
                writeElement(xml, info.name, object.getProperty(i));
            }
        } else {
            xml.append(escape(value.toString()));
        }
    }

    private void writeElement(StringBuilder xml, String name, Object value) {
        String tag = dotNet ? "n0:" + name : name;
        xml.append('<').append(tag);
        if (value == null) {
            xml.append(" i:nil=\"true\"/>");
            return;
        }
        if (typeNames.containsKey(value.getClass())) {
            xml.append(" i:type=\"n0:").append(typeNames.get(value.getClass())).append('"');
        }
        xml.append('>');
        writeContent(xml, value);
        xml.append("</").append(tag).append('>');
    }

    /** Reads the reply; a SOAP fault is thrown with its faultstring. */
    public void parseResponse(InputStream in) throws IOException {
        Element reply;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
            Element body = (Element) envelope.getElementsByTagNameNS(ENVELOPE_NS, "Body").item(0);
            reply = childElements(body).get(0);
        } catch (Exception e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        if ("Fault".equals(reply.getLocalName())) {
            Node reason = reply.getElementsByTagName("faultstring").item(0);
            // A fault is thrown here as a plain IOException holding the faultstring. ksoap2
            // reports a fault as a SoapFault, an IOException subclass that also keeps the
            // faultcode.
            throw new IOException((reason != null ? reason : reply).getTextContent().trim());
        }
        bodyIn = read(reply, reply.getLocalName());
    }

    private static Object read(Element element, String typeName) {
        List<Element> children = childElements(element);
        String text = element.getTextContent();
        if (children.isEmpty() && !text.isEmpty()) {
            return new SoapPrimitive(text);
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), typeName);
        for (Element child : children) {
            object.addProperty(child.getLocalName(), read(child, "anyType"));
        }
        return object;
    }

    private static List<Element> childElements(Element parent) {
        List<Element> children = new ArrayList<>();
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                children.add((Element) node);
            }
        }
        return children;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
