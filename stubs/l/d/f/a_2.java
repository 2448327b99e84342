/*
 * Stand-in for the SOAP library's HTTP transport (obfuscated name l.d.f.a_2 of a ksoap2-style
 * HttpTransportSE; the library is not served): a(soapAction, envelope) POSTs the envelope as
 * text/xml to the url and reads the reply envelope (a SOAP fault comes with HTTP 500 and is read
 * too). A reply that is not XML is an IOException.
 */
package l.d.f;

import l.d.e.k_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.xmlpull.v1.XmlPullParserException;

public class a_2 {

    public final String url;
    public int timeout = 20000;

    public a_2(String url) {
        this.url = url;
    }

    public void a(String soapAction, k_2 envelope) throws IOException, XmlPullParserException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(envelope.toXml().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String type = connection.getContentType();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in == null || type == null || !type.contains("xml")) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try {
                envelope.parse(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
