/*
 * Stand-in for the SOAP library's serialization envelope (obfuscated name l.d.e.k_2 of a
 * ksoap2-style SoapSerializationEnvelope; the library is not served): wraps the outgoing body
 * element in a SOAP 1.1 envelope and reads the reply's body element (the response or a Fault)
 * into bodyIn.
 */
package l.d.e;

import android.util.Xml;

import app.platform.client.module.base.SoapRequest;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class k_2 {

    public final String namespace;
    public final String bodyOut;
    public SoapRequest bodyIn;

    /** bodyOut is the body element's XML, its prefix "ns" bound to namespace. */
    public k_2(String namespace, String bodyOut) {
        this.namespace = namespace;
        this.bodyOut = bodyOut;
    }

    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\" xmlns:ns=\""
                + namespace + "\"><soap:Body>" + bodyOut + "</soap:Body></soap:Envelope>";
    }

    /** Reads a reply envelope: its body element becomes bodyIn, each child element a property. */
    public void parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, "UTF-8");
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG && "Body".equals(parser.getName())) {
                readBody(parser);
                return;
            }
            event = parser.next();
        }
        throw new XmlPullParserException("no SOAP Body in reply");
    }

    private void readBody(XmlPullParser parser) throws XmlPullParserException, IOException {
        int bodyDepth = parser.getDepth();
        SoapRequest reply = null;
        String child = null;
        StringBuilder text = new StringBuilder();
        while (true) {
            int event = parser.next();
            int depth = parser.getDepth();
            if (event == XmlPullParser.END_DOCUMENT || (event == XmlPullParser.END_TAG && depth == bodyDepth)) {
                break;
            }
            if (event == XmlPullParser.START_TAG && depth == bodyDepth + 1) {
                reply = new SoapRequest(parser.getNamespace(), parser.getName());
            } else if (event == XmlPullParser.START_TAG && depth == bodyDepth + 2) {
                child = parser.getName();
                text.setLength(0);
            } else if (event == XmlPullParser.TEXT && child != null) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG && depth == bodyDepth + 2 && reply != null) {
                reply.addProperty(child, text.toString());
                child = null;
            }
        }
        bodyIn = reply;
    }
}
