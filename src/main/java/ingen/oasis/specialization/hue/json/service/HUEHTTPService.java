/*
 * Sends one HTTP request with Apache HttpClient and keeps the request and response as text for the
 * caller. The constructor fixes the URL, method and content type; executeApacheService then builds
 * the request through HTTPMETHODS.getRequest, attaches an optional JSON body, copies entries of a
 * JSON object into headers, and reports success only for status 200. Afterwards the getters read
 * the recorded strings, some of which are written only on certain paths and keep older values
 * otherwise.
 */
package ingen.oasis.specialization.hue.json.service;

import ingen.oasis.specialization.hue.json.objects.transactions.JIdentity;

import java.io.ByteArrayInputStream;
import java.net.URISyntaxException;
import java.net.URL;

import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class HUEHTTPService
{
    URL url;

    boolean bJavaNative, bApache;

    /**
     * strRequestContent is written only when a body is sent, and strRequestHeaders is appended to
     * by each call rather than reset, so on a reused instance it holds the headers of every call
     * in sequence.
     */
    String strRequestContent=new String();
    String strRequestHeaders=new String();
    String strRequest=new String();

    String strResponseContent=new String();
    String strResponse=new String();

    /**
     * Set only on the failure paths of executeApacheService, to the status and body or to a stack
     * trace; a later successful call leaves it unchanged.
     */
    String exception=new String();

    public static enum SERVICES { APACHE, ALL };

    /**
     * The property string serves both as the body entity's content type and as the Content-Type
     * header value.
     */
    public static enum CONTENTTYPE
    {
        JSON ("application/json");

        private String property;

        CONTENTTYPE(String property){this.property = property;}
        String getProperty(){return property;}
    };

    public HUEHTTPService(URL url, HUEHTTPService.HTTPMETHODS hms, CONTENTTYPE ct) throws Exception
    {
        this.url = url;
        this.method = hms;
        content = ct;
    }

    HTTPMETHODS method;
    CONTENTTYPE content;

    public static enum HTTPMETHODS
    {
    	GET,
        POST,
        PUT,
        DELETE,
        OPTIONS,
        ECHO;

    	
        String getMethod()
        {
            switch(this)
            {
	           case GET:
	               return "GET";
	            case POST:
	                return "POST";
	            case PUT:
	                return "PUT";
	            case DELETE:
	                return "DELETE";
	            case OPTIONS:
	                return "OPTIONS";
	            case ECHO:
	                return "ECHO";
            }
            return "POST"; // Default if switch fails ...
        }

        /**
         * Only POST and PUT attach the given entity; GET, DELETE and OPTIONS ignore it, and ECHO
         * builds an entity-enclosing request whose method name is ECHO but sets no entity. For
         * ECHO the target is parsed as a java.net.URI, which can throw URISyntaxException.
         */
        HttpRequestBase getRequest(
            String target,
            HttpEntity content)
            throws URISyntaxException
        {
            switch(this)
            {
                case GET:
                {
                    return new HttpGet(target);
                }
                case POST:
                {
                    HttpPost rb = new HttpPost(target);
                    if(null != content) rb.setEntity(content);
                    return rb;
                }
                case PUT:
                {
                    HttpPut rb = new HttpPut(target);
                    if(null != content) rb.setEntity(content);
                    return rb;
                }
                case DELETE:
                {
                    return new HttpDelete(target);
                }
                case OPTIONS:
                {
                    return new HttpOptions(target);
                }
                case ECHO:
                {
                    HttpEntityEnclosingRequestBase rb =
                    new HttpEntityEnclosingRequestBase()
                    {
                        public String getMethod()
                        {
                            return "ECHO";
                        }
                    };
                    rb.setURI(new java.net.URI(target));
                    return rb;
                }
            }
            return null;
        }
    };

    public String getResponseContent ()
    {
        return strResponseContent;
    }

    public String getRequestHeaders()
    {
        return strRequestHeaders;
    }

    public String getRequestContent ()
    {
        return strRequestContent;
    }

    /**
     * Replaced by a new default client at the start of each execution and closed in the finally
     * block, so each request runs on its own client.
     */
    CloseableHttpClient apc =
        HttpClients.createDefault();

    public boolean executeApacheService(
        JIdentity id,
        JObject Content)
    {
        // The identity's JSON object becomes the header set, not the body.
        return executeApacheService(id.getJObject(),
            Content);
    }

    public boolean executeApacheService(JObject Headers)
    {
        return executeApacheService (Headers, null);
    }

    public boolean executeApacheService(
        JObject Headers,
        JObject Content /* may be null */)
    {
        boolean bSuccess = true;

        try
        {
            BasicHttpEntity requestEntity = new BasicHttpEntity();

            // With null Content no entity is passed on.
            if(null != Content)
            {
                // The body is the JSON text encoded with the platform default charset, since
                // getBytes is called without one.
                requestEntity.setContentType(content.getProperty());
                requestEntity.setContent(
                    new ByteArrayInputStream(Content.getJSON().getBytes()));

                strRequestContent = Content.getJSON();
            }

            // The entity is passed only when Content is present, so a call without a body hands
            // getRequest a null entity.
            HttpRequestBase request = method.getRequest(url.toString(), null != Content ? requestEntity : null);

            // Content-Type is added to every request, even one that carries no body.
            request.addHeader("Content-Type", content.getProperty());

            if(null != Headers)
            {
                // Each entry becomes a header: a nested object is sent as its JSON text, a
                // non-blank string as is, and anything else as an empty value; for example a key
                // Token holding abc becomes the header Token: abc.
                for(String key : Headers.getKeys())
                {
                    if(null != Headers.getObjectForKey (key))
                    {
                        request.addHeader(
                            key,
                            Headers.getObjectForKey(key).getJSON());
                    }
                    else
                        if(!NString.blank (Headers.getStringForKey (key)))
                        {
                            request.addHeader(
                                key,
                                Headers.getStringForKey(key));
                        }
                        else
                            request.addHeader(
                                key,
                                "");
                }
            }

            strRequest = request.toString();

            // Headers are recorded as {{Name:Value}{Name:Value}}; a single header Content-Type
            // gives {{Content-Type:application/json}}, appended after any earlier text.
            strRequestHeaders += ("{");
            
            for(Header h : request.getAllHeaders())
                strRequestHeaders += ("{" + h.getName() + ":" + h.getValue() +"}");
            
            strRequestHeaders += ("}");

            apc = HttpClients.createDefault();

            CloseableHttpResponse response = apc.execute(request);

            // Holds the code and reason phrase, such as 404 Not Found, for any response received.
            strResponse = response.getStatusLine ().getStatusCode() + " " + response.getStatusLine ().getReasonPhrase();

                // Only 200 counts as success; any other status, 201 and 204 included, returns
                // false with the status line and response body stored in the error text and
                // logged.
                if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
                {
                    HttpEntity ent = response.getEntity();

                    if(null != ent)
                    {
                        // A 200 response without an entity records the literal text <NULL> as its
                        // content.
                        strResponseContent = EntityUtils.toString(ent);
                    }
                    else
                        strResponseContent = "<NULL>";
                }
                else
                {
                    exception = response.getStatusLine ().getStatusCode() + " " + response.getStatusLine ().getReasonPhrase();

                    HttpEntity entity = response.getEntity();

                    if (entity != null)
                        exception += "\n" + EntityUtils.toString(entity);

                    Debug.getInstance ().log (exception);

                    bSuccess = false;
                }
        }
        catch (Exception ex)
        {
            // Any exception while building or sending the request, a connection failure included,
            // becomes a false result with its stack trace as the error text.
            exception = Debug.getInstance ().getStackTrace (ex);

            Debug.getInstance ().log (ex);

            bSuccess = false;
        }
        finally
        {
            try
            {
                // Closing runs after success, failure or exception alike; a close error is only
                // logged and does not change the result.
                apc.close();
            } catch (Exception ex)
            {
                Debug.getInstance ().log (ex);
            }
        }

        return bSuccess;
    }

    public String getRequest ()
    {
        return strRequest;
    }

    public String getResponse ()
    {
        return strResponse;
    }

    public String getError ()
    {
        return exception;
    }
}
