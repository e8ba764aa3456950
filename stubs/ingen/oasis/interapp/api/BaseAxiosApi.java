/* Stand-in for the host program's base class of web-interface request handlers. */
package ingen.oasis.interapp.api;

import norian.json.JObject;
import norian.mime.MimeMessage;

public abstract class BaseAxiosApi {
	public abstract JObject process(APIContext ctx, IMonitor mon, JObject response, JObject request, MimeMessage mm) throws Exception;

	protected String getQueryParam(APIContext ctx, String strName) {
		return ctx.getQueryParam(strName);
	}
}
