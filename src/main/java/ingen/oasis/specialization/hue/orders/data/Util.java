/*
 * Debug helpers that print the request and the current message of an Apache Axis stub's call to
 * standard output. Each getter serializes its message into a temporary XML file, reads it back
 * into a string and deletes the file. Any exception makes a getter return an empty string, so
 * print still completes with whatever text could be captured.
 */
package ingen.oasis.specialization.hue.orders.data;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.apache.axis.client.Stub;

public class Util {
  public static void print(Stub call) {
    System.out.println("****************************************");
    System.out.println("==== Request ====");
    System.out.println(getRequest(call));
    System.out.println("==== Message ====");
    System.out.println(getMessage(call));
  }
  /**
   * Reads the message context's current message, as opposed to the request message that getRequest
   * reads.
   */
  public static String getMessage(Stub call) {
    try {
      File file = File.createTempFile("message", ".xml");
      FileOutputStream fos = new FileOutputStream(file);
      call._getCall().getMessageContext().getMessage().writeTo(fos);
      fos.close();
      FileInputStream fis = new FileInputStream(file);
      byte[] bytes = new byte[1024];
      StringBuffer sb = new StringBuffer();
      // Reads 1024-byte chunks until read returns -1, decoding each chunk with the platform
      // default charset.
      for (int nRead = fis.read(bytes); nRead >= 0; nRead = fis.read(bytes)) {
        sb.append(new String(bytes, 0, nRead));
      }
      fis.close();
      file.delete();
      return sb.toString();
    } catch(Exception ex) {
      // ignore
      return "";
    }    
  }
  public static String getRequest(Stub call) {
    try {
      File file = File.createTempFile("request", ".xml");
      FileOutputStream fos = new FileOutputStream(file);
      // Same temp-file round trip as getMessage, applied to the request message.
      call._getCall().getMessageContext().getRequestMessage().writeTo(fos);
      fos.close();
      FileInputStream fis = new FileInputStream(file);
      byte[] bytes = new byte[1024];
      StringBuffer sb = new StringBuffer();
      for (int nRead = fis.read(bytes); nRead >= 0; nRead = fis.read(bytes)) {
        sb.append(new String(bytes, 0, nRead));
      }
      fis.close();
      file.delete();
      return sb.toString();
    } catch(Exception ex) {
      // ignore
      return "";
    }    
  }
}
