/*
 * Builds a spreadsheet price book from each chosen manufacturer's price list, which is scoped to
 * the customer when one is given. generateAndPrint keeps the parts flagged for the price book,
 * plus stocked items if requested, and resolves each to a Part in printList. It then passes that
 * list to GeneratePrint, which writes one row per part and saves an .xlsx file. printList and msgs
 * are never cleared, so a second call adds to the earlier results.
 */
package ingen.oasis.specialization.hue.plu.setup;

import ingen.oasis.interapp.plu.Part;
import ingen.oasis.interapp.plu.PriceList;
import ingen.oasis.interapp.plu.PriceListContext;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import norian.util.Debug;
import norian.xls.XLSXTableWriter;

public class PriceBookOutput {
    WasSelected ws = null;
    ArrayList<CHSC_MANUFACTURERS> alBrands;
    CHSC_DISTRIBUTORS customer;
    boolean bBookPrice;
    boolean bIncludeStocked;
    File fDirectory;
    ArrayList<Part> printList = new ArrayList<Part>();

    /**
     * Holds a note for each manufacturer whose price list came back null; those manufacturers are
     * skipped rather than ending the run.
     */
    ArrayList<String> msgs = new ArrayList();

    public PriceBookOutput(ArrayList<CHSC_MANUFACTURERS> alMfgs,
                           CHSC_DISTRIBUTORS cust,
                           boolean book, boolean stock,
                           File outputDirectory) {
        alBrands = alMfgs;
        customer = cust;
        bBookPrice = book;
        bIncludeStocked = stock;
        fDirectory = outputDirectory;
    }

    public boolean generateAndPrint(UserContext context) {
        try {

            for (CHSC_MANUFACTURERS mfg : alBrands) {
                PriceListContext plc = new PriceListContext(context);
                plc.setWaitTimeInSeconds(60);
                plc.setManufacturerID(mfg.getManufacturerID());
                if (customer!=null)
                    plc.setCustomerID(customer.getDistributorID());
                CHSC_MANUFACTURER_PARTS_LIST list = plc.getPriceList();
                if (list!=null) {
                    ArrayList<CHSC_MANUFACTURERPARTSLISTDATA> al = CHSC_MANUFACTURERPARTSLISTDATA.getForList(context, list, false);
                    for (CHSC_MANUFACTURERPARTSLISTDATA partH : al) {
                        // A part is kept if it is flagged "Y" in any letter case. With
                        // bIncludeStocked set, a part with stock status "Stocked Item" is also
                        // kept, so a stocked part marked "N" is included only when that flag is
                        // on.
                        if (partH.getShowInPriceBook().equalsIgnoreCase("Y") ||
                            (bIncludeStocked && partH.getStock().equalsIgnoreCase("Stocked Item"))) {
                            Part part = PriceList.getInstance().getPart(plc,partH.getPartNumber());
                            printList.add(part);
                        }
                    }
                }
                else
                    msgs.add("Pricelist not found for " + mfg.getManufacturerName());
            }
            GeneratePrint(printList, fDirectory);
        }

        catch (Exception ex) {
            Debug.getInstance().log(ex);
            return false;
        }
        // Errors from any manufacturer or from saving end up logged here, and the result is false
        // in that case.
        return true;
    }


    void GeneratePrint(ArrayList<Part> parts, File file) throws Exception {

        // For a directory, the file name is built from the current date text with spaces and
        // colons removed. Any other path is written to as given.
        if (file.isDirectory()) {
            file = new File(file.getAbsoluteFile() +
                                   File.separator + "HLIPriceBook_" + new Date().toString().replace(" ", "").replace(":", "") +
                                   ".xlsx");
        }


        try {


            XLSXTableWriter xlsTR = new XLSXTableWriter();

            xlsTR.setCreateSheetIndex(0);
            xlsTR.setValue(0, 0, "Brand");
            xlsTR.setValue(0, 1, "Catalog Number");
            xlsTR.setValue(0, 2, "Price");
            // Row 0 holds the header, so part n (counting from 0) lands on row n+1.
            int nRow = 1;
            for (Part part : parts) {
                int nCol = 0;
                xlsTR.setValue(nRow, nCol, part.getMFGBrand());
                nCol++;
                xlsTR.setValue(nRow, nCol, part.getPartNumber());
                nCol++;
                // The price column uses the book price or getOPrice, chosen by the constructor
                // flag.
                if (bBookPrice)
                    xlsTR.setCurrencyValue(nRow, nCol, part.getBookPrice());
                else
                    xlsTR.setCurrencyValue(nRow, nCol, part.getOPrice());
                nRow++;
            }

            xlsTR.save(file);

        }
        catch (Exception ex) {
            Debug.getInstance().log(ex);
            // The cause is logged, then replaced by a generic exception that generateAndPrint
            // turns into false.
            throw new Exception("Unable to Print PriceBook");
        }

    }

}
