/* Stand-in for the host library's MIME message: the multipart body of a web API request, which the plug-in's handlers only pass on. */
package norian.mime;

public class MimeMessage {
}
