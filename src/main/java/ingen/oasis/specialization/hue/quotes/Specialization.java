/*
 * Adapts the inherited quote hooks for one group of manufacturers and adds reporting of a quote to
 * a forecast web service. The e-send, spec-registration and attachment checks return true for
 * every manufacturer and quote, and isNationalAccount returns false. Sending and spec registration
 * both hand off to a fresh QuoteTransmitNoCUE, and response updates go through QuoteDownloadNoCUE.
 * updateForecast reads the workgroup setup for the manufacturer and the quote's creating
 * territory. Its flags decide whether to prompt the user and which parts of the quote are copied
 * into an RFQ. That RFQ is then posted to the service and saved as an attachment. Each call builds
 * its own objects, so no state is kept between calls.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.Routines;
import ingen.oasis.quotes.grp.FixtureType;
import ingen.oasis.quotes.grp.LineUID;
import ingen.oasis.quotes.grp.ManufacturerID;
import ingen.oasis.quotes.grp.PartNumber;
import ingen.oasis.quotes.grp.Quantity;
import ingen.oasis.quotes.grp.SpecifiersAll;
import ingen.oasis.specialization.hue.forecast.Connection;
import ingen.oasis.specialization.hue.forecast.WorkgroupSetup;
import ingen.oasis.specialization.hue.forecast.WorkgroupSetup_factory;
import ingen.oasis.specialization.hue.forecast.client.ForecastService_PortType;
import ingen.oasis.specialization.hue.forecast.client.Identity;
import ingen.oasis.specialization.hue.forecast.client.Party;
import ingen.oasis.specialization.hue.forecast.client.RFQ;
import ingen.oasis.specialization.hue.forecast.client.RFQLine;
import ingen.oasis.specialization.hue.forecast.send.Util;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;

import ixraren.chs.UserContext;
import ixraren.chs.oasis.OASISTray;
import ixraren.chs.plu.CHSC_UNIT_QUANTITY;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTE_STATUS;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.swing.Question;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;

import norian.util.Calendar;
import norian.util.Debug;
import norian.util.NString;

public class Specialization extends ixraren.chs.quotes.Specialization
{
	// constructor
	public Specialization()
	{
	}

	/**
	 * Approves e-sending for any manufacturer and quote, because the flag is never changed from
	 * true.
	 */
	@Override
	public boolean canESend(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote)
	{
		//implement more code here as necessary
		boolean bSend = true;

		return bSend;
	}

	@Override
	public void updateRFQResponse1MFG(Component cmp, UserContext context, CHSC_QUOTE quote, String strManufacturerID)
	{
		try
		{
			// Looks up the manufacturer by ID before downloading the response into the quote. Any
			// failure, including a failed lookup, is only logged, so the caller gets no sign that
			// the update did not happen.
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
			QuoteDownloadNoCUE qd = new QuoteDownloadNoCUE(cmp, context, mfg);
			qd.getQuote(quote);
		    
		}
		catch(Exception ex)
		{
			Debug.getInstance().log(ex);
		}
	}

	@Override
	public boolean send(Component cmp, CHSC_QUOTE quote, Data data, File[] fileAttached) throws Exception
	{
		boolean            b = false;
		// The transmitter is built from the context carried by the print data, not from a separate
		// user context.
		QuoteTransmitNoCUE xmit = new QuoteTransmitNoCUE(data.getContext());

		// The only difference from sendSpecificationRegistration is this last argument, which is
		// false here and true there.
		b = xmit.send(cmp, quote, data, fileAttached, false);
		return b;
	}
	
	@Override
	public boolean canESendSpecificationRegistration(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote)
	{
		//implement more code here as necessary
		boolean bSend = true;
		
		return bSend;
	}
	
	@Override
	public boolean sendSpecificationRegistration(Component cmp,CHSC_QUOTE quote, Data data, File[] fileAttached) throws Exception
	{
		boolean       b = false;
		QuoteTransmitNoCUE xmit = new QuoteTransmitNoCUE(data.getContext());
		b = xmit.send(cmp, quote, data, fileAttached, true);
		return b;
	}

	/**
	 * Returns true without looking at the manufacturer or quote, which matches canESend.
	 */
	@Override
	public boolean acceptsAttachments(CHSC_MANUFACTURERS mfg,CHSC_QUOTE quote)
	{
		//duplicate the state of eSend
		return true;
	}
	
	@Override
   	public boolean isNationalAccount(CHSC_MANUFACTURERS mfg, String strProjectName, String strPhaseName)
	{
	    return false;
	}
    
    /**
     * Returns true only when the quote exists and its workgroup setup has send-quote turned on. If
     * anything in the lookup throws, including a call on a null setup, the exception is logged and
     * the result stays false.
     */
    public boolean hasForecast(UserContext context,CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) 
    {
	    boolean bHasForecast = false;
		WorkgroupSetup workgroupSetup = null;
		
    	try
    	{
    		if(qts.getQuote() != null)
    		{
    			workgroupSetup = WorkgroupSetup_factory.getFactory().getWorkgroupSettingsForManufacturer(context, mfg.getManufacturerID(), qts.getQuote().getCreateTerritoryID());
    			bHasForecast = workgroupSetup.isSendQuote();
    		}
    	}
    	catch(Exception ex)
    	{
    		ixraren.util.Debug.log(ex);
    	}
	    return bHasForecast;
	}

    
    public void updateForecast(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts)
	{
		WorkgroupSetup workgroupSetup = null;
		RFQ forecastQuote = null;
		boolean bTrayPopup = false;
		boolean bProcess = true;
		
		try
		{
    		if(qts.getQuote() != null)
    		{
    			workgroupSetup = WorkgroupSetup_factory.getFactory().getWorkgroupSettingsForManufacturer(context, mfg.getManufacturerID(), qts.getQuote().getCreateTerritoryID());

    			if(workgroupSetup != null)
    			{				
    				// A prompt also sets bTrayPopup, so the success notice further down appears
    				// only when the user was asked first.
    				if(workgroupSetup.isPromptBeforeSending())
    				{
    					String strRC;
    					
    					bTrayPopup = true;
    					strRC = Question.question(cmp, "Forecast Reporting", "Send Information About This Quote To " + mfg.getManufacturerName(), "Yes", "No");
    					
    					// A null answer is treated the same as "No", and the quote is not sent.
    					if(strRC == null || strRC.equals("No") == true)
    						bProcess = false;
    				}
    					
    				if(bProcess)
    				{
    					// The identity and service are fetched before the RFQ exists. If either
    					// call throws, forecastQuote is still null, so the catch block skips
    					// printing its content.
    					Identity id = Connection.getIdentity(context, mfg);
    					ForecastService_PortType service = Connection.getForecastService(mfg, context);
    					forecastQuote = new RFQ();
    					IPartyFactory o2oFactory = Routines.getPartyFactory();
    					forecastQuote.setMyQuoteDBID(qts.getQuote().getDBID());

    					forecastQuote.setMyQuoteID(new BigDecimal(qts.getQuote().getQuoteID()));
    					
    					// When transaction information is turned off, the identifying text fields
    					// are replaced with "not available", and the bid date and status are left
    					// unset.
    					if(workgroupSetup.isSendTransactionInformation())
    					{
    						forecastQuote.setMyQuoteNumber(qts.getQuote().getQuoteNumber());
    						forecastQuote.setProjectName(qts.getQuote().getProject());
    						forecastQuote.setLocationCity(qts.getQuote().getLocation());
    						forecastQuote.setLocationState(qts.getQuote().getLocationState());
    						forecastQuote.setBidDate(Calendar.conv(qts.getQuote().getBidDate()));

    						int nStatus = qts.getQuote().getStatus();
    						CHSC_QUOTE_STATUS status = CHSC_QUOTE_STATUS.getByCode(nStatus);
    						
    						// A status code with no matching CHSC_QUOTE_STATUS is sent as raw
    						// text. For example, code 7 becomes "=7".
    						if(status == null)
    							forecastQuote.setStatus("=" + nStatus);
    						else
    							forecastQuote.setStatus(status.getName());
    					}
    					else
    					{
    						forecastQuote.setMyQuoteNumber("not available");
    						forecastQuote.setProjectName("not available");
    						forecastQuote.setLocationCity("not available");
    						forecastQuote.setLocationState("not available");
    					}
    					
    					// This empty default is replaced below, either by the real specifiers or
    					// by the single placeholder party.
    					forecastQuote.setSpecifiers(new Party[0]);
    					
    					boolean bSpecifiersPosted = false;
    					
    					if(workgroupSetup.isSendSpecifiers())
    					{
    						SpecifiersAll specifierField = new SpecifiersAll();
    						ArrayList<ICustomerWithRole> alSpecifiers = specifierField.getSpecifiers(context, qts);
    						
    						// A null list leaves bSpecifiersPosted false, so the placeholder is
    						// used. An empty list instead posts a zero-length array, because the
    						// flag is still set to true.
    						if(alSpecifiers != null)
    						{
    							int nIndex = 0;
    							Party[] parties = new Party[alSpecifiers.size()];
    							
    							for(ICustomerWithRole specifier : alSpecifiers)
    							{
		    						Party party = new Party();
		    						// Returns null for a blank distributor ID without querying,
		    						// and that null leads to the name-only fallback below.
		    						CHSC_DISTRIBUTORS dist = this.getDistributor(context, specifier.getDistributorID());
	    							
		    						if(dist != null)
		    						{
				    					IParty o2oParty = o2oFactory.getPartySoldTo(dist);
				    					
				    					if(o2oParty != null)
				    					{
				    						// The fresh Party is replaced by one converted from
				    						// the distributor's sold-to party, so the role must be
				    						// set again after the conversion.
				    						party = Util.getForecastParty(o2oParty);
				    						party.setRole(specifier.getRole());
				    					}
				    					else
				    					{
				    						// export at least the customer
				    						party.setRole(specifier.getRole());
				    						// No sold-to party was found, so only the role and the
				    						// formatted customer name are real, and every address
				    						// and account field gets a placeholder.
				    						party.setName(specifierField.formatValue(context, specifier));
				    						
				    						party.setLine1("not available");
				    						party.setLine2("not available");
				    						party.setCity("not available");
				    						party.setState("not available");
				    						party.setZip("not available");
				    						party.setCounty("not available");
				    						party.setCountry("not available");
				    						party.setAccount("not available");
				    					}
		    						}
		    						else
		    						{
		    							// export at least the customer
		    							party.setRole(specifier.getRole());
		    							party.setName(specifierField.formatValue(context, specifier));
			    						
			    						party.setLine1("not available");
			    						party.setLine2("not available");
			    						party.setCity("not available");
			    						party.setState("not available");
			    						party.setZip("not available");
			    						party.setCounty("not available");
			    						party.setCountry("not available");
			    						party.setAccount("not available");		    							
		    						}

		    						// nIndex follows the list order, so parties lines up
		    						// one-to-one with alSpecifiers.
		    						parties[nIndex] = party;
		    						nIndex++;
    							}
    		    				
	    						forecastQuote.setSpecifiers(parties);
	    						bSpecifiersPosted = true;
    						}
	    				}
    					
    					// Used when specifiers are turned off or the list was null, so the request
    					// still carries one party made up only of placeholder values.
    					if(bSpecifiersPosted == false)
    					{
							Party[] parties = new Party[1];

							Party party = new Party();
    						party.setRole("not available");
    						party.setName("not available");
    						party.setLine1("not available");
    						party.setLine2("not available");
    						party.setCity("not available");
    						party.setState("not available");
    						party.setZip("not available");
    						party.setCounty("not available");
    						party.setCountry("not available");
    						party.setAccount("not available");

    						parties[0] = party;
    						forecastQuote.setSpecifiers(parties);
    					}
    					
    					forecastQuote.setLines(new RFQLine[0]);
    					boolean bBOMPosted = false;
    					
    					if(workgroupSetup.isSendBOM())
    					{
    						// The BOM is built in two passes. This first pass counts the
    						// qualifying rows to size the array, and the second pass fills it. A
    						// row qualifies when its manufacturer ID matches the manufacturer
    						// ignoring case, its part number is not blank and it is a part. For
    						// example, with the manufacturer "ABC" and part rows tagged "ABC",
    						// "abc" and "XYZ", the count is 2. Both passes must use the same test,
    						// or lines would be left with null gaps or overrun.
    						int nLineCount = 0;
            				ManufacturerID lineMFGIDField = new ManufacturerID();    					

            				PartNumber partNumberField = new PartNumber();
            				for(IQuoteTransactionSetRow row : qts.getRows())
            				{
                    			String strLineMfgID = (String)lineMFGIDField.getValue(context, row);
                				if (strLineMfgID.equalsIgnoreCase(mfg.getManufacturerID()))
                				{
                					String strPartNumber = (String)partNumberField.getValue(context, row);
                					if(!NString.blank(strPartNumber))
                					{
	                					if(row.isPart())
	                					{
	                						nLineCount++;
	                					}
                					}
                				}
            				}
            				
        					if(nLineCount > 0)
        					{
    	                        RFQLine[] lines = new RFQLine[nLineCount];
    	                        
    	                        int nIndex = 0;   	                        

                				for(IQuoteTransactionSetRow row : qts.getRows())
            	                {
                        			String strLineMfgID = (String)lineMFGIDField.getValue(context, row);
                    				if (strLineMfgID.equalsIgnoreCase(mfg.getManufacturerID()))
                    				{
                    					String strPartNumber = (String)partNumberField.getValue(context, row);
                    					if(!NString.blank(strPartNumber))
                    					{
		                					if(row.isPart())
		                					{
		                						// only send parts
		                						RFQLine line = new RFQLine();
	    	                                    line.setCatalogNumber((String)partNumberField.getValue(context, row));
	    	                                    // Every line is sent with an empty quote line code.
	    	                                    line.setQuoteLineCode("");
	    	                                    
	    	                                    LineUID lineUIDField = new LineUID();
	    	                                    line.setMyLineUID((BigDecimal)lineUIDField.getValue(context, row));
	    	                                    
	    	                                    Quantity quantityField = new Quantity();
	    	                                    line.setQuantity((BigDecimal)quantityField.getValue(context, row));
	    	                                    
	    	                                    FixtureType lineFixtureTypeField = new FixtureType();
	    	                                    line.setFixtureType((String)lineFixtureTypeField.getValue(context, row));
	    	                                    String strMFGID = (String)lineMFGIDField.getValue(context, row);
	    	                                    // The line's manufacturer ID is translated through
	    	                                    // BrandMapping, so the service receives the mapped
	    	                                    // brand ID rather than the local ID.
	    	                                    String strHUEBrandID = BrandMapping.getInstance().getHUEBrand(context, strMFGID);
	    	                                    line.setMyManufacturerID(strHUEBrandID);
	    	                                    
	        	                                CHSC_UNIT_QUANTITY uq = CHSC_UNIT_QUANTITY.getByCode(row.getUnitQuantity());
	        	                                
	        	                                // If the unit-quantity code has no match, the unit
	        	                                // quantity count is left unset.
	        	                                if(uq != null)
	        	                                         line.setUnitQuantityCount(new BigDecimal(uq.getCount()));
	    	                                    
	    	                                    line.setPartQuantity(row.getPartQuantity());
	    	                                    
	    	                                    lines[nIndex] = line;
	    	                                    nIndex++;
		                					}
           	                			}
                    				}
            	                }	                					
        	                    
        	                    
    							forecastQuote.setLines(lines);
    							bBOMPosted = true;
    						}
            			}
    					
    					// Used when the BOM is turned off or no row qualified. It sends one
    					// placeholder line with UID -1 and zero quantities.
    					if(bBOMPosted == false)
    					{
	                        RFQLine[] lines = new RFQLine[1];
                            RFQLine line = new RFQLine();
                            line.setCatalogNumber("not available");
                            line.setQuoteLineCode("");
                            line.setMyLineUID(new BigDecimal(-1));
                            line.setQuantity(BigDecimal.ZERO);
                            line.setFixtureType("");
                            line.setMyManufacturerID("not available");
                            line.setUnitQuantityCount(BigDecimal.ZERO);
                            line.setPartQuantity("");
	                            
                            lines[0] = line;
						
                            forecastQuote.setLines(lines);
    					}
    					
    					
    					// The content is printed before sending, so it is logged even if the
    					// service call then fails.
    					Util.printQuoteSendContent(forecastQuote, mfg, workgroupSetup.isSendTransactionInformation(), workgroupSetup.isSendSpecifiers(), workgroupSetup.isSendBOM(), context);
    					
    					// The attachment below is created only after this call returns. An
    					// exception here skips it and goes straight to the catch block.
    					service.sendQuoteUpdate(id, forecastQuote);

		    			String strContent = Util.getQuoteSendContent(forecastQuote, workgroupSetup.isSendTransactionInformation(), workgroupSetup.isSendSpecifiers(), workgroupSetup.isSendBOM());
		    			Util.createForecastQuoteSendAttachment(qts, strContent);
		    			
		    			if(bTrayPopup)
        					OASISTray.showInformation("Forecast Send", "Quote Successfully Submitted to Service");
    				}
    			}
    		}
		}
		catch(Exception ex)
		{
			// Every failure in the method ends here. The user sees a tray error, and the RFQ
			// content is printed to standard output only if both the setup and the RFQ had been
			// built.
			OASISTray.showError("Forecast Send", "Quote Not Submitted - See log for details");
			System.out.println("Exception in Forecast Quote Send");

			if(workgroupSetup != null && forecastQuote != null)
			{
				String strContent = Util.getQuoteSendContent(forecastQuote, workgroupSetup.isSendTransactionInformation(), workgroupSetup.isSendSpecifiers(), workgroupSetup.isSendBOM());
				System.out.println(strContent);
			}
			ixraren.util.Debug.log(ex);
		}
	}
    
    /**
     * Returns null for a null or blank ID without touching the factory. Otherwise the factory's
     * result is returned as is.
     */
    public CHSC_DISTRIBUTORS getDistributor(UserContext context, String strDistID) throws SQLException
	{
    	CHSC_DISTRIBUTORS dist = null;
    	
    	if(StringExtras.isBlankNULL(strDistID) == false)
    		dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, strDistID);
    	
    	return dist;
	}

}
