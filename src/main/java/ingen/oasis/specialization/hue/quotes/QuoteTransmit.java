package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.core.exceptions.HardStop;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.hue.orders.data.Util;
import ingen.oasis.specialization.hue.quotes.client.Contact;
import ingen.oasis.specialization.hue.quotes.client.Party;
import ingen.oasis.specialization.hue.quotes.client.QuoteSubmitResponse;
import ingen.oasis.specialization.hue.quotes.client.Quotes_PortType;
import ingen.oasis.specialization.hue.quotes.client.RFQ;
import ingen.oasis.specialization.hue.quotes.client.RFQLine;
import ingen.oasis.specialization.hue.quotes.data.PartyFactory;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.projects.CHSC_PROJECT_ALIAS;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTEMANUFACTURER;
import ixraren.chs.quotes.PrintRenderer;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.sql.DBObject;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import norian.io.RWFile;
import norian.math.BDMath;
import norian.swing.Message;
import norian.util.Internet;
import norian.util.NString;

import org.apache.axis.client.Stub;

/**
 * Take nearly anything from the Quote and send it off to HUE.
 */
public class QuoteTransmit {
    /**
     * These fields are overwritten by every send method, so one instance serves one send at a
     * time.
     */
    UserContext context;

    Data data;

    IQuoteTransactionSet qts;
    QUOTE quote; // shorthand.
    Quotes_PortType service;

    Security security;

    boolean bIsSpecReg = false;


    // This should never get called under the existing structure.
    //
    public QuoteTransmit() throws Exception {
        throw new Exception("If you are trying to use this, you are doing it wrong.");
    }

    /**
     * Attempt to send the quote, if an Exception is thrown, or it
     * returns false, then it did not get sent.  Launch the quote print
     * method to produce the priced file that is needed.
     */
    public boolean send(final Component cmp, AddQuote_data aod, CHSC_QUOTE quote, Data data, File[] fileAttached, boolean bSpecReg
    ) throws Exception {

        boolean bSent = false;

        // buildLines and getSpecifiers read this field, so it must be set before the header and
        // lines are built.
        this.data = data;
        this.context = UserLogin.getContext( cmp, 512, 2 );

        this.qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(
                                           null, context, quote.getDBID(), quote.getQuoteID());
        // Inside this method the parameter named quote hides this field. So the envelope
        // attachments below go onto the CHSC_QUOTE argument, while isQuoteValid and buildHeader
        // read this QUOTE loaded through the transaction set.
        this.quote = (QUOTE) qts.getQuote();

        // Before sending off, make sure we have all required stuff, like
        // a Project name.
        //
        if( this.isQuoteValid(cmp) ) {
            String strManufacturerID = "";

           CHSC_MANUFACTURERS_Factory.getInstance()
            .getManufacturer( context, strManufacturerID );

           // Get the security object instance to find proper account data.
           //
            security = Security.getSecurity( context, data.getManufacturer() );

           RFQ hq = buildHeader( data, aod, bSpecReg ); // Put the header data in it.
           hq.setLines( buildLines() ); // Fill in the lines.

           // If the quote has no lines then there is no point in completing.
           //
           if( hq.getLines() == null || hq.getLines().length == 0 ) {
              // This is checked before create, so an empty quote never produces anything on the
              // HUE side.
              throw new HardStop( "Nothing to send." );
           }

           // Attempt to create the quote and send to HUE.  If it gets
           // returned as accepted, then we can attach all the necessary
           // data to this.
           //
           QuoteSubmitResponse resp = service.create( security.getIdentityQuotes(), hq );

           if( resp.isAccepted() ) {

            // Add the request envelope to the quotes own attachment list.
            //
            IAttachment att = quote.newAttachment( context );
            // These reads take the envelopes from the stub. They stay directly after create and
            // ahead of addAttachment and submit, so the saved request and response are those of
            // the create call.
            String strMessage = Util.getRequest( (Stub)service );
            att.setDescription("RFQ request sent to ***HUE***");
            att.setAttachment( strMessage.getBytes() );
            att.setFileName("HLI-HUE-REQ.xml");
            ((DBObject)att).save( context.getAnyConnection() );

              // Add the response envelope to the quotes own attachment list.
              //
            att = quote.newAttachment( context );
            strMessage = Util.getMessage( (Stub)service );
            att.setDescription("RFQ response received from ***HUE***");
            att.setAttachment( strMessage.getBytes() );
            att.setFileName("HLI-HUE-RESP.xml");
            ((DBObject)att).save( context.getAnyConnection() );

    // Print the quote to a file.
    // This will not show the pdf file in a reader.
    //
    String strFileName = quote.getDBID() + "-" + quote.getQuoteNumber();
              // The hyphen is not in the removal set, so it survives. For example "X1" and "Q
              // 10.5" become "X1-Q105". The same name is used for the pdf sent to HUE.
              strFileName = StringExtras.removeChars( strFileName, " `~!@#$%^&*()_=+[]\\{}|;':\"/?,.<>" );
    File file = File.createTempFile("Quote " + strFileName, ".pdf");
    PrintRenderer pr = new PrintRenderer( cmp, context, quote, "file:pdf:" + file.getAbsoluteFile(), data.getParmsV(), data.getParmsS() );
              pr.setLaunch( false );
    pr.print();

    service.addAttachment(
          security.getIdentityQuotes(),
          resp.getHUEDBID(),
          resp.getHUEQuoteID(),
                         strFileName + ".pdf",
                         strFileName + ".pdf",
                         RWFile.readBytes( file )
    );

              // Add other manually attached files.
              //
              for( File f : fileAttached ) {
                 service.addAttachment(
                     security.getIdentityQuotes(),
                     resp.getHUEDBID(),
                     resp.getHUEQuoteID(),
                     f.getName(),
                     f.getName(),
                     RWFile.readBytes( f )
                 );
              }

    // Submit comes last, once every attachment is on the HUE quote. If an attachment call throws,
    // the created quote is left unsubmitted.
    service.submit( security.getIdentityQuotes(), resp.getHUEDBID(), resp.getHUEQuoteID() );
           }

           // An unaccepted response with a blank message is not an error. The method just returns
           // false, so callers must check the result as well as catch.
           if( !resp.isAccepted() && !NString.blank( resp.getMessage() ) ) {
              throw new Exception(resp.getMessage());
           }

           return resp.isAccepted();
        }
        // Validation failed, return false.
        //
        else {
            return false;
        }
    }

    /**
     * Send the given lines to HUE as a specification registration.  The first
     * attached file is sent as the quote pdf.
     *
     * @param context
     * @param qts
     * @param mfg
     * @param qlRows
     * @param fileAttached
     * @throws Exception
     */
    public boolean sendSpecificationRegistration( UserContext context, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows,
                                                  File[] fileAttached ) throws Exception {
       this.context = context;
       this.qts     = qts;
       this.quote   = (QUOTE) qts.getQuote();

       // Validation.
       //
       isQuoteValid( null );

        // Get the security object instance to find proper account data.
        //
        security = Security.getSecurity( context, mfg );


        // This prefix selects the "ProjectPrint:" preference node from which the stamp, flags and
        // price choice are read.
        String strPrefPrefix = context.getSessionPreferences("ProjectPrint").get( "strPrefPrefix", "" );

        // Only the true spec-reg flag differs from sendRFQ. It is passed through to
        // AddQuote_data.getQuoteData.
        RFQ hq = buildO4Header( strPrefPrefix, true, qts, mfg ); // Put the header data in it.
        hq.setLines( buildO4Lines( strPrefPrefix, qlRows ) ); // Fill in the lines.

        // If the quote has no lines then there is no point in completing.
        //
        if( hq.getLines() == null || hq.getLines().length == 0 ) {
           throw new HardStop( "Nothing to send." );
        }

        // Attempt to create the quote and send to HUE.  If it gets
        // returned as accepted, then we can attach all the necessary
        // data to this.
        //
        QuoteSubmitResponse resp = service.create( security.getIdentityQuotes(), hq );

        if( resp.isAccepted() ) {
           // Add the request envelope to the quotes own attachment list.
           //
           IAttachment att = quote.newAttachment( context );
           String strMessage = Util.getRequest( (Stub)service );
           att.setDescription("RFQ request sent to ***HUE***");
           att.setAttachment( strMessage.getBytes() );
           att.setFileName("HLI-HUE-REQ.xml");
           ((DBObject)att).save( context.getAnyConnection() );

             // Add the response envelope to the quotes own attachment list.
             //
           att = quote.newAttachment( context );
           strMessage = Util.getMessage( (Stub)service );
           att.setDescription("RFQ response received from ***HUE***");
           att.setAttachment( strMessage.getBytes() );
           att.setFileName("HLI-HUE-RESP.xml");
           ((DBObject)att).save( context.getAnyConnection() );


              String strFileName = quote.getDBID() + "-" + quote.getQuoteNumber();
              strFileName = StringExtras.removeChars( strFileName, " `~!@#$%^&*()_=+[]\\{}|;':\"/?,.<>" );

              service.addAttachment(
                 security.getIdentityQuotes(),
                 resp.getHUEDBID(),
                 resp.getHUEQuoteID(),
                                strFileName + ".pdf",
                                strFileName + ".pdf",
                                RWFile.readBytes( fileAttached[0] )
              );

              // Add other manually attached files.
              //
              for( int f = 0; f < fileAttached.length; f++ ) {
                 // Index 0 was already sent as the pdf above, so it is skipped to avoid sending it
                 // twice.
                 if( f > 0 ) {
                    File file = fileAttached[f];

                    service.addAttachment(
                        security.getIdentityQuotes(),
                        resp.getHUEDBID(),
                        resp.getHUEQuoteID(),
                        file.getName(),
                        file.getName(),
                        RWFile.readBytes( file )
                    );
                 }
              }


           service.submit( security.getIdentityQuotes(), resp.getHUEDBID(), resp.getHUEQuoteID() );
        }

       if( !resp.isAccepted() && !NString.blank( resp.getMessage() ) ) {
          throw new Exception(resp.getMessage());
       }

       return resp.isAccepted();
    }

    public boolean sendRFQ( UserContext context, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows,
                                                  File[] fileAttached ) throws Exception {
       this.context = context;
       this.qts     = qts;
       this.quote = (QUOTE) qts.getQuote();

       // Validation.
       //
       isQuoteValid( null );

        // Get the security object instance to find proper account data.
        //
        security = Security.getSecurity( context, mfg );

        String strPrefPrefix = context.getSessionPreferences("ProjectPrint").get( "strPrefPrefix", "" );

        // Only the false spec-reg flag differs from sendSpecificationRegistration.
        RFQ hq = buildO4Header( strPrefPrefix, false, qts, mfg ); // Put the header data in it.
        hq.setLines( buildO4Lines( strPrefPrefix, qlRows ) ); // Fill in the lines.

        // If the quote has no lines then there is no point in completing.
        //
        if( hq.getLines() == null || hq.getLines().length == 0 ) {
           throw new HardStop( "Nothing to send." );
        }

        // Attempt to create the quote and send to HUE.  If it gets
        // returned as accepted, then we can attach all the necessary
        // data to this.
        //
        QuoteSubmitResponse resp = service.create( security.getIdentityQuotes(), hq );

        if( resp.isAccepted() ) {
           // Add the request envelope to the quotes own attachment list.
           //
           IAttachment att = quote.newAttachment( context );
           String strMessage = Util.getRequest( (Stub)service );
           att.setDescription("RFQ request sent to ***HUE***");
           att.setAttachment( strMessage.getBytes() );
           att.setFileName("HLI-HUE-REQ.xml");
           ((DBObject)att).save( context.getAnyConnection() );

             // Add the response envelope to the quotes own attachment list.
             //
           att = quote.newAttachment( context );
           strMessage = Util.getMessage( (Stub)service );
           att.setDescription("RFQ response received from ***HUE***");
           att.setAttachment( strMessage.getBytes() );
           att.setFileName("HLI-HUE-RESP.xml");
           ((DBObject)att).save( context.getAnyConnection() );


              String strFileName = quote.getDBID() + "-" + quote.getQuoteNumber();
              strFileName = StringExtras.removeChars( strFileName, " `~!@#$%^&*()_=+[]\\{}|;':\"/?,.<>" );

              service.addAttachment(
                 security.getIdentityQuotes(),
                 resp.getHUEDBID(),
                 resp.getHUEQuoteID(),
                                strFileName + ".pdf",
                                strFileName + ".pdf",
                                RWFile.readBytes( fileAttached[0] )
              );

              // Add other manually attached files.
              //
              for( int f = 0; f < fileAttached.length; f++ ) {
                 // Index 0 was already sent as the pdf above, so it is skipped to avoid sending it
                 // twice.
                 if( f > 0 ) {
                    File file = fileAttached[f];

                    service.addAttachment(
                        security.getIdentityQuotes(),
                        resp.getHUEDBID(),
                        resp.getHUEQuoteID(),
                        file.getName(),
                        file.getName(),
                        RWFile.readBytes( file )
                    );
                 }
              }


           service.submit( security.getIdentityQuotes(), resp.getHUEDBID(), resp.getHUEQuoteID() );
        }

       if( !resp.isAccepted() && !NString.blank( resp.getMessage() ) ) {
          throw new Exception(resp.getMessage());
       }

       return resp.isAccepted();
    }

    /**
     * Build the header for the RFQ object that will be used.
     */
    RFQ buildHeader( Data data, AddQuote_data aod, boolean bSpecReg ) throws Exception {
        String strOSNumber = WorkgroupSetup.getInstance(context).getOSNumber( quote.getCreateTerritoryID() );

        RFQ hq = new RFQ();
        hq.setMyQuoteDBID( quote.getDBID() );
        hq.setMyQuoteID( conv( quote.getQuoteID() ) );
        hq.setMyQuoteNumber( quote.getFullQuoteNumber() );
        hq.setOSNumber( strOSNumber );
        hq.setProjectName( quote.getProject() );
        hq.setLocationCity( quote.getLocation() );
        hq.setLocationState( quote.getLocationState() );
        hq.setBidDate( conv( quote.getBidDate() ) );

        hq.setStamp( data.getStamp() );
        hq.setFrom( getWorkgroup() );

        // Get the CHSC_QUOTEMANUFACTURER object from the print parameters
        // so its remarks can be used as the notes.
        //
        CHSC_QUOTEMANUFACTURER qmSpecialization = null;
        // The first CHSC_QUOTEMANUFACTURER among the print parameters wins. If there is none, the
        // notes stay unset.
        for( Object o : data.getParmsV() ) {
            if( o instanceof CHSC_QUOTEMANUFACTURER ) {
                qmSpecialization = (CHSC_QUOTEMANUFACTURER)o;
                break;
            }
        }

        if( qmSpecialization != null ) {
            hq.setNotes( qmSpecialization.getRemarks() );
        }


        // Get the project alias list.
        //
        CHSC_PROJECT_ALIAS[] aalias = CHSC_PROJECT_ALIAS.getProjectAliasList( context.getAnyConnection(), quote.getParentDBID(), quote.getParentID() );
        // Aliases keep the order of the alias list. No aliases gives an empty array, not null.
        String[] astr = new String[ aalias.length ];
        for( int nIndex = 0; nIndex < aalias.length; nIndex++ ) {
            astr[ nIndex ] = aalias[ nIndex ].getProjectName();
        }
        hq.setProjectNameAlias( astr );

        // Get the specifiers.  Need to convert to a format HUE understands.
        //
        hq.setSpecifiers( getSpecifiers( qts ) );

        // Set the AddQuote specific data for HUE.  This will not appear in
        // the line items.
        //
        if( aod != null ) {
           hq.setData( aod.getQuoteData( bSpecReg ) );
        }

        return hq;
    }

    /**
     * @see QuoteTransmit#buildHeader
     */
    RFQ buildO4Header( String strPrefPrefix, boolean bSpecReg, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg ) throws Exception {
        String strOSNumber = WorkgroupSetup.getInstance(context).getOSNumber( quote.getCreateTerritoryID() );

        RFQ hq = new RFQ();
        hq.setMyQuoteDBID( quote.getDBID() );
        hq.setMyQuoteID( conv( quote.getQuoteID() ) );
        hq.setMyQuoteNumber( quote.getFullQuoteNumber() );
        hq.setOSNumber( strOSNumber );
        hq.setProjectName( quote.getProject() );
        hq.setLocationCity( quote.getLocation() );
        hq.setLocationState( quote.getLocationState() );
        hq.setBidDate( conv( quote.getBidDate() ) );

        // The stamp is read from the prefixed node, not the plain "ProjectPrint" node used for the
        // prefix itself.
        String strStamp = context.getSessionPreferences("ProjectPrint:" + strPrefPrefix).get("Stamp", "");

        hq.setStamp( strStamp );
        hq.setFrom( getWorkgroup() );

        // Get the CHSC_QUOTEMANUFACTURER object for this quote.
        //
        CHSC_QUOTEMANUFACTURER qmSpecialization = CHSC_QUOTEMANUFACTURER.getQuoteManufacturer( context.getAnyConnection(), qts.getQuote().getDBID(), qts.getQuote().getQuoteID(), mfg.getManufacturerID() );

        if( qmSpecialization != null ) {
            hq.setNotes( qmSpecialization.getRemarks() );
        }


        // Get the project alias list.
        //
        CHSC_PROJECT_ALIAS[] aalias = CHSC_PROJECT_ALIAS.getProjectAliasList( context.getAnyConnection(), quote.getParentDBID(), quote.getParentID() );
        String[] astr = new String[ aalias.length ];
        for( int nIndex = 0; nIndex < aalias.length; nIndex++ ) {
            astr[ nIndex ] = aalias[ nIndex ].getProjectName();
        }
        hq.setProjectNameAlias( astr );

        // Get the specifiers.  Need to convert to a format HUE understands.
        //
        hq.setSpecifiers( getO4Specifiers( qts, mfg ) );

        // Set the AddQuote specific data for HUE.  This will not appear in
        // the line items.
        //
        AddQuote_data quoteData = new AddQuote_data( null ); // We only want to use the data that is returned.
              quoteData.setEnergySolutions( context.getSessionPreferences("ProjectPrint:" + strPrefPrefix).get("EnergySolutions", false) );
              quoteData.setNationalAccount( context.getSessionPreferences("ProjectPrint:" + strPrefPrefix).get("NationalAccount", false) );

              hq.setData( quoteData.getQuoteData( bSpecReg ) );

        return hq;
    }

    /**
     * Build the RFQ lines from the quote rows, honouring the option,
     * zero suppression and manufacturer selections of the print data.
     */
    RFQLine[] buildLines() throws SQLException {
        // Which kinds of options are included in the quote.
        //
        boolean bQuoteOptions = data.getParmsS().contains("QUOTE_OPTIONS:");
        boolean bWinOptions = data.getParmsS().contains("WINNING_OPTIONS:");
        boolean bPendingOptions = data.getParmsS().contains("PENDING_OPTIONS:");
        boolean bSellPrice = data.getParmsS().contains("SELL_PRICE:");

        ArrayList<RFQLine> alQL = new ArrayList<RFQLine>();

        // This is set by the latest option header and applies to every row after it until the next
        // header. Abandoned and lost options are always hidden.
        boolean bInHide = false;

        for( IQuoteTransactionSetRow row : qts.getRows() ) {

            // Option headers are handled only outside specification registration. For a spec reg,
            // bInHide is never set, so every option row falls through to the normal filters below.
            // A header row is never itself sent as a line.
            if( row.isOptionAny() && !bIsSpecReg ) {
                // An option header decides whether the rows following it are hidden.
                //
                if( row.isOption() ) {
                    bInHide = !bQuoteOptions;
                }
                else if( row.isOptionPending() ) {
                    bInHide = !bPendingOptions;
                }
                else if( row.isOptionWin() ) {
                    bInHide = !bWinOptions;
                }
                else if( row.isOptionAbandoned() || row.isOptionLost() ) {
                    bInHide = true;
                }
                else {
                    bInHide = false;
                }
            }
            else if( bInHide ) {
                continue;
            }
            // Not a part or lot or accessory, skip it.
            //
            else if( !( row.isPart() || row.isLot() || row.isAcc() || row.isKitComponentOrLamp( true ) ) ) {
                continue;
            }
            // If the quantity is zero and we need to suppress zeros.
            //
            else if( data.suppressZeros()
                     && ( row.getQuantity() == null
                          || ( data.suppressZeros() && row.getQuantity().compareTo( BigDecimal.ZERO ) == 0 ) )
            ) {
                continue;
            }
            // Manufacturer not selected.
            //
            else if( !data.isSelectedMFG( row.getManufacturerID() ) ) {
                continue;
            }
            else {
                // Create the line item.
                //
                RFQLine ql = new RFQLine();
                alQL.add( ql );

                // Lot is tested before part, so a lot row is always sent with quantity 1 and code
                // "L", whatever its own quantity.
                if( row.isLot() ) {
                    ql.setQuoteLineCode("L");
                    ql.setQuantity( BigDecimal.ONE );
                }
                else if( row.isPart() ) {
                    ql.setQuantity( row.getQuantity() );
                }
                // Accessory or kit component or lamp.
                else if( row.isKitComponentOrLamp( true ) || row.isAcc() ) {
                    BigDecimal bdQty = row.getQuantity();
                    IQuoteTransactionSetRow rowKit = row.getKit();

                    if( rowKit != null ) {
                        // The kit quantity scales the per-kit count. For example 2 lamps per
                        // fixture in a kit of 10 fixtures sends 20.
                        bdQty = BDMath.multiply( bdQty, rowKit.getQuantity() );
                    }

                    ql.setQuantity( bdQty );
                }

                // Use the quote line's UID as the line key.
                //
                ql.setMyLineUID(
                    conv(
                            row.getQuoteLine()
                               .getLineUID()
                    )
                );


                ql.setFixtureType( row.getType() );

                // Convert the HLI brand to proper brand for quote.
                //
                ql.setMyManufacturerID( BrandMapping.getInstance().getHUEBrand(context, row.getManufacturerID()) );
                ql.setCatalogNumber( row.getPartNumber() );
                ql.setDescription( row.getDescription() );

                // Normalize the line note before it goes into the XML.
                //
                ql.setNotes( Internet.normalize(row.getLineNote()) );

                // The target price is either the sell price or the manufacturer target, chosen by
                // the SELL_PRICE print parameter.
                if( bSellPrice ) {
                    ql.setTargetPrice( row.getSell() );
                }
                else {
                    ql.setTargetPrice( row.getMFGTarget() );
                }
            }
        }

        // Copy the list into an array.
        //
        RFQLine[] lines = new RFQLine[ alQL.size() ];
        for( int nIndex = 0; nIndex < lines.length; nIndex++ ) {
            lines[ nIndex ] = alQL.get( nIndex );
        }

        return lines;
    }

    RFQLine[] buildO4Lines( String strPrefPrefix, List<IQuoteTransactionSetRow> qlRows
    ) throws Exception {
       // The choice between sell price and manufacturer target comes from preferences here, not
       // from print parameters.
       boolean bSellPrice = context.getSessionPreferences("ProjectPrint:" + strPrefPrefix).get("UseSellPrice", false);

       ArrayList<RFQLine> alQL = new ArrayList<RFQLine>();

       for( IQuoteTransactionSetRow row : qlRows ) {
          // Create the line item.
          //
          RFQLine ql = new RFQLine();
          alQL.add( ql );

          // No filtering is done here; the caller picks the rows. A row that is none of lot, part,
          // accessory or kit component gets a line with no quantity.
          if( row.isLot() ) {
             ql.setQuoteLineCode("L");
             ql.setQuantity( BigDecimal.ONE );
          }
          else if( row.isPart() ) {
             ql.setQuantity( row.getQuantity() );
          }
         // Accessory or kit component or lamp.
          else if( row.isKitComponentOrLamp( true ) || row.isAcc() ) {
             BigDecimal bdQty = row.getQuantity();
             IQuoteTransactionSetRow rowKit = row.getKit();

             if( rowKit != null ) {
                // The kit quantity scales the per-kit count. For example 2 lamps per fixture in a
                // kit of 10 fixtures sends 20.
                bdQty = BDMath.multiply( bdQty, rowKit.getQuantity() );
             }

             ql.setQuantity( bdQty );
          }

          // Use the quote line's UID as the line key.
          //
          ql.setMyLineUID(
              conv(
                   row.getQuoteLine()
                      .getLineUID()
              )
          );


          ql.setFixtureType( row.getType() );

              // Convert the HLI brand to proper brand for quote.
              //
          ql.setMyManufacturerID( BrandMapping.getInstance().getHUEBrand(context, row.getManufacturerID()) );
          ql.setCatalogNumber( row.getPartNumber() );
          ql.setDescription( row.getDescription() );

      // Normalize the line note before it goes into the XML.
      //
          ql.setNotes( Internet.normalize(row.getLineNote()) );

          if( bSellPrice ) {
             ql.setTargetPrice( row.getSell() );
          }
          else {
             ql.setTargetPrice( row.getMFGTarget() );
          }
       }

       // Copy the list into an array.
       //
       RFQLine[] lines = new RFQLine[ alQL.size() ];
       for( int nIndex = 0; nIndex < lines.length; nIndex++ ) {
          lines[ nIndex ] = alQL.get( nIndex );
       }

       return lines;
    }

    /**
     * A null date stays null, so a missing bid date is sent as absent. Otherwise the calendar uses
     * the default time zone.
     */
    Calendar conv( Date data ) {
        Calendar cal = null;

        if( data != null ) {
            cal = Calendar.getInstance();
            cal.setTime( data );
        }

        return cal;
    }

    /**
     * Whole quote and line IDs are sent as decimals with scale 0, for example 42 becomes 42.
     */
    BigDecimal conv( int n ) {
        return new BigDecimal(n);
    }

    Party[] getO4Specifiers( IQuoteTransactionSet tset, CHSC_MANUFACTURERS mfg ) throws Exception {
        ArrayList<Party> al = new ArrayList<Party> ();

        // Specifiers without a distributor ID are dropped, so the account lookup always receives
        // an ID. The manufacturer comes from the argument, unlike getSpecifiers.
        for( ICustomerWithRole cwr : tset.getSpecifiers() ) {
            // Skip specifiers without a distributor ID.
            //
            if( NString.blank(cwr.getDistributorID()) ) {
                continue;
            }

            // Create a new Party().
            //
            Party p = new Party();
            al.add( p );

            p.setRole( cwr.getRole() );
            p.setName( cwr.getFreeFormDescription() );
            p.setAccount( this.getAccountNumber( tset, cwr.getDistributorID(), mfg.getManufacturerID() ) );
        }

        Party[] specifiers = new Party[ al.size() ];
        for( int nIndex = 0; nIndex < specifiers.length; nIndex++ ) {
            specifiers[ nIndex ] = al.get( nIndex );
        }

        return specifiers;
    }

    Party[] getSpecifiers( IQuoteTransactionSet tset ) throws Exception {
        ArrayList<Party> al = new ArrayList<Party> ();

        for( ICustomerWithRole cwr : tset.getSpecifiers() ) {
            // Skip specifiers without a distributor ID.
            //
            if( NString.blank(cwr.getDistributorID()) ) {
                continue;
            }

            // Create a new Party().
            //
            Party p = new Party();
            al.add( p );

            p.setRole( cwr.getRole() );
            p.setName( cwr.getFreeFormDescription() );
            // The account is looked up against the manufacturer of the print data.
            p.setAccount( this.getAccountNumber( tset, cwr.getDistributorID(), data.getManufacturer().getManufacturerID() ) );
        }

        Party[] specifiers = new Party[ al.size() ];
        for( int nIndex = 0; nIndex < specifiers.length; nIndex++ ) {
            specifiers[ nIndex ] = al.get( nIndex );
        }

        return specifiers;
    }

    /**
     * This returns null when no distributor account exists for the pair, and that null is sent as
     * the party's account.
     */
    String getAccountNumber( IQuoteTransactionSet tset, String strDistributorID, String strManufacturerID ) throws SQLException {
        String strAccount = null;

        CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount( tset.getContext(), strDistributorID, strManufacturerID );
        if( acct != null ) {
            strAccount = acct.getAccountNumber();
        }
        return strAccount;
    }

    /**
     * Build the sending workgroup from the assigned territory, with the
     * quoter as its contact.
     */
    Party getWorkgroup() throws SQLException {
        Party party = null;

        // Without an assigned territory there is no sending workgroup, and From is set to null.
        CHSC_TERRITORY trty = context.getAssignedTerritory();
        if( trty != null ) {
            party = PartyFactory.getInstance().getPartyFrom( context, trty );

            // Put the quoters name in for reference.
            //
            Contact[] contacts = new Contact[1];
            contacts[0]= new Contact();
            contacts[0].setRole("Quoter");
            // The quoter's user ID is the fallback. It is replaced, together with the name and
            // e-mail, when the user record is found.
            contacts[0].setID( qts.getQuote().getQuoterUserID() );

            CHSC_USERS user = CHSC_USERS.getUser( context, qts.getQuote().getQuoterUserID() );

            if( user != null ) {
                contacts[0].setFullName( user.getFullName() );
                contacts[0].setEMail( user.getEMail() );
                contacts[0].setID( user.getUserID() );
            }

            // Add the contact to the quote.
            //
            party.setContacts( contacts );
        }

        return party;
    }

    /**
     * This only affects option handling in buildLines.
     */
    public void setSpecReg( boolean bSpec ) {
        bIsSpecReg = bSpec;
    }

    /**
     * Messages are joined with newlines so that more checks can add to the same dialog or HardStop
     * text.
     */
    public boolean isQuoteValid( Component cmp) throws Exception {
        boolean bQuoteIsValid = true;
        String strMessage = "";

        if( NString.isBlank(quote.getProject()) ) {
            bQuoteIsValid = false;
            strMessage += "Project name is required.  Please enter a project name for the quote.\n";
        }

        if( !bQuoteIsValid ) {
            if( cmp == null ) {
                throw new HardStop(strMessage);
            }
            else {
                Message.msg( cmp, "Quote Validation", strMessage );
            }
        }
        return bQuoteIsValid;
    }
}
