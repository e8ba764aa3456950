/*
 * Standalone driver that posts a fixed sample upload, made of an identity, a session ID and a full
 * quote, to one web endpoint and prints the JSON reply. main builds an instance and calls
 * sendConfigString, which parses the literal into a JObject and passes it to transact; transact
 * posts it with JSONPost and returns the parsed response. Any exception from parsing or posting is
 * caught in main and written to the Debug log.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import norian.json.JObject;
import norian.json.JSONPost;
import norian.util.Debug;

public class UploadDataExample {

    /**
     * Sends the whole sample in one call and prints the result to standard output.
     */
    public void sendConfigString(String strSessionID) throws Exception {

        // Sample quote with one agency party, no PartyTo entries, two specifiers and four quote
        // lines. Within each line, Quantity and LineUID are JSON numbers while TargetPrice is a
        // quoted string with four decimals. The quote's ID is likewise given twice: QuoteID as the
        // number 193 and QuoteNumber as the string "193". Blank address, city and state fields are
        // sent as empty strings rather than being omitted.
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
                "\"SessionID\": \"2\",\n" +
                "\"Quote\": {\n" +
                "    \"BidDate\": \"2017-10-13 09:20:00.0\",\n" +
                "    \"LocationState\": \"\",\n" +
                "    \"Stamp\": \"\",\n" +
                "    \"QuoteID\": 193,\n" +
                "    \"ProjectName\": \"Acme Test Project - Acme Test\",\n" +
                "    \"PartyFrom\": [\n" +
                "      {\n" +
                "        \"Zip\": \"\",\n" +
                "        \"Account\": \"\",\n" +
                "        \"ManufacturerID\": \"\",\n" +
                "        \"City\": \"\",\n" +
                "        \"LineCO\": \"\",\n" +
                "        \"WarehouseID\": \"\",\n" +
                "        \"County\": \"\",\n" +
                "        \"Name\": \"Northwind Agency\",\n" +
                "        \"Role\": \"Agency\",\n" +
                "        \"Contacts\": [],\n" +
                "        \"State\": \"\",\n" +
                "        \"Country\": \"\",\n" +
                "        \"Line1\": \"234523\",\n" +
                "        \"Line2\": \"\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"LocationCity\": \"\",\n" +
                "    \"QuoteDBID\": \"HLI TEST\",\n" +
                "    \"QuoteLines\": [\n" +
                "      {\n" +
                "        \"CatalogNumber\": \"HLB-17H9\",\n" +
                "        \"Description\": \"\",\n" +
                "        \"ManufacturerID\": \"HLOL\",\n" +
                "        \"Quantity\": 10,\n" +
                "        \"TargetPrice\": \"141.9000\",\n" +
                "        \"FixtureType\": \"A\",\n" +
                "        \"Notes\": \"\",\n" +
                "        \"LineUID\": 1\n" +
                "      },\n" +
                "      {\n" +
                "        \"CatalogNumber\": \"TRA22-217G-CLO-EDUADVMK7-FO841-EL\",\n" +
                "        \"Description\": \"\",\n" +
                "        \"ManufacturerID\": \"COL\",\n" +
                "        \"Quantity\": 9,\n" +
                "        \"TargetPrice\": \"500.0000\",\n" +
                "        \"FixtureType\": \"B\",\n" +
                "        \"Notes\": \"\",\n" +
                "        \"LineUID\": 7\n" +
                "      },\n" +
                "      {\n" +
                "        \"CatalogNumber\": \"TRA22-217G-CLO-ELWU-FO830\",\n" +
                "        \"Description\": \"\",\n" +
                "        \"ManufacturerID\": \"COL\",\n" +
                "        \"Quantity\": 20,\n" +
                "        \"TargetPrice\": \"20.0000\",\n" +
                "        \"FixtureType\": \"C\",\n" +
                "        \"Notes\": \"\",\n" +
                "        \"LineUID\": 8\n" +
                "      },\n" +
                "      {\n" +
                "        \"CatalogNumber\": \"BR042-124G-LS-EPU\",\n" +
                "        \"Description\": \"\",\n" +
                "        \"ManufacturerID\": \"COL\",\n" +
                "        \"Quantity\": 6,\n" +
                "        \"TargetPrice\": \"30.0000\",\n" +
                "        \"FixtureType\": \"D\",\n" +
                "        \"Notes\": \"\",\n" +
                "        \"LineUID\": 14\n" +
                "      }\n" +
                "    ],\n" +
                "    \"QuoteNumber\": \"193\",\n" +
                "    \"OSNumber\": \"OS999999\",\n" +
                "    \"PartyTo\": [],\n" +
                "    \"ProjectNameAlias\": [],\n" +
                "    \"PartySpecifiers\": [\n" +
                "      {\n" +
                "        \"Role\": \"Architect\",\n" +
                "        \"Account\": \"\",\n" +
                "        \"Name\": \"ABC Architects\"\n" +
                "      },\n" +
                "      {\n" +
                "        \"Role\": \"Distributor\",\n" +
                "        \"Account\": \"209513\",\n" +
                "        \"Name\": \"EXAMPLE DISTRIBUTORS INC\"\n" +
                "      }\n" +
                "    ],\n" +
                "    \"Notes\": \"This is a test for Acme Corp\"\n" +
                "  }\n" +
                "}";


        // Malformed JSON in the literal fails here, before anything is posted.
        JObject joSend = new JObject(str);
        JObject jResponse = transact(joSend);

        // The reply is printed as raw JSON text with no check for errors.
        System.out.println("Data Upload Response: " +  jResponse.getJSON());
    }


    /**
     * Posts one request to a fixed endpoint and returns the parsed reply; it is package-private
     * and shared only by this class.
     */
    JObject transact(JObject jRequest) throws Exception {
        JSONPost jp = new JSONPost("https://web3.quoting.example/HUE_QA/API?ajax=GetDesignHubResponse");
        JObject jResponse = jp.postWithJsonConentType(jRequest);

        return jResponse;
    }

    /**
     * Takes no arguments and always passes "2" as the session ID.
     */
    static public void main(String[] args) {
        try {
            UploadDataExample cs = new UploadDataExample();
            cs.sendConfigString("2");
        } catch (Exception ex) {
            // Failures are logged and not rethrown, so the program still exits normally.
            Debug.getInstance().log(ex);
        }
    }
}
