/*
 * Builds and reads the XML bodies of multipart uploads. buildCompleteMultipartXml sorts parts with
 * PartETagComparator and writes them through XmlWriter as UTF-8 bytes. parseXml gets a SAX reader
 * from createXmlReader, turns off external entities, and streams the input into an ElementHandler,
 * which acts as both content and error handler. Failures other than I/O errors are wrapped in
 * BaseClientException.
 */
package veldarex.net.xml;

import com.velreren.veldarex.net.model.PartETag;

import e.q.e.e.client.exception.BaseClientException;
import e.q.e.e.client.response.ElementHandler;


import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public final class MultipartXml {
    /**
     * 构造CompleteMultipartUpload请求的XML内容，分片按分片号排序
     */
    @NotNull
    public static final byte[] buildCompleteMultipartXml( @Nullable List<PartETag> partList) {
        XmlWriter xmlWriter = new XmlWriter();
        xmlWriter.startElement("CompleteMultipartUpload");
        if (partList != null) {
            // Sorts the caller's list in place, so the caller sees the new order; equal part
            // numbers keep their relative order because the sort is stable.
            Collections.sort(partList, PartETagComparator.INSTANCE);

            // Each part becomes <Part><PartNumber>n</PartNumber><ETag>e</ETag></Part>, with ETag
            // text escaped by writeText; a null list yields just the empty root element.
            for (PartETag part : partList) {
                xmlWriter.startElement("Part");
                xmlWriter.startElement("PartNumber");
                xmlWriter.writeText(String.valueOf(part.getPartNumber()));
                xmlWriter.endElement();
                xmlWriter.startElement("ETag");
                xmlWriter.writeText(part.getETag());
                xmlWriter.endElement();
                xmlWriter.endElement();
            }
        }
        xmlWriter.endElement();
        boolean allClosed = xmlWriter.names.size() == 0;
        // Throws only when Kotlin assertions are enabled and some element was left open.
        if (kotlin._Assertions.ENABLED && !allClosed) {
            throw new AssertionError("Assertion failed");
        }

        Charset charset;
        byte[] bArray;
        String partXml = xmlWriter.toString();
        charset = StandardCharsets.UTF_8;
        bArray = partXml.getBytes(charset);
        return bArray;
    }

    /**
     * 构造一个XmlReader，失败时改用xmlpull的SAX驱动再试一次
     */
    public static final XMLReader createXmlReader() {
        XMLReader xmlReader;
        try {
            xmlReader = XMLReaderFactory.createXMLReader();
        } catch ( SAXException saxException) {
            // Setting this system property affects every later XMLReaderFactory call in the JVM,
            // not only this one.
            System.setProperty("org.xml.sax.driver", "org.xmlpull.v1.sax2.Driver");
            try {
                xmlReader = XMLReaderFactory.createXMLReader();
            } catch (final SAXException e) {
                throw new BaseClientException("Couldn't initialize a sax driver for the XMLReader", e);
            }
        }
        return xmlReader;
    }

    /**
     * 解析，产生pojo
     * @param in  可以理解成一张未处理的原始单子
     * @param handler 专门作pojo的一个处理者对象
     */
    public static final void parseXml(@NotNull InputStream in, @NotNull ElementHandler handler) throws IOException {

        try {
            XMLReader xmlReader = createXmlReader();
            if (xmlReader == null) {
                throw  new BaseClientException("Couldn't initialize a sax driver for the XMLReader");
            } else {
                disableExternalEntities(xmlReader);
                xmlReader.setContentHandler(handler);
                xmlReader.setErrorHandler(handler);

                // Input is always decoded as UTF-8, whatever encoding the XML declaration names,
                // because the parser is given a character reader rather than bytes.
                InputSource inputSource = new InputSource(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
                xmlReader.parse(inputSource);
            }
        } catch (final IOException e) {
            // I/O errors propagate unwrapped and leave the stream open for the caller.
            throw e;
        } catch (Throwable e) {
            // 其他异常时关闭输入流，并包装后向外抛出
            try {
                in.close();
            } catch (IOException eIo) {
                /* ignore */
            }
            // This also catches the BaseClientException from createXmlReader or the null check, so
            // it arrives wrapped a second time.
            throw new BaseClientException("Failed to parse XML response", e);
        }
    }

    /**
     * 关闭外部实体解析，驱动不支持时忽略
     */
    private static void disableExternalEntities(XMLReader xmlReader) {
        // Each feature is set in its own try, so one unsupported feature does not stop the other
        // from being applied.
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        } catch (SAXException ignored) {
            /* ignore */
        }
        try {
            xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException ignored) {
            /* ignore */
        }
    }
}
