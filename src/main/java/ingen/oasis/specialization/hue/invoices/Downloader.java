/*
 * Turns order-status detail responses, given as JSON, into invoice documents and submits them
 * through the order routines. processInvoiceO2O groups the salesDelInvData rows of each sales
 * order number by invoice number. For each invoice it calls convertToO2ODoc, which walks the
 * parent/child line relationships and checks them against the OASIS transaction set reached
 * through the header's OAS_ORD_REF. It then passes each document to apply, which records failed
 * creations on the envelope when one is set. Each instance keeps a running invoice count and a
 * cache from brand to manufacturer, so later calls reuse lookups made by earlier ones.
 */
package ingen.oasis.specialization.hue.invoices;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.IInvoiceLine;
import ingen.oasis.o2o.IOrderRoutines;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.Routines;
import ingen.oasis.o2o.data.Document;
import ingen.oasis.orders.TransactionSet_Factory;
import ingen.oasis.specialization.hue.orders.Util;
import ingen.oasis.specialization.hue.orders.Util.SAPLineRelationship;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;

import ixraren.chs.DBLogin;
import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.datatransfer.InvoiceEnvolope;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import norian.json.JArray;
import norian.json.JObject;
import norian.math.BDMath;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.NString;

public class Downloader {
	/**
	 * Parent component passed to createInvoice; the constructor replaces a null value with a
	 * frame, but only in GUI mode.
	 */
	Component cmp;
	UserContext context;
	Security security;
	CHSC_MANUFACTURERS mfg;
	/**
	 * Parent of mfg, or mfg itself when it has no parent; used as the invoice sender unless the
	 * invoice's lines have exactly one brand with a mapping.
	 */
	CHSC_MANUFACTURERS mfgParent;
	/**
	 * Stays null until setEnvelope is called; while it is null, apply records nothing for invoices
	 * that fail to be created.
	 */
	MasterEnvelope env;
	IPartyFactory pf;
	/**
	 * Grows by one for each distinct invoice number within a sales order, across every call to
	 * processInvoiceO2O, and is never reset; the same invoice number under two sales orders counts
	 * twice.
	 */
	int nInvoicesProcessed = 0;
	/**
	 * Cache from BRAND_ID to OASIS manufacturer ID, filled by buildO2OLine for the life of this
	 * object; a null lookup result is stored too, and containsKey then returns true for it, so the
	 * lookup is not repeated.
	 */
	HashMap<String, String> hMappedMfgIDs = new HashMap<String, String>();
	int nBogus = 0;

	public Downloader(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
        this.mfg = mfg;
        this.context = context;
        pf = Routines.getPartyFactory();
        if (cmp == null && DBLogin.isGUI() == true) {
            cmp = Frame.getAFrame();
        }
        this.cmp = cmp;
        // Looks up the parent manufacturer once, so every invoice built by this instance shares
        // the same default sender.
        mfgParent = CHSC_MANUFACTURERS_Factory.getInstance().getParentManufacturer(context, mfg.getManufacturerID());
        if (mfgParent == null) {
            mfgParent = mfg;
        }
    }
	
	public void setEnvelope(MasterEnvelope env) {
        this.env = env;
    }
	
	/**
	 * Returns the result of the last apply call only, so an earlier failure followed by a success
	 * yields true; returns true when nothing was applied.
	 */
	public boolean processInvoiceO2O(JObject joResponse) throws Exception {
		boolean bReturn = true;
		JObject joResult = joResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
		ArrayList<Integer> alSONumbers = Util.getSONumbers(joResult);
		for(int nSONumber : alSONumbers) {
			
			// Rows are grouped per sales order, because hInvoices is rebuilt for each SO number.
			JArray jaSalesDelInvData = Util.getItemsForSONumber(joResult, nSONumber, "salesDelInvData");			
			HashMap<String, InvoiceDownloadData> hInvoices = new HashMap<String, InvoiceDownloadData>();
			// Example: rows (INV1, item 10), (INV1, item 20) and (INV2, item 10) give two entries,
			// INV1 with [10, 20] and INV2 with [10], and the counter rises by 2.
			for(int nIndex = 0; nIndex < jaSalesDelInvData.getSize(); nIndex++) {
				JObject jInvoiceLine = jaSalesDelInvData.getObject(nIndex);
				String strInvoiceNumber = jInvoiceLine.getStringForKey("INVOICE_NUMBER");
				Date invoiceDate = jInvoiceLine.getDateForKey("INVOICE_DATE"); 
				String strInvoiceLineNumber = jInvoiceLine.getStringForKey("ITEM_NUMBER");
				// Rows with no invoice number, no date or no item number are skipped; for later
				// rows of the same invoice only the item number is kept, so the invoice date comes
				// from its first valid row.
				if(NString.isBlank(strInvoiceNumber) == false && invoiceDate != null && NString.isBlank(strInvoiceLineNumber) == false) {
					if(hInvoices.containsKey(strInvoiceNumber) == false) {
						nInvoicesProcessed++;
						InvoiceDownloadData invoiceData = new InvoiceDownloadData();
						invoiceData.setInvoiceNumber(strInvoiceNumber);
						invoiceData.setInvoiceDate(invoiceDate);
						// Integer.parseInt throws NumberFormatException on a non-numeric
						// ITEM_NUMBER, and that ends the whole call.
						invoiceData.alInvoiceLineNumbers.add(Integer.parseInt(strInvoiceLineNumber));
						hInvoices.put(strInvoiceNumber, invoiceData);
					}
					else {
						hInvoices.get(strInvoiceNumber).addInvoiceLineNumbers(Integer.parseInt(strInvoiceLineNumber));								
					}
				}
			}
			
			// The parent/child line map is built once per sales order and shared by all of its
			// invoices.
			HashMap<Integer, SAPLineRelationship> hParentLines = Util.getParentLines(joResult, nSONumber);

			// HashMap iteration order is unspecified, so invoices of one sales order are applied
			// in no fixed order.
			for(InvoiceDownloadData invoiceData : hInvoices.values()) {
				IInvoice o2o = convertToO2ODoc(joResponse, invoiceData, hParentLines, nSONumber);			
					// A null document is only logged and leaves bReturn unchanged.
					if (o2o != null) {
						bReturn = apply(o2o);
					}
					else {
						Debug.getInstance().log("Current Invoice Process: the invoice document is null");
						Debug.getInstance().log("O2O Doc's Invoice ID: " + invoiceData.getInvoiceNumber());
					} 
			}
		}
		return bReturn;
	}
	
	public int getNumberOfInvoicesProcessed() {
		return nInvoicesProcessed;
	}
	
	/**
	 * Submits the document with a fresh Messages object; a null invoice from createInvoice means
	 * creation failed and its messages explain why.
	 */
	public boolean apply(IInvoice doc) throws Exception {
        boolean bApplied = false;
        IOrderRoutines routines = Routines.getOrderRoutines();
        Messages messages = new Messages();
        CHSC_INVOICE inv = routines.createInvoice(cmp, context, messages, doc);
        if (inv == null && env != null) {
            String strMessage = messages.toString();
            // Failures whose message mentions "matching invoice" are not recorded; a null message
            // is recorded. addTransactionNoDuplicate takes the message text as its second
            // argument.
            if (strMessage == null || strMessage.contains("matching invoice") == false) {
                if (env != null) {
                    env.addTransactionNoDuplicate(new InvoiceEnvolope(context, doc, strMessage), strMessage);
                }
            }
        } else {
            bApplied = true;
        }
        return bApplied;
    }
	
	public IInvoice convertToO2ODoc(JObject jResponse, InvoiceDownloadData invoiceData, HashMap<Integer, SAPLineRelationship> hParentLines, int nSONumber) throws Exception {
        // Asks the document factory for document type 11 and casts it to IInvoice.
        IInvoice invoice = (IInvoice) Routines.getDocumentFactory().newDocument(11);
        // This sender is overwritten near the end, once the brands of the lines are known.
        invoice.setFrom(Routines.getPartyFactory().getManufacturer(context, mfg.getManufacturerID()));
        // The receiver is the workgroup of the user's assigned territory.
        invoice.setTo(Routines.getPartyFactory().getWorkgroup(context, context.getAssignedTerritoryID()));
        JObject jSalesHeaderData = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result.salesHeaderData");
        invoice.setProjectName(jSalesHeaderData.getStringForKey("PROJECT_NAME"));
        String strRef = jSalesHeaderData.getStringForKey("OAS_ORD_REF");
        // OAS_ORD_REF is split on ":", and only exactly three parts are used: part 1 as the PO
        // database ID and part 2 as the PO ID, while part 0 is ignored. Example: "X:DB1:1234"
        // gives DBID "DB1" and POID 1234.
        String[] arr = NString.tokenize(strRef, ":");
        invoice.setFromDBID("HUE");
        if (arr != null && arr.length == 3) {
                // new BigDecimal throws NumberFormatException if part 2 is not numeric. The "Your"
                // values set here are what getOASISTransactionSet reads.
                invoice.setMyPOID(new BigDecimal(arr[2]));
                invoice.setMyPODBID(arr[1]);
                invoice.setYourPOID(new BigDecimal(arr[2]));
                invoice.setYourPODBID(arr[1]);
        }
        invoice.setPONumber(jSalesHeaderData.getStringForKey("PO_NUMBER"));
        invoice.setSoldTo(convSoldTo(jSalesHeaderData));
        invoice.setBillTo(convBillTo(jSalesHeaderData));
        invoice.setShipTo(convShipTo(jSalesHeaderData));
        Date entDate = DateUtil.parseToDatabaseStandard(jSalesHeaderData.getStringForKey("ORDER_DATE"));
        invoice.setEntryDate(entDate);
        invoice.setInvoiceNumber(invoiceData.getInvoiceNumber());
        invoice.setInvoiceDate(invoiceData.invoiceDate);
        // The invoice date comes from the first delivery row, while the document date is the
        // database's current time.
        invoice.setDocumentDate(context.getDBTime());
        
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
        // OASIS line UIDs in this list are never written over in place; when they match, a
        // separate line is added instead, as in the else branch below.
        ArrayList<Integer> alOASISLinesWithFactoryItems = getLinesWithFactoryItems(invoice, joResult, nSONumber);
        
        JArray jaSalesItemData = Util.getItemsForSONumber(joResult, nSONumber, "salesItemData");
		JArray jaScheduleData = Util.getItemsForSONumber(joResult, nSONumber, "scheduleData");
        // tset is null when the reference had no three parts or the PO could not be loaded; parent
        // lines then take the plain branch further down.
        ITransactionSet tset = getOASISTransactionSet(invoice);
        HashSet<String> hsBrand = new HashSet<String>();
		for(SAPLineRelationship relationship : hParentLines.values()) {
			// Only parents where this invoice ships on the parent or on one of its children are
			// used; other relationships add no lines.
			if(isRelationshipForInvoice(relationship, jResponse, invoiceData, nSONumber) == true) {
				int nParentSAPLineNumber = relationship.getSAPLineID();
		        JObject joParentLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nParentSAPLineNumber);
		        if (joParentLine != null) {	
		        	// The catalog number is CAT_ID when it is present and PRODUCT_DESCRIPTION
		        	// otherwise; buildO2OLine and getLinesWithFactoryItems follow the same rule.
		        	String strJOLineCatalogNumber;
		        	if (NString.isBlank(joParentLine.getStringForKey("CAT_ID")) == false) {
		        		strJOLineCatalogNumber = joParentLine.getStringForKey("CAT_ID");
		        	}
		        	else {
		        		strJOLineCatalogNumber = joParentLine.getStringForKey("PRODUCT_DESCRIPTION");
		        	}
		        	
		        	// The document starts with no lines, so an existing match can only be a line
		        	// added earlier in this loop; otherwise a line may be created from the OASIS
		        	// row.
		        	IInvoiceLine o2osLine = getO2OParentLine(invoice, tset, relationship, strJOLineCatalogNumber);
		        	// BRAND_ID is collected for every parent with a sales item row, including a
		        	// null value if the key is missing, and feeds the sender choice below.
		        	hsBrand.add(joParentLine.getStringForKey("BRAND_ID"));

		        	if(o2osLine != null) {
		        		
		        		// Integer.parseInt throws NumberFormatException when OAS_ORD_LIN is blank
		        		// or not numeric, and that ends the conversion.
		        		int nUID = Integer.parseInt(joParentLine.getStringForKey("OAS_ORD_LIN"));
		        		// When catalog numbers match and the OASIS line has no factory items, the
		        		// sales data is written onto the found line, replacing its quantity and
		        		// other fields; otherwise the found line is kept and a separate line is
		        		// added.
		        		if(ixraren.chs.plu.Util.isSimilar(o2osLine.getCatalogNumber(), strJOLineCatalogNumber) == true && alOASISLinesWithFactoryItems.contains(nUID) == false) {
		        			buildO2OLine(o2osLine, invoiceData.getInvoiceNumber(), nSONumber, nParentSAPLineNumber, relationship, jaSalesItemData, jaScheduleData);		        			
		        		}
		        		else {
			        		IInvoiceLine o2osFLine = invoice.addLine();
			        		buildO2OLine(o2osFLine, invoiceData.getInvoiceNumber(), nSONumber, nParentSAPLineNumber, relationship, jaSalesItemData, jaScheduleData);
		        		}

		        	}
		        	else {
		        		// No parent line exists yet, so the sales line is compared with its OASIS
		        		// row directly.
		        		if(tset != null) {
		    				ITransactionSetRow oasisRow = tset.getRowByLineUID(relationship.getOASISLineUID());
		    				// When tset exists but has no row for this UID, no parent line is
		    				// added and only the children below are added.
		    				if(oasisRow != null) {		 
		    					
		    		        	int nUID = Integer.parseInt(joParentLine.getStringForKey("OAS_ORD_LIN"));
		    		        	// On a match, one line is built from sales data; on a mismatch or
		    		        	// a line with factory items, two lines are built, first a copy of
		    		        	// the OASIS row and then the sales line.
		    		        	if(ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, oasisRow.getPartNumber()) == true && alOASISLinesWithFactoryItems.contains(nUID) == false) {
		    		        		o2osLine = invoice.addLine();
		    			        	buildO2OLine(o2osLine, invoiceData.getInvoiceNumber(), nSONumber, nParentSAPLineNumber, relationship, jaSalesItemData, jaScheduleData);    		        			
		    		        	}
		    		        	else {
		    			        	o2osLine = invoice.addLine();
		    			        	createO2OLineFromOASISData(o2osLine, oasisRow);
		    			        	
		    			        	IInvoiceLine o2osFLine = invoice.addLine();
		    			    		buildO2OLine(o2osFLine, invoiceData.getInvoiceNumber(), nSONumber, nParentSAPLineNumber, relationship, jaSalesItemData, jaScheduleData);
		    		        	}
		    				}
		    			}
		    			else {
		    	        	// Without a transaction set there is nothing to compare against, so
		    	        	// the parent becomes a single line built from sales data.
		    	        	o2osLine = invoice.addLine();
		    	        	buildO2OLine(o2osLine, invoiceData.getInvoiceNumber(), nSONumber, nParentSAPLineNumber, relationship, jaSalesItemData, jaScheduleData);	    			
		    			}
		        	}

		        	//Add the factory items
		        	for(SAPLineRelationship childRelationship : relationship.getChildren().values()) {
		        		int nChildSAPLineNumber = childRelationship.getSAPLineID();
		        		JObject joChildLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nChildSAPLineNumber);
		        		if(joChildLine != null) {
			        		hsBrand.add(joChildLine.getStringForKey("BRAND_ID"));
			        		IInvoiceLine o2osFLine = invoice.addLine();
    						buildO2OLine(o2osFLine, invoiceData.getInvoiceNumber(), nSONumber, nChildSAPLineNumber, childRelationship, jaSalesItemData, jaScheduleData);
		        		}
		        	}
		        }
			}
		}
		
        String strManufacturerID = mfgParent.getManufacturerID();
        // Example: brands {A} with A mapped to a non-blank manufacturer use that manufacturer; {A,
        // B}, an unmapped A, or no lines at all leave mfgParent.
        if (hsBrand.size() == 1) {
            String strBrandID = hsBrand.iterator().next();
            String strOASISManufacturer = BrandMapping.getInstance().getOASISManufacturer(context, strBrandID);
            if (NString.isBlank(strOASISManufacturer) == false) {
                strManufacturerID = strOASISManufacturer;
            }
        }
        IParty party = Routines.getPartyFactory().getManufacturer(context, strManufacturerID);
        invoice.setFrom(party);
        
        try {
            // Logging only: a ClassCastException or XML failure is caught and logged, and the
            // invoice is still returned.
            Document document = (Document) invoice;
            Debug.getInstance().log(document.getXML());
        }
        catch(Exception ex) {
            Debug.getInstance().log("Could not print xml\n" + ex.getMessage());
        }
		return invoice;
	}
	
	/**
	 * Fills the given line from the salesItemData row at the given SAP line number; if there is no
	 * such row, the line is returned as addLine produced it, and it is already part of the
	 * invoice.
	 */
	IInvoiceLine buildO2OLine(IInvoiceLine o2oLine, String strInvoiceNumber, int nSONumber, int nInvoiceSAPLineNumber, SAPLineRelationship relationship, JArray jaSalesItemData, JArray jaScheduleData) throws SQLException {
		JObject joOrderLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nInvoiceSAPLineNumber);
		if (joOrderLine != null) { 
			o2oLine.setInvoiceLineCode("");
			o2oLine.setMyLineUID(joOrderLine.getBigDecimalForKey("ITEM_NUMBER"));
			// The Your UID is set only when OAS_ORD_LIN is present; getO2OParentLine matches on
			// this value.
			if(NString.isBlank(joOrderLine.getStringForKey("OAS_ORD_LIN")) == false) {
				o2oLine.setYourLineUID(joOrderLine.getBigDecimalForKey("OAS_ORD_LIN"));
			}

			BigDecimal bdQuantity = BigDecimal.ZERO;
			for(Integer shippingLine : relationship.getShipmentLines()) {
				int nShippingLineID = shippingLine;
				JObject joShippingLine = Util.getMatchingInvoiceItem(jaScheduleData, nSONumber, nShippingLineID, strInvoiceNumber);
				if(joShippingLine != null) {
					BigDecimal bdLineQty = joShippingLine.getBigDecimalForKey("QUANTITY");
					bdQuantity = BDMath.add(bdQuantity, bdLineQty);						
				}
			}
			
			o2oLine.setQuantity(bdQuantity);
			o2oLine.setFixtureType(joOrderLine.getStringForKey("SPECIAL_INSTRUCTIONS"));
			String strMfgID;
	        // The cached value is used when present; otherwise BrandMapping is asked once per
	        // brand and the result is stored.
	        if (hMappedMfgIDs.containsKey(joOrderLine.getStringForKey("BRAND_ID"))) {
	                strMfgID = hMappedMfgIDs.get(joOrderLine.getStringForKey("BRAND_ID"));
	        }
	        else {
	                strMfgID = BrandMapping.getInstance().getOASISManufacturer(context, joOrderLine.getStringForKey("BRAND_ID"));
	                hMappedMfgIDs.put(joOrderLine.getStringForKey("BRAND_ID"), strMfgID);
	        }
			o2oLine.setMyManufacturerID(strMfgID);
			if(NString.isBlank(joOrderLine.getStringForKey("CAT_ID")) == false) {
				o2oLine.setDescription(joOrderLine.getStringForKey("CAT_ID"));
				o2oLine.setCatalogNumber(joOrderLine.getStringForKey("CAT_ID"));
			}
			else {
				o2oLine.setDescription(joOrderLine.getStringForKey("PRODUCT_DESCRIPTION"));
				o2oLine.setCatalogNumber(joOrderLine.getStringForKey("PRODUCT_DESCRIPTION"));
			}
			
			// SALES_UNIT is stored as the part quantity.
			o2oLine.setPartQuantity(joOrderLine.getStringForKey("SALES_UNIT"));
			o2oLine.setSellPrice(joOrderLine.getBigDecimalForKey("UNIT_PRICE"));
			
			BigDecimal bdTotalExpectedComm = joOrderLine.getBigDecimalForKey("STANDARD_COMMISSION");
			BigDecimal bdOrderLineQty = joOrderLine.getBigDecimalForKey("QUANTITY");
			// The per-unit figure uses the order-line QUANTITY, not the invoiced quantity, at
			// scale 4. Example: a commission of 150 over 12 ordered gives 12.5000.
			BigDecimal bdExpectedCommPerUnit = BDMath.divide(bdTotalExpectedComm, bdOrderLineQty, 4);
			o2oLine.setExpectedCommission(bdExpectedCommPerUnit);
			
			BigDecimal bdTotalExpectedOvg = joOrderLine.getBigDecimalForKey("OVERAGE_COMMISSION");
			// The overage is spread per unit in the same way, also divided by the ordered
			// quantity.
			BigDecimal bdExpectedOvgPerUnit = BDMath.divide(bdTotalExpectedOvg, bdOrderLineQty, 4);
			o2oLine.setExpectedOverage(bdExpectedOvgPerUnit);
		}		
		return o2oLine;
	}

	/**
	 * Returns null for a null Calendar instead of throwing.
	 */
	Date conv(Calendar cal) {
        Date date = null;
        if (cal != null) {
            date = cal.getTime();
        }
        return date;
    }
	
	/**
	 * Returns null when there is no header. The bill-to party has no C/O line, account, warehouse
	 * or manufacturer, so those are set to empty strings.
	 */
	IParty convBillTo(JObject jSalesHeaderData) {
        IParty party = null;
        if (jSalesHeaderData != null) {
            party = pf.getParty();
            party.setRole("BillTo");
            party.setName(jSalesHeaderData.getStringForKey("BILL_TO_NAME"));
            party.setLine1(jSalesHeaderData.getStringForKey("BILL_TO_STREET1"));
            party.setLine2(jSalesHeaderData.getStringForKey("BILL_TO_STREET2"));
            party.setLineCO("");
            party.setCity(jSalesHeaderData.getStringForKey("BILL_TO_CITY"));
            party.setState(jSalesHeaderData.getStringForKey("BILL_TO_STATE"));
            party.setZip(jSalesHeaderData.getStringForKey("BILL_TO_ZIP"));
            party.setCounty("");
            party.setCountry(jSalesHeaderData.getStringForKey("BILL_TO_COUNTRY"));
            party.setAccount("");
            party.setWarehouseID("");
            party.setManufacturerID("");
        }
        return party;
    }

    /**
     * Same layout as bill-to, except that SHIP_CONTACT_NAME fills the C/O line.
     */
    IParty convShipTo(JObject jSalesHeaderData) {
        IParty party = null;
        if (jSalesHeaderData != null) {
            party = pf.getParty();
            party.setRole("ShipTo");
            party.setName(jSalesHeaderData.getStringForKey("SHIP_TO_NAME"));
            party.setLine1(jSalesHeaderData.getStringForKey("SHIP_TO_STREET1"));
            party.setLine2(jSalesHeaderData.getStringForKey("SHIP_TO_STREET2"));
            party.setLineCO(jSalesHeaderData.getStringForKey("SHIP_CONTACT_NAME"));
            party.setCity(jSalesHeaderData.getStringForKey("SHIP_TO_CITY"));
            party.setState(jSalesHeaderData.getStringForKey("SHIP_TO_STATE"));
            party.setZip(jSalesHeaderData.getStringForKey("SHIP_TO_ZIP"));
            party.setCounty("");
            party.setCountry(jSalesHeaderData.getStringForKey("SHIP_TO_COUNTRY"));
            party.setAccount("");
            party.setWarehouseID("");
            party.setManufacturerID("");
        }
        return party;
    }

    /**
     * Unlike bill-to and ship-to, sold-to carries an account number, taken from SOLD_TO_NUMBER.
     */
    IParty convSoldTo(JObject jSalesHeaderData) {
        IParty party = null;
        if (jSalesHeaderData != null) {
            party = pf.getParty();
            party.setRole("SoldTo");
            party.setName(jSalesHeaderData.getStringForKey("SOLD_TO_NAME"));
            party.setLine1(jSalesHeaderData.getStringForKey("SOLD_TO_STREET1"));
            party.setLine2(jSalesHeaderData.getStringForKey("SOLD_TO_STREET2"));
            party.setLineCO(jSalesHeaderData.getStringForKey(""));
            party.setCity(jSalesHeaderData.getStringForKey("SOLD_TO_CITY"));
            party.setState(jSalesHeaderData.getStringForKey("SOLD_TO_STATE"));
            party.setZip(jSalesHeaderData.getStringForKey("SOLD_TO_ZIP"));
            party.setCounty("");
            party.setCountry(jSalesHeaderData.getStringForKey("SOLD_TO_COUNTRY"));
            party.setAccount(jSalesHeaderData.getStringForKey("SOLD_TO_NUMBER"));
            party.setWarehouseID("");
            party.setManufacturerID("");
        }
        return party;
    }
    
    /**
     * Holds one invoice of one sales order: its number, the date from its first row, and its SAP
     * item numbers in row order, with duplicates kept.
     */
    private class InvoiceDownloadData {
    	String strInvoiceNumber;
    	Date invoiceDate;
    	ArrayList<Integer> alInvoiceLineNumbers = new ArrayList<Integer>();
    	
		public String getInvoiceNumber() {
			return strInvoiceNumber;
		}
		public void setInvoiceNumber(String strInvoiceNumber) {
			this.strInvoiceNumber = strInvoiceNumber;
		}
		public Date getInvoiceDate() {
			return invoiceDate;
		}
		public void setInvoiceDate(Date invoiceDate) {
			this.invoiceDate = invoiceDate;
		}
		/**
		 * Returns the live list rather than a copy.
		 */
		public ArrayList<Integer> getInvoiceLineNumbers() {
			return alInvoiceLineNumbers;
		}
		public void addInvoiceLineNumbers(int iInvoiceLineNumber) {
			alInvoiceLineNumbers.add(iInvoiceLineNumber);
		}
    }

    
    // gets lines that have factory items so that those lines are not used in the future
    public ArrayList<Integer> getLinesWithFactoryItems(IInvoice o2os, JObject joResult, int nSONumber) {
        // The list is kept free of duplicates by a contains check before each add.
        ArrayList<Integer> alOASISLinesWithFactoryItems = new ArrayList<Integer>();
        ITransactionSet tset = getOASISTransactionSet(o2os);
        
        // Check OASIS for any lines that are factory items
        if(tset != null) {
            for (ITransactionSetRow row : tset.getRows()) {
                if(row.getSplits() != null && row.getSplits().isEmpty() == false) {
                    // the row is a factory item. Check to see if we've already added it to the list
                    if (alOASISLinesWithFactoryItems.contains(row.getLineUID()) == false) {
                        alOASISLinesWithFactoryItems.add(row.getLineUID());
                    }
                }
            }
        }
        
        // Check hue for child lines and for parent lines whose part number differs from OASIS
        HashMap<Integer, SAPLineRelationship> hParentLines = Util.getParentLines(joResult, nSONumber);
        // Child UIDs are added even when tset is null, so child-only OASIS lines are never written
        // over in place.
        for(SAPLineRelationship relationship : hParentLines.values()) {
            for(SAPLineRelationship childRelationship : relationship.getChildren().values()) {
                if(alOASISLinesWithFactoryItems.contains(childRelationship.getOASISLineUID()) == false) {
                    alOASISLinesWithFactoryItems.add(childRelationship.getOASISLineUID());
                }
            }

            if(tset != null) {
                // Confirm the parent order line and the OASIS line match
                ITransactionSetRow oasisRow = tset.getRowByLineUID(relationship.getOASISLineUID());
                if(oasisRow != null) {
                    // OASIS line exists for the order line, check the part number
                    JArray jaSalesItemData = Util.getItemsForSONumber(joResult, nSONumber, "salesItemData");
                    int nParentSAPLineNumber = relationship.getSAPLineID();
                    JObject joParentLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nParentSAPLineNumber);
                    if (joParentLine != null) { 
                        String strJOLineCatalogNumber;
                        if (NString.isBlank(joParentLine.getStringForKey("CAT_ID")) == false) {
                            strJOLineCatalogNumber = joParentLine.getStringForKey("CAT_ID");
                        }
                        else {
                            strJOLineCatalogNumber = joParentLine.getStringForKey("PRODUCT_DESCRIPTION");
                        }
                        
                        // A parent whose catalog number differs from the OASIS part number is also
                        // listed, so convertToO2ODoc keeps the OASIS line and adds the sales line
                        // beside it.
                        if(ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, oasisRow.getPartNumber()) == false) {
                            if(alOASISLinesWithFactoryItems.contains(relationship.getOASISLineUID()) ==false) {
                                alOASISLinesWithFactoryItems.add(relationship.getOASISLineUID());
                            }
                        }
                    }
                }
            }
        }
        return alOASISLinesWithFactoryItems;
    }
    
    /**
     * Returns null unless the document has a non-blank PO DBID and a positive PO ID; lookup
     * failures are logged and also yield null. convertToO2ODoc ends up calling this twice per
     * invoice, each call a fresh lookup.
     */
    public ITransactionSet getOASISTransactionSet(IInvoice o2oDoc) {
        ITransactionSet tset = null;
        if(NString.isBlank(o2oDoc.getYourPODBID()) == false && BDMath.isPositive(o2oDoc.getYourPOID()) == true) {
            int nOASISPOID = -1;
            try {
                BigDecimal bdOASISPOID = o2oDoc.getYourPOID();
                // BigDecimal.intValue drops any fraction, so 1234.7 becomes 1234, and keeps only
                // the low 32 bits of a larger value.
                nOASISPOID = bdOASISPOID.intValue();
            }
            catch(Exception ex) {
                Debug.getInstance().log("Current Order Status Process (Get the OASIS tset): Error attempting to gather POID from O2O document");
                Debug.getInstance().log("O2O Doc's POID " + o2oDoc.getYourPOID());
            }
            try {
                CHSC_PO po = CHSC_PO_Factory.getInstance().getPO(context, o2oDoc.getYourPODBID(), nOASISPOID);
                if(po != null) {
                    // The transaction set is read with a null component, using the PO's own DBID
                    // and POID.
                    tset = TransactionSet_Factory.getInstance().getTransactionSetForPO(null, context, po.getDBID(), po.getPOID());
                }
            }
            catch(Exception ex) {
                Debug.getInstance().log("Current Order Status Process (Get the OASIS tset): Error attempting to get the OASIS PO");
                Debug.getInstance().log("O2O Doc's PODBID " + o2oDoc.getYourPODBID());
                Debug.getInstance().log("O2O Doc's POID " + o2oDoc.getYourPOID());
            }
        }
        return tset;
    }
    
    /**
     * Returns the first document line whose Your UID equals the relationship's OASIS UID.
     * Otherwise it creates a line from the OASIS row, but only when that row differs in part
     * number and has splits. It returns null when there is no match and no transaction set.
     */
    public IInvoiceLine getO2OParentLine(IInvoice o2oDoc, ITransactionSet tset, SAPLineRelationship relationship, String strJOLineCatalogNumber) {
        IInvoiceLine o2oLine = null;
        
        // Check the document's existing lines first
        for(IInvoiceLine line : o2oDoc.getLines()) {
            // The Your UID is compared as an int, so fractional or oversized values are truncated
            // before the comparison.
            if(line.getYourLineUID() != null && relationship.getOASISLineUID() == line.getYourLineUID().intValue()) {
                o2oLine = line;
                break;
            }
        }
        
        // If appropriate line is not found we will need to check the OASIS transactionset and then create a parent line to house the factory items
        if(o2oLine == null) {
            if(tset != null) {
                ITransactionSetRow oasisRow = tset.getRowByLineUID(relationship.getOASISLineUID());
                if(oasisRow != null) {
                    if(ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, oasisRow.getPartNumber()) == false && oasisRow.getSplits() != null && oasisRow.getSplits().isEmpty() == false) {
                        // the OASIS row has factory items and differs from the order line, so it becomes the parent line
                        IInvoiceLine parentO2OLine = o2oDoc.addLine();
                        // The new line is already attached to the document by addLine, so a later
                        // lookup for the same UID finds it in the loop above.
                        createO2OLineFromOASISData(parentO2OLine, oasisRow);
                        o2oLine = parentO2OLine;
                    }
                }
            }
        }
        return o2oLine;
    }
    
    /**
     * Copies the OASIS row onto the line and sets both UIDs to the OASIS line UID, which lets
     * getO2OParentLine find it again.
     */
    public IInvoiceLine createO2OLineFromOASISData(IInvoiceLine o2osParentLine, ITransactionSetRow oasisRow) {
        o2osParentLine.setInvoiceLineCode("");
        o2osParentLine.setQuantity(new BigDecimal(oasisRow.getQuantity()));
        o2osParentLine.setMyLineUID(new BigDecimal(oasisRow.getLineUID()));
        o2osParentLine.setYourLineUID(new BigDecimal(oasisRow.getLineUID()));
        o2osParentLine.setFixtureType(oasisRow.getType());
        o2osParentLine.setMyManufacturerID(oasisRow.getManufacturerID());
        o2osParentLine.setDescription(oasisRow.getDescription());
        o2osParentLine.setCatalogNumber(oasisRow.getPartNumber());
        o2osParentLine.setNotes(oasisRow.getNote());
        o2osParentLine.setPartQuantity(oasisRow.getPartQuantity());
        return o2osParentLine;
    }
    
    /**
     * Returns true when some SAP item number of the invoice equals a shipment line of the parent
     * or of one of its children, and scheduleData has a row for that line with this invoice
     * number. Example: items [20], parent ships [10], child ships [20] with a row for this
     * invoice: true.
     */
    public boolean isRelationshipForInvoice(SAPLineRelationship parentRelationship, JObject jResponse, InvoiceDownloadData invoiceData, int nSONumber) {
        
        SAPLineRelationship relationship = null;
        
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
        // The schedule array is looked up again on every call, once per parent relationship.
        JArray jaScheduleData = Util.getItemsForSONumber(joResult, nSONumber, "scheduleData");
        
        
        for(Integer invoiceLine : invoiceData.getInvoiceLineNumbers()) {
            int nInvoiceSAPLineNumber = invoiceLine;
            ArrayList<Integer> alShipLines = parentRelationship.getShipmentLines();
            for(Integer shipLine : alShipLines) {
                int nShipSAPLineNumber = shipLine;
                if(nShipSAPLineNumber != nInvoiceSAPLineNumber) {
                    continue;
                }
                JObject joShippingLine = Util.getMatchingInvoiceItem(jaScheduleData, nSONumber, nShipSAPLineNumber, invoiceData.getInvoiceNumber());
                if(joShippingLine != null) {
                    relationship = parentRelationship;
                    break;
                }
            }
            // not in the parent line. Now check for if a child matches
            if(relationship == null && parentRelationship.getChildren() != null && parentRelationship.getChildren().isEmpty() == false) {
                for(SAPLineRelationship childRelationship : parentRelationship.getChildren().values()) {
                    alShipLines = childRelationship.getShipmentLines();
                    for(Integer shipLine : alShipLines) {
                        int nShipSAPLineNumber = shipLine;
                        if(nShipSAPLineNumber == nInvoiceSAPLineNumber) {
                            JObject joShippingLine = Util.getMatchingInvoiceItem(jaScheduleData, nSONumber, nShipSAPLineNumber, invoiceData.getInvoiceNumber());
                            if(joShippingLine != null) {
                                relationship = childRelationship;
                                break;
                            }                            
                        }
                    }
                }
            }
            
            // The first match ends the search, so the remaining invoice items are not examined.
            if(relationship != null) {
                break;
            }
        }
        return relationship != null;
    }
    
    /**
     * Like isRelationshipForInvoice, but searches every parent and returns the parent relationship
     * even when only one of its children matched; returns null when nothing matches.
     */
    public SAPLineRelationship getMatchingRelationship(HashMap<Integer, SAPLineRelationship> hParentLines, JObject jResponse, InvoiceDownloadData invoiceData, int nSONumber) {
        
        SAPLineRelationship relationship = null;
        
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
        JArray jaScheduleData = Util.getItemsForSONumber(joResult, nSONumber, "scheduleData");
        
        
        for(Integer invoiceLine : invoiceData.getInvoiceLineNumbers()) {
            int nInvoiceSAPLineNumber = invoiceLine;
            for(SAPLineRelationship parentRelationship : hParentLines.values()) {
                // Once a match is found, later parents are skipped and the outer loop returns it.
                if(relationship != null) {
                    break;
                }
                ArrayList<Integer> alShipLines = parentRelationship.getShipmentLines();
                for(Integer shipLine : alShipLines) {
                    int nShipSAPLineNumber = shipLine;
                    if(nShipSAPLineNumber != nInvoiceSAPLineNumber) {
                        continue;
                    }
                    JObject joShippingLine = Util.getMatchingInvoiceItem(jaScheduleData, nSONumber, nShipSAPLineNumber, invoiceData.getInvoiceNumber());
                    if(joShippingLine != null) {
                        relationship = parentRelationship;
                        break;
                    }
                }
                // not in the parent line. Now check for if a child matches
                if(relationship == null && parentRelationship.getChildren() != null && parentRelationship.getChildren().isEmpty() == false) {
                    for(SAPLineRelationship childRelationship : parentRelationship.getChildren().values()) {
                        alShipLines = childRelationship.getShipmentLines();
                        for(Integer shipLine : alShipLines) {
                            int nShipSAPLineNumber = shipLine;
                            if(nShipSAPLineNumber == nInvoiceSAPLineNumber) {
                                JObject joShippingLine = Util.getMatchingInvoiceItem(jaScheduleData, nSONumber, nShipSAPLineNumber, invoiceData.getInvoiceNumber());
                                if(joShippingLine != null) {
                                    relationship = parentRelationship;
                                    break;
                                }                            
                            }
                        }
                    }
                }
            }
            
            if(relationship != null) {
                return relationship;
            }
        }
        return relationship;
    }
    
    /**
     * Returns the factory item on o2oLine whose catalog number is similar to the SAP line's
     * CAT_ID, or to its PRODUCT_DESCRIPTION when CAT_ID is blank. If none matches, it adds a new
     * factory item, which the caller must fill.
     */
    public IInvoiceLine getO2OChildLine(IInvoiceLine o2oLine, JObject joSAPLine) {
        IInvoiceLine o2oChildLine = null;
        
        String strJOLineCatalogNumber;
        if (NString.isBlank(joSAPLine.getStringForKey("CAT_ID")) == false) {
            strJOLineCatalogNumber = joSAPLine.getStringForKey("CAT_ID");
        }
        else {
            strJOLineCatalogNumber = joSAPLine.getStringForKey("PRODUCT_DESCRIPTION");
        }
        
        for(IInvoiceLine factoryLine : o2oLine.getFactoryItems()) {
            if(ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, factoryLine.getCatalogNumber())) {
                o2oChildLine = factoryLine;
                break;
            }
        }
        if(o2oChildLine	== null) {
            o2oChildLine = o2oLine.addFactoryItem();
        }
        
        return o2oChildLine;
    }
}
