/*
 * Standalone driver that posts a fixed request, holding an identity block and a session ID, to one
 * web endpoint and prints the JSON response. main creates an instance and calls sendConfigString,
 * which parses the literal into a JObject and hands it to transact for the post; any exception
 * ends up in the Debug log.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import norian.json.JObject;
import norian.json.JSONPost;
import norian.util.Debug;

public class RequestDataExample {

    public void sendConfigString(String strSessionID) throws Exception {

        String str = "{\n" +
                "\"Identity\":\n" +
                "{\n" +
                "\"DBCode\": \"HLI TEST\",\n" +
                "\"DBID\": \"HLI TEST\",\n" +
                "\"FullName\": \"Alex Example\",\n" +
                "\"OSNumber\": \"OS999999\",\n" +
                "\"Security\": \"Security\",\n" +
                "\"UserID\": 123\n" +
                "},\n" +
                "\"SessionID\": \"2\"\n" +
                "\n" +
                "}";


        // Parsing the literal here means malformed JSON fails before any network call is made.
        JObject joSend = new JObject(str);
        JObject jResponse = transact(joSend);

        System.out.println("Data Request Response: " +  jResponse.getJSON());
    }


    JObject transact(JObject jRequest) throws Exception {
        JSONPost jp = new JSONPost("https://web3.quoting.example/HUE_QA/API?ajax=GetDesignHubRequest");
        JObject jResponse = jp.postWithJsonConentType(jRequest);

        return jResponse;
    }

    /**
     * Exceptions from parsing or posting are logged and not rethrown, so the program still exits
     * normally.
     */
    static public void main(String[] args) {
        try {
            RequestDataExample cs = new RequestDataExample();
            cs.sendConfigString("2");
        } catch (Exception ex) {
            Debug.getInstance().log(ex);
        }
    }
}
