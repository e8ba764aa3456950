/*
 * Stand-in for the manufacturer's REST service: its JSON API under /HUE_QA/API?ajax=... (layout
 * tool projects, the generic service, design site sessions). The caller's identity (OSNumber and
 * Security) comes in the "Identity" request header, or in the body's "Identity" object.
 */
package mfgservice;

import static mfgservice.Store.list;
import static mfgservice.Store.num;
import static mfgservice.Store.str;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.Headers;

class Api {
	final Store store;

	Api(Store store) {
		this.store = store;
	}

	/** The checked identity, or null when its OSNumber/Security is no login of the data. */
	JSONObject identity(Headers headers, JSONObject jBody) {
		String strHeader = headers.getFirst("Identity");
		JSONObject id = strHeader != null && !strHeader.isBlank() ? new JSONObject(strHeader) : jBody.optJSONObject("Identity", new JSONObject());
		return store.login(str(id, "OSNumber"), str(id, "Security")) == null ? null : id;
	}

	/** Answers one call; an empty object means an unknown call. */
	JSONObject answer(Map<String, String> query, Headers headers, JSONObject jBody, JSONObject id) {
		switch (query.getOrDefault("ajax", "") + ":" + query.getOrDefault("api", "")) {
			case "OasisLiteHubbService:GetProjectByID": return projectByID(headers.getFirst("ProjectID"), headers.getFirst("AgencyID"), id);
			case "GenericService:": return generic(jBody, id);
			case "GetDesignHubRequest:": return designRequest(str(jBody, "SessionID"), id);
			case "GetDesignHubResponse:": return designResponse(str(jBody, "SessionID"), jBody.optJSONObject("Quote"), id);
			default: return new JSONObject();
		}
	}

	/** The layout tool project of the agency: {"Complete", "Data": the project as JSON text} or {"Error"}. */
	JSONObject projectByID(String strProjectID, String strAgency, JSONObject id) {
		String strOS = str(id, "OSNumber");
		for (JSONObject p : store.table("liteHubbProjects"))
			if (str(p, "projectID").equalsIgnoreCase(String.valueOf(strProjectID))) {
				if (!str(p, "agency").equals(strAgency) || !strOS.equals(strAgency))
					return new JSONObject().put("Error", "Project " + strProjectID + " does not belong to agency " + strAgency);
				JSONObject joData = p.optJSONObject("project", new JSONObject()).put("ProjectID", str(p, "projectID"));
				JSONObject jo = new JSONObject().put("ProjectID", str(p, "projectID")).put("Complete", p.optBoolean("complete"));
				return p.optBoolean("complete") ? jo.put("Data", joData.toString()) : jo;
			}
		return new JSONObject().put("Error", "No project " + strProjectID);
	}

	/** Keeps what is sent and says what was received. */
	JSONObject generic(JSONObject jBody, JSONObject id) {
		JSONArray ja = store.root.getJSONArray("received");
		JSONObject joPayload = jBody.optJSONObject("Payload", jBody);
		ja.put(new JSONObject().put("received", LocalDateTime.now().toString()).put("userID", str(id, "UserID")).put("payload", joPayload));
		return new JSONObject().put("Complete", true).put("ReceivedID", ja.length()).put("UserID", str(id, "UserID"))
				.put("FullName", str(id, "FullName")).put("PayloadKeys", new JSONArray(joPayload.keySet())).put("ReceivedCount", ja.length());
	}

	JSONObject session(String strSessionID) {
		for (JSONObject s : store.table("designHubSessions"))
			if (str(s, "sessionID").equals(strSessionID)) return s;
		return null;
	}

	/** The design session's request data (and the response uploaded to it, if any). */
	JSONObject designRequest(String strSessionID, JSONObject id) {
		JSONObject s = session(strSessionID);
		if (s == null || !str(s, "osNumber").equals(str(id, "OSNumber")))
			return new JSONObject().put("Error", "No design session " + strSessionID + " for " + str(id, "OSNumber"));
		JSONObject jo = new JSONObject().put("SessionID", strSessionID).put("Complete", s.has("request")).put("Data", s.optJSONObject("request", new JSONObject()));
		return s.has("response") ? jo.put("Response", s.getJSONObject("response")) : jo;
	}

	/** Stores the uploaded quote as the session's response and sums it up. */
	JSONObject designResponse(String strSessionID, JSONObject joQuote, JSONObject id) {
		if (strSessionID.isEmpty() || joQuote == null) return new JSONObject().put("Error", "SessionID and Quote are required");
		JSONObject s = session(strSessionID);
		if (s != null && !str(s, "osNumber").equals(str(id, "OSNumber")))
			return new JSONObject().put("Error", "Design session " + strSessionID + " belongs to another agency");
		if (s == null) store.root.getJSONArray("designHubSessions").put(s = new JSONObject().put("sessionID", strSessionID).put("osNumber", str(id, "OSNumber")));
		s.put("response", joQuote).put("responded", LocalDateTime.now().toString());
		BigDecimal bdQty = BigDecimal.ZERO, bdTotal = BigDecimal.ZERO;
		for (JSONObject l : list(joQuote, "QuoteLines")) {
			bdQty = bdQty.add(num(l, "Quantity"));
			bdTotal = bdTotal.add(num(l, "Quantity").multiply(num(l, "TargetPrice")));
		}
		return new JSONObject().put("SessionID", strSessionID).put("Complete", true).put("QuoteID", str(joQuote, "QuoteID"))
				.put("QuoteDBID", str(joQuote, "QuoteDBID")).put("LineCount", list(joQuote, "QuoteLines").size()).put("Quantity", bdQty)
				.put("TargetTotal", Store.money(bdTotal));
	}
}
