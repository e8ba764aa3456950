/*
 * Keeps a target URL, given directly or parsed from a string, which throws MalformedURLException
 * when malformed. A JSON object is posted there through HUEHTTPService's single-argument call,
 * which sends its entries as headers with no body; the response text is parsed into a JObject, or
 * an empty one is returned on failure.
 */
package ingen.oasis.specialization.hue.json.service;

import java.net.MalformedURLException;
import java.net.URL;

import norian.json.JObject;

public abstract class AJSONPHTTPRequest
{
    URL url;

    AJSONPHTTPRequest(URL url)
    {
        this.url = url;
    }

    AJSONPHTTPRequest(String urlString) throws MalformedURLException
    {
        url = new URL(urlString);
    }

    private JObject post(JObject jReq) throws Exception
    {
        JObject joRet = new JObject();

        HUEHTTPService HUE = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.POST, HUEHTTPService.CONTENTTYPE.JSON);

        if (HUE.executeApacheService(jReq))
            joRet = new JObject (HUE.getResponseContent());

        return joRet;
    }
}
