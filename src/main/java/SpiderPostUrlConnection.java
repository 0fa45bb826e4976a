import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 *  Die Klasse SpiderPOSTUrlConnection stellt die Services zum Versenden von
 *  Nachrichten über ein an einem Port stehenden Server zur Verfügung.<br>
 *  Sie öffnet und schließt die Verbindungen und sorgt
 *  für den Versand und Empfang von Nachrichten.<br>
 */
public class SpiderPostUrlConnection {


  // Constructors --------------------------------------------------------

  /**
   * Constructor.
   */
  public SpiderPostUrlConnection(){

  } // ce : SpiderPOSTUrlConnection


  // Methods -------------------------------------------------------------

  /**
   *  Dient zum Öffnen einer URLConnection.<br>
   *  An einem URL wird die Verbindung geöffnet und die versch.
   *  Parameters für den Versand vorbereitet.<br>
   *
   *  @param url  der URL, für den eine URLConnection geöffnet werden soll.<br>
   *
   *  @return liefert die geöffnete URLConnection.
   */
  public URLConnection openConnection(URL url)
  throws IOException {
    // Returns null when url is null or opening fails; the exception is printed, not thrown, so
    // callers must check for null.
    URLConnection urlConn = null;

    try {
      if (url != null) {
        // open a URL connection
        urlConn = url.openConnection();
        if (urlConn != null) {
          urlConn.setRequestProperty("Accept-Language", "*");
          urlConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
          urlConn.setRequestProperty("User-Agent","SpiderControl/1.0 (Acme Industrial)");
          // URLConnection refuses getOutputStream in sendMessage unless doOutput is set; for HTTP
          // this also turns the request into a POST.
          urlConn.setDoOutput(true);
          // Each message must reach the server, so no cached response may be returned.
          urlConn.setUseCaches(false);
        }
      }
    } catch (Exception ex) {
      System.out.println("! Exception in SpiderPOSTURLConnection.openConnection("+url+")"+ex.getMessage());
    }

    return (urlConn);

  } // ce : openConnection


 /**
  *  Dient zum Schliessen einer URL-Verbindung.<br>
  *
  *  @param urlConn  geöffnete URL-Verbindung.
  */
  public void closeConnection(URLConnection urlConn)
  throws IOException {
    InputStream    ins    = null;

    try {
      if (urlConn != null) {
        // Only the response stream is closed. If the connection is not yet connected,
        // getInputStream connects first.
        ins = urlConn.getInputStream();
        if (ins != null) {
          ins.close();
          ins = null;
        }
      }
    } catch (Exception ex) {
      System.out.println("! Exception in SpiderPOSTURLConnection.closeConnection("+urlConn+")"+ex.getMessage());
    }
  } // ce : closeConnection


 /**
  *  Dient zum Versenden einer XML-Nachricht an einem URLConnection.<br>
  *
  *  @param buffer  die zu sendende XML-Nachricht.
  *  @param urlConn  eine geöffnete URL-Verbindung.<br>
  */
  public void sendMessage(byte[] buffer, URLConnection urlConn)
  throws IOException {
    OutputStream outs = null;

    try {
      if (urlConn != null) {
        outs = urlConn.getOutputStream();
        // write the buffer to the URL
        if (outs != null) {
          outs.write(buffer);
          outs.flush();
          // For HTTP, closing the output stream ends the request body, which has to happen before
          // receiveMessage reads the response.
          outs.close();
          outs = null;
        }
      }
    } catch (Exception ex) {
      // toString on a byte array prints its type and hash, not its contents.
      System.out.println("! Exception in SpiderPOSTURLConnection.sendMessage("+buffer.toString()+")"+ex.getMessage());
    } finally {
      // outs is still non-null here only when write, flush or close threw before it was set to
      // null.
      if (outs != null) { 
        try {
          outs.close();
          outs = null;
        }catch (Exception ex) {
          System.out.println("! Exception while closing outputstream in SpiderPOSTURLConnection.sendMessage("+buffer.toString()+")"+ex.getMessage());
        }
      }
    }
  } // ce : sendMessage


 /**
  *  Dient zum Empfangen einer XML-Nachricht vom URLConnection.<br>
  *  Die Nachricht wird empfangen und als Byte-Buffer zurückgeliefert.<br>
  *
  *  @param urlConn  eine geöffnete URL-Verbindung.
  *  @return gibt den empfangenen Byte-Buffer aus.<br>
  */
  public byte[] receiveMessage(URLConnection urlConn)
  throws IOException {
    ByteArrayOutputStream outs = null;
    InputStream           ins  = null;
    BufferedInputStream   bufins = null;
    int                   c           = 0;
    int                   nread_total = 0;
    int                   nread       = 0;

    try {
      if (urlConn != null) {
        // We are expecting an XML stream to come back
        ins = urlConn.getInputStream();
        if (ins != null) {
          bufins = new BufferedInputStream(ins);
    
          if (bufins != null) {
            // available() is only a hint for the initial capacity, which is never below 2048
            // bytes. For example, 500 available gives 2048, and 5000 gives 5000.
            nread = bufins.available();
            outs   = new ByteArrayOutputStream(Math.max(nread, 2048));
            // Reads single bytes until read returns -1 at end of stream; the BufferedInputStream
            // keeps this from reaching the socket byte by byte.
            while ((c = bufins.read()) >= 0) {
              outs.write(c);
              nread_total++;
            }
          }
        }
      }
    } catch (IOException ex) {
      if (Defines.debugEnabled) {
        System.out.println("SpiderPOSTURLConnection.receiveMessage() Failed!, nread = " + nread_total + ", " + ex.toString());
        if (outs != null) {
          String eigenBuf = new String(outs.toByteArray());
          System.out.println(" -> " + eigenBuf);
        }
      }
      // IOExceptions are rethrown after the optional debug output of the partial data; other
      // exceptions propagate unchanged.
      throw ex;
    }

    // return the response
    return(outs.toByteArray());
  } // ce : receiveMessage


} // ce : SpiderPostUrlConnection
