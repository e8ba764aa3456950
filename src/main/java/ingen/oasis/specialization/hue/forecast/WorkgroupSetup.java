/*
 * Holds one territory's forecast report flags for a manufacturer and stores them as a small
 * preferences XML attachment on that territory. The constructor finds the attachment by file name
 * and loads it. Setters change only memory, and save writes every flag back as Y or N, creating
 * the attachment the first time. The territory record is fetched on first use and cached for save.
 */
package ingen.oasis.specialization.hue.forecast;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.chs.supervisor.CHSC_TERRITORY_ATTACHMENTS;
import ixraren.util.PreferencesXML;

import norian.util.NString;

public class WorkgroupSetup {
	UserContext context;
	String strFile;
	String strTerritoryID;
	String strManufacturerID;
	boolean bSendQuote;
	boolean bSendOrder;
	boolean bPromptBeforeSending;
	boolean bSendTransactionInformation;
	boolean bSendBOM;
	boolean bSendSpecifiers;
	/**
	 * Cached by getTerritory and null until first needed.
	 */
	CHSC_TERRITORY trty=null;
	/**
	 * Null when the territory has no settings attachment yet, in which case save creates one.
	 */
	CHSC_TERRITORY_ATTACHMENTS att;
	public WorkgroupSetup(UserContext context,String strManufacturerID,String strTerritoryID) throws Exception {
		this.context=context;
		this.strTerritoryID=strTerritoryID;
		this.strManufacturerID=strManufacturerID;
		this.strFile="HUE_ForecastReportSettings.txt";
		this.att=CHSC_TERRITORY_ATTACHMENTS.getSpecializationAttachment(context,strTerritoryID,strFile);
		if(att!=null)
			loadSettings(att.getAttachment());
		else
			loadSettings(null);
	}
	/**
	 * Each flag is true only when its key holds exactly Y, so N, a missing key or any other text
	 * gives false. Null or one-byte input skips parsing and clears all six flags.
	 */
	public void loadSettings(byte[] bytes) {
		if(bytes!=null && bytes.length>1) {
			// The bytes are decoded with the platform default charset, which matches the plain
			// getBytes call used in save.
			PreferencesXML xml = new PreferencesXML(new String(bytes));
			setSendQuote(NString.equals(xml.get("QuoteSelected"),"Y"));
			setSendOrder(NString.equals(xml.get("OrderSelected"),"Y"));
			setPromptBeforeSending(NString.equals(xml.get("PromptBeforeSending"),"Y"));
			setSendTransactionInformation(NString.equals(xml.get("SendTransactionInformation"),"Y"));
			setSendBOM(NString.equals(xml.get("SendBOM"),"Y"));
			setSendSpecifiers(NString.equals(xml.get("SendSpecifiers"),"Y"));
		} else {
			setSendQuote(false);
			setSendOrder(false);
			setPromptBeforeSending(false);
			setSendTransactionInformation(false);
			setSendBOM(false);
			setSendSpecifiers(false);
		}
	}
	public void save() throws Exception {
		CHSC_TERRITORY trty = getTerritory();
		// Nothing is written and no error is raised when the territory cannot be found or has a
		// blank ID.
		if(trty==null ||NString.blank(trty.getTerritoryID())) return;
		if(att==null) {
			// The new attachment is kept in the field, so later saves update it instead of
			// creating another.
			att = new CHSC_TERRITORY_ATTACHMENTS(context,getTerritory());
			att.setFileName(strFile);
			att.setDescription(strFile);
		}
		PreferencesXML xml = new PreferencesXML();
		String strOption;
		if(isSendQuote()) strOption="Y"; else strOption="N";
		xml.set("QuoteSelected", strOption);
		if(isSendOrder()) strOption="Y"; else strOption="N";
		xml.set("OrderSelected", strOption);
		if(isPromptBeforeSending()) strOption="Y"; else strOption="N";
		xml.set("PromptBeforeSending", strOption);
		if(isSendTransactionInformation()) strOption="Y"; else strOption="N";
		xml.set("SendTransactionInformation", strOption);
		if(isSendBOM()) strOption="Y"; else strOption="N";
		xml.set("SendBOM", strOption);
		if(isSendSpecifiers()) strOption="Y"; else strOption="N";
		xml.set("SendSpecifiers", strOption);
		
		att.setAttachment(xml.getXML().getBytes());
		att.save(context.getAnyConnection());
	}
	public String getTerritoryID() { return strTerritoryID; }
	public String getManufacturerID() { return strManufacturerID; }
	public boolean isSendQuote() { return bSendQuote; }
	public void setSendQuote(boolean b) { bSendQuote=b; }
	public boolean isSendOrder() { return bSendOrder; }
	public void setSendOrder(boolean b) { bSendOrder=b; }
	public boolean isPromptBeforeSending() { return bPromptBeforeSending; }
	public void setPromptBeforeSending(boolean b) { bPromptBeforeSending=b; }
	public boolean isSendTransactionInformation() { return bSendTransactionInformation; }
	public void setSendTransactionInformation(boolean b) { bSendTransactionInformation=b; }
	public boolean isSendBOM() { return bSendBOM; }
	public void setSendBOM(boolean b) { bSendBOM=b; }
	public boolean isSendSpecifiers() { return bSendSpecifiers; }
	public void setSendSpecifiers(boolean b) { bSendSpecifiers=b; }
	/**
	 * Loads the territory on the first call and reuses it afterwards, so this object never
	 * re-reads a changed territory record.
	 */
	public CHSC_TERRITORY getTerritory() throws Exception {
		if(trty==null) {
			trty=CHSC_TERRITORY.getTerritory(context, strTerritoryID);
		}
		return trty;
	}
}
