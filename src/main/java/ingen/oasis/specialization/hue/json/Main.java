/*
 * Exercises the order JSON objects and the HTTP service from a command-line entry point.
 * buildJOrderTest fills a JOrder header and a random number of lines with random values chosen by
 * each field's type, then writes the JSON to a timestamped file in the user's home directory. main
 * then posts a request with an Identity object and a separate payload through HUEHTTPService and
 * prints the captured request, response and error.
 */
package ingen.oasis.specialization.hue.json;

import ingen.oasis.specialization.hue.json.objects.transactions.orders.EOrder;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.EOrderLine;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.JOrder;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.JOrderLine;
import ingen.oasis.specialization.hue.json.service.HUEHTTPService;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.net.URL;
import java.util.Date;
import java.util.Random;

import norian.json.JObject;

public class Main {

    // Just Testing Purposes:
    public static void main(String[] args) {

        try {
            // Called for the JSON file it writes; the returned object is not used here.
            buildJOrderTest();

            URL url = new URL("http://api-host.example/HUE_QA/API?ajax=GenericService");

            // The service is set up for a POST with a JSON content type.
            HUEHTTPService hhs = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.POST, HUEHTTPService.CONTENTTYPE.JSON);

            JObject jReq = new JObject();
            JObject ji = new JObject();

            ji.set("DBCode", "HLITEST");
            ji.set("DBID", "HLITES");
            ji.set("FullName", "Sample W User");
            ji.set("OSNumber", "OS999999");
            ji.set("Security", "<PASSWORD>");
            ji.set("UserID", "sampleuser");

            // The identity travels in jReq while the data goes in a separate payload object, and
            // both are handed to executeApacheService.
            jReq.set("Identity", ji);

            JObject jReqPayload = new JObject();
            JObject temp = new JObject();

            temp.set("Name", "Sample User");
            temp.set("Company", "ExampleCompany");
            temp.set("Data", "blahblahblah");
            temp.set("More Data", "32065160698406810651810819849684651984961984966091069198196849465184984605184968460210");

            jReqPayload.set("Payload", temp);

            hhs.executeApacheService(jReq, jReqPayload);


            // These getters read back what executeApacheService captured, so they are only
            // meaningful after that call.
            System.out.print("Request: \n" + hhs.getRequest() + "\n");
            System.out.print("Request Headers:\n" + hhs.getRequestHeaders() + "\n");
            System.out.print("Request Content: \n" + hhs.getRequestContent() + "\n");
            System.out.print("Response:\n" + hhs.getResponse() + "\n");
            System.out.print("Response Content:\n" + hhs.getResponseContent() + "\n");
            System.out.print("Error:\n" + hhs.getError() + "\n");

        } catch (Exception ex) {
            // Any failure prints the exception and each stack frame, and main then returns
            // normally.
            System.out.println(ex);

            for(StackTraceElement ste : ex.getStackTrace()) {
                System.out.println(ste.toString());
            }
        }

    }

    /**
     * For every header field, and every field of every line, a value is generated according to its
     * field type; COMPLEX and ADDRESS fields get no value and are not added. Write errors are
     * printed, and the built object is returned either way.
     */
    public static JObject buildJOrderTest() {

        JOrder jorder = new JOrder();

        // Character pool from which random STRING values are drawn.
        String ac = new String("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\\/.,';][=-)(*&^%$#@!`~}{\":?><");

        for (EOrder e : EOrder.values()) {
            // Placeholder that each handled case replaces before the value is added.
            Object testData = new Object();
            boolean bSkip = false;
            switch(e.getFieldType()) {
                case ARRAY:
                    testData = new String[] {"elem1", "elem2", "elem3"};
                    break;
                case BIGDECIMAL:
                    // The integer and fractional parts come from separate draws in 0 to 9999 and
                    // are not zero-padded, so draws of 42 and 7 give 42.7, not 42.0007.
                    testData = new BigDecimal(new Random().nextInt(10000) + "." + new Random().nextInt(10000));
                    break;
                case DOLLARAMOUNT:
                    testData = new BigDecimal(new Random().nextInt(10000) + "." + new Random().nextInt(10000));
                    break;
                case INTEGER:
                    testData = new Random().nextInt(1000000);
                    break;
                case PERCENTAGE:
                    // A leading dot keeps the value in [0, 1); a draw of 123 gives 0.123.
                    testData = new BigDecimal("." + new Random().nextInt(10000));
                    break;
                case STRING:
                    StringBuilder sb = new StringBuilder();
                    // nextInt(1000) gives a string length from 0 to 999, so empty strings can
                    // occur.
                    int n = new Random().nextInt(1000);
                    if(n < 0) {
                        n *= -1;
                    }
                    for(int i = 0; i < n; i ++) {
                        int aci = new Random().nextInt(ac.length()-1);
                        sb.append(ac.charAt(aci));
                    }
                    testData = sb.toString();
                    break;
                case COMPLEX:
                    bSkip = true;
                    break;
                case ADDRESS:
                    bSkip = true;
                    break;
                // DATE header fields get the current time.
                case DATE: testData = new Date(); break;
            }
            if(!bSkip) {
                jorder.addJOrderHeaderObject(e, testData);
            }
        }

        // From 0 to 199 lines, so an order with no lines is possible.
        int m = new Random().nextInt(200);

        for(int i = 0; i < m; i ++) {
            JOrderLine jol = new JOrderLine();
            for(EOrderLine e : EOrderLine.values()) {
                Object testData = new Object();
                boolean bSkip = false;
                switch(e.getFieldType()) {
                    case ARRAY:
                        testData = new String[] {"elem1", "elem2", "elem3"};
                        break;
                    case BIGDECIMAL:
                        testData = new BigDecimal(new Random().nextInt(10000) + "." + new Random().nextInt(10000));
                        break;
                    case DOLLARAMOUNT:
                        testData = new BigDecimal(new Random().nextInt(10000) + "." + new Random().nextInt(10000));
                        break;
                    case INTEGER:
                        testData = new Random().nextInt(1000000);
                        break;
                    case PERCENTAGE:
                        testData = new BigDecimal("." + new Random().nextInt(10000));
                        break;
                    case STRING:
                        StringBuilder sb = new StringBuilder();
                        int n = new Random().nextInt(1000);
                        if(n < 0) {
                            n *= -1;
                        }
                        for(int j = 0; j < n; j ++) {
                            int aci = new Random().nextInt(ac.length()-1);
                            sb.append(ac.charAt(aci));
                        }
                        testData = sb.toString();
                        break;
                    case COMPLEX:
                        bSkip = true;
                        break;
                    case ADDRESS:
                        bSkip = true;
                        break;
                }
                if(!bSkip) {
                    jol.addOrderLineHeader(e, testData);
                }
            }
            jorder.addJOrderLine(jol);
        }


        // The name carries the current epoch milliseconds, so runs in different milliseconds write
        // different files.
        File outFile = new File(System.getProperty("user.home"), "JSONTest" + new Date().getTime()+ ".json");

        try {
            // createNewFile returns false if the file already exists, and FileWriter then
            // truncates it anyway.
            outFile.createNewFile();
            FileWriter fw = new FileWriter(outFile);
            // Try-with-resources closes the BufferedWriter even when the write fails.
            try(BufferedWriter bw = new BufferedWriter(fw)) {
                bw.write(jorder.getJSON(), 0, jorder.getJSON().length());
                bw.flush();
            } catch (Exception ex) {
                System.out.print(ex);
            }
            fw.close();
        } catch (Exception ex) {
            System.out.print(ex);
        }

        jorder.getJSON();
        // Returns the JObject held by the order built above.
        return jorder.getJObject();
    }

}
