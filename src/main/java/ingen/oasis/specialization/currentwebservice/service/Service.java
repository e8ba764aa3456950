package ingen.oasis.specialization.currentwebservice.service;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.specialization.hue.supervisor.Security;

import ixraren.chs.UserContext;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import norian.json.JObject;
import norian.json.JOrderedObject;
import norian.json.PrettyPrint;
import norian.locator.Locator;
import norian.locator.ServerProperties;
import norian.pref.IArea;
import norian.util.Debug;
import norian.util.NString;

import org.apache.commons.codec.binary.Base64;

/**
 * Wraps one Current web service POST at a time. The call field holds the tracker for the latest
 * tracked Post; a Post with a blank specialization or service name leaves it unchanged.
 */
public class Service {
	CallTracker call = null;
	/**
	 * Issues a generic send call to Current Web Service
	 * 
	 * The following values are set on the request object by this function:
	 * -Content-Type header: "application/json"
	 * -Authorization header: Basic with the credentials for the Security object
	 * -Type of request: POST
	 * -Body of the request: jRequest 
	 * 
	 * @param context
	 * @param security
	 * @param jRequest
	 * @param strURL
	 * @return
	 * @throws Exception
	 */
	public JObject Post(UserContext context, Security security, JObject jRequest, String strURL) throws Exception {
		// Blank specialization and service names mean no new CallTracker is started for this call.
		return Post(context, security, jRequest, strURL, "", "");
	}
	/**
	 * Issues a generic send call to Current Web Service
	 * 
	 * The following values are set on the request object by this function:
	 * -Content-Type header: "application/json"
	 * -Authorization header: Basic with the credentials for the Security object
	 * -Type of request: POST
	 * -Body of the request: jRequest 
	 * 
	 * @param context
	 * @param security
	 * @param jRequest
	 * @param strURL
	 * @param strSpecializationName
	 * @param strServiceName
	 * @return
	 * @throws Exception
	 */
	public JObject Post(UserContext context, Security security, JObject jRequest, String strURL, String strSpecializationName, String strServiceName) throws Exception {
		// A call is tracked only when both names are non-blank. The caller must report success
		// afterwards through logSuccessToCallTracker, because Post never does.
		if (!NString.isBlank(strSpecializationName) && !NString.isBlank(strServiceName))
			call = Statistics.getInstance().startNewCall(context, strSpecializationName, strServiceName, "Current");
		try {
			//Construct the Authorization credential string
			String authString = security.getIdentity().getOSNumber()+":"+security.getIdentity().getSecurity();

			//Encode the Authorization string to base-64 and add it to the request
			byte[] authEncBytes = Base64.encodeBase64(authString.getBytes());
			// Base64 output is 4 characters per 3 input bytes, rounded up; a 10-byte credential
			// string becomes 16 characters.
			String authStringEnc = new String(authEncBytes);

			//Send call to Current Web Service
			HttpRequest request = HttpRequest.newBuilder()
					.uri(URI.create(strURL))
					.header("Content-Type", "application/json")
					.header("Authorization", "Basic " + authStringEnc)
					.method("POST", HttpRequest.BodyPublishers.ofString(jRequest.getJSON()))
					.build();

			// Logged before sending. printRequest catches its own exceptions, so debug output can
			// never stop the request.
			printRequest(context, strURL, authString, jRequest);

			// A new client is built for every call. send blocks until the response arrives; I/O
			// and interrupt exceptions reach the catch below.
			HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());

			JObject jResponse = null;

			// Only 0 and 200 are parsed as JSON; every other code, including other 2xx codes,
			// becomes an Error object. A body that does not parse throws into the catch.
			if (response.statusCode() == 0 || response.statusCode() == 200) {
				jResponse = new JOrderedObject(response.body());
				printResponse(context, jResponse);

			} else {
				// Callers detect failure by a non-blank Error.StatusCode, e.g.
				// {"Error":{"StatusCode":500,"Message":...}}.
				logErrorToCallTracker("Unsuccessful Status Return Code: " + response.statusCode());

				Debug.getInstance().log("Current - Web Service - call unsuccessful");
				Debug.getInstance().log("Call for " + response.toString());
				Debug.getInstance().log("Request content sent to Current " + jRequest.getJSON());

				//Return an Error object holding the status code and the response description
				JObject joReturn = new JObject();
				joReturn.set("StatusCode", response.statusCode());
				joReturn.set("Message", response.toString());
				jResponse = new JObject();
				jResponse.set("Error", joReturn);
			}
			return jResponse;
		} catch (Exception ex) {
			// The exception is recorded on the tracker when there is one, then rethrown unchanged.
			if (call != null)
				call.exception(ex);
			throw ex;
		}
	}
	/**
	 * Retrieves the URL for the Current Web Service for the specified environment
	 * 
	 * 
	 * @param context The current user context
	 * @return strURL - returns a string containing the URL to post the web service to 
	 * @throws Exception
	 */
	public String getCurrentWebServiceURL(UserContext context) throws Exception {
		// Stays null when the locator finds no server.
		String strURL = null;
		// Get Current web service URL from Locator
		try (UserContext contextT = context.startTransaction();) {
			Locator.getInstance().setApplication("OASIS");
			
			// A missing HUBB_EMULATE_AGENT counts as "N"; any other value selects the fixed URL.
			IArea area = contextT.getGlobalPreferences(null);
			//Checks preferences to see if the user should be emulating the agent.
			//If emulating, use the fixed agent URL.
			if (area.get("HUBB_EMULATE_AGENT", "N").equals("N")) {
				// DBID is passed to the locator here only; getDesignSuiteURL looks up NOCUE
				// without it.
				Locator.getInstance().addParameter("DBID", contextT.getDBID());
				ServerProperties sp = Locator.getInstance().locateServer("NOCUE");
				if (sp!=null)
					strURL = sp.getURL();
			} else {
				// Ends with "/" because callers append the service name directly.
				strURL = "https://pi.vendor.example/RESTAdapter/";
			}
		}
		return strURL;
	}
	/**
	 * Retrieves the URL for Current Design Suite for the specified environment
	 * 
	 * 
	 * @param context The current user context
	 * @return strURL - returns a string containing the URL for Current Design suite 
	 * @throws Exception
	 */
	public String getDesignSuiteURL(UserContext context) throws Exception {
		String strURL = null;
		// Get Design Suite URL from Locator
		try (UserContext contextT = context.startTransaction();) {
			Locator.getInstance()
					.setApplication("OASIS");

			IArea area = contextT.getGlobalPreferences(null);
			
			if (area.get("HUBB_EMULATE_AGENT", "N").equals("N")) {
				ServerProperties sp = Locator.getInstance().locateServer("NOCUE");
				if (sp!=null)
					strURL = sp.get("DesignSuite"); 
			} else {
				strURL = "https://designsuite.vendor.example";
			}
		}
		return strURL;
	}
	
	/**
	 * @return the CallTracker generated by this call, or null if none
	 */
	public CallTracker getCallTracker() {
		// Null until a Post runs with both names set.
		return call;
	}
	
	/**
	 * Logs a successful call to the CallTracker
	 */
	public void logSuccessToCallTracker() {
		if (call != null)
			call.success();
	}
	
	/**
	 * Logs an unsuccessful call to the CallTracker
	 * @param strError
	 */
	public void logErrorToCallTracker(String strError) {
		if (call != null)
			call.serverError(strError);
	}
	
	/**
	 * Prints the Current web service URL, the user part of the HTTP Authorization String, and the JSON Request based on if Hubb Debug is enabled or not
	 * 
	 * @param context the current UserContext
	 * @param strURL the URL being posted
	 * @param authString HTTP Authorization String
	 * @param jRequest The JSON request object
	 */
	public void printRequest(UserContext context, String strURL, String authString, JObject jRequest) {
		try {
			// Only the exact value "Y" enables debug output; a missing preference counts as "N".
			if (context.getGlobalPreferences(null).get("HUBB_DEBUG_FLAG", "N").equals("Y")) {
				Debug.getInstance().log("Current Implementation Release: W1132_dev5 after 4:21 PM CST");
				Debug.getInstance().log("Current service: "+strURL);
				// The secret part of the credentials is masked
				Debug.getInstance().log("Current credentials: "+ authString.split(":", 2)[0] + ":****");
				PrettyPrint jsonPrint = new PrettyPrint();
				StringBuilder sb = new StringBuilder();
				jsonPrint.print(jRequest, sb);
				Debug.getInstance().log("Current request: "+ sb.toString());
			}
		} catch (Exception ex) {
			Debug.getInstance().log("Current - Error attempting to display request debugging information");
			Debug.getInstance().log(ex);
		}
	}
	
	/**
	 * Prints the Current web service response if Hubb Debug is enabled
	 * 
	 * @param context the current UserContext
	 * @param jResponse The JSON response object
	 */
	public void printResponse(UserContext context, JObject jResponse) {
		try {
			if (context.getGlobalPreferences(null).get("HUBB_DEBUG_FLAG", "N").equals("Y")) {
				PrettyPrint jsonPrint = new PrettyPrint();
				StringBuilder sb = new StringBuilder();
				jsonPrint.print(jResponse, sb);
				Debug.getInstance().log("Current response: "+ sb.toString());
			}
		} catch (Exception ex) {
			Debug.getInstance().log("Current - Error attempting to display response debugging information");
			Debug.getInstance().log(ex);
		}
	}
}
