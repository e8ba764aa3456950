package ingen.oasis.specialization.hue.orders;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import norian.json.JArray;
import norian.json.JObject;
import norian.math.BDMath;
import norian.util.NString;

public class Util {
	
	/**
	 * Resolves the first ";"-separated entry of the manufacturer's specialization. An unknown
	 * manufacturer returns the input ID unchanged, but a known one with a null specialization
	 * returns null.
	 */
	public static String getHUEManufacturerID(UserContext context, String strManufacturerID) throws SQLException {
		CHSC_MANUFACTURERS  mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context,strManufacturerID);
		if (mfg != null) {
			strManufacturerID = mfg.getSpecialization();
			if (strManufacturerID != null) {
				// With "A;B" this returns "A". If tokenizing gives no entries, the whole
				// specialization string is returned.
				String[] astr = NString.tokenize(strManufacturerID, ";");
				if (astr != null) {
					if (astr.length > 0) {
						strManufacturerID = astr[0];
					}
				}
			}
		}
		return strManufacturerID;
	}
	
	/**
	 * Distinct ORDER_NUMBER values from salesItemData, in first-seen order. -1 is never included.
	 */
	public static ArrayList<Integer> getSONumbers(JObject joDoc) {
		ArrayList<Integer> alSONumbers = new ArrayList<Integer>();
		for ( JObject joEntry : joDoc.getJObjectIteratorForKey("salesItemData") ) {
			int nEntrySONumber = joEntry.getIntegerForKey("ORDER_NUMBER");
			if ( nEntrySONumber != -1 && !alSONumbers.contains(nEntrySONumber) ) {
				alSONumbers.add(nEntrySONumber);
			}
		}
		return alSONumbers;
	}

	/**
	 * -1 for nSONumber matches every order. -1 for nItemNumber takes the ITEM_NUMBER of the first
	 * candidate, so the first entry of the order is returned. Returns null when nothing matches.
	 */
	public static JObject getItem(JObject joDoc, int nSONumber, int nItemNumber) {
		JObject joItem = null;
		for ( JObject joEntry : joDoc.getJObjectIteratorForKey("salesItemData") ) {
			int nEntrySONumber = joEntry.getIntegerForKey("ORDER_NUMBER");
			if ( nSONumber != nEntrySONumber && nSONumber != -1 ) continue;
			int nEntrySAPLineNumber = joEntry.getIntegerForKey("ITEM_NUMBER");
			if ( nItemNumber == -1 ) nItemNumber = nEntrySAPLineNumber;
			if ( nEntrySAPLineNumber == nItemNumber ) {
				joItem = joEntry;
				break;
			}
		}
		return joItem;
	}
	
	/**
	 * -1 for nSONumber returns every entry under strKey, whatever its order number.
	 */
	public static JArray getItemsForSONumber(JObject joDoc, int nSONumber, String strKey) {
		JArray jaItems = new JArray();
		for ( JObject joEntry : joDoc.getJObjectIteratorForKey(strKey) ) {
			int nEntrySONumber = joEntry.getIntegerForKey("ORDER_NUMBER");
			if ( nSONumber == -1 ) {
				jaItems.add(joEntry);
				continue;
			}
			if ( nSONumber == nEntrySONumber ) {
				jaItems.add(joEntry);
			}
		}
		return jaItems;
	}
	
	public static JObject getItemAtLineNumber(JObject joDoc, int nSONumber, int nItemNumber) {
		JObject joItem = null;
		for ( JObject joEntry : joDoc.getJObjectIteratorForKey("salesItemData") ) {
			int nEntrySONumber = joEntry.getIntegerForKey("ORDER_NUMBER");
			if ( nSONumber != nEntrySONumber && nSONumber != -1 ) continue;
			int nEntrySAPLineNumber = joEntry.getIntegerForKey("ITEM_NUMBER");
			if ( nItemNumber == -1 ) nItemNumber = nEntrySAPLineNumber;
			if ( nEntrySAPLineNumber == nItemNumber ) {
				joItem = joEntry;
				break;
			}
		}
		return joItem;
	}
	
	/*
	 * Returns a JArray holding the first JObject matching the nItemNumber
	 */
	public static JArray getMatchingItemsForLineNumber(JArray jaDoc, int nItemNumber) {
		JArray jaItems = new JArray();
		for (int nIndex = 0; nIndex < jaDoc.getSize(); nIndex++ ) {
			JObject joEntry = jaDoc.getObject(nIndex);
			int nEntrySAPLineNumber = joEntry.getIntegerForKey("ITEM_NUMBER");
			if ( nEntrySAPLineNumber == nItemNumber ) {
				jaItems.add(joEntry);
				break;
			}
		}
		return jaItems;
	}
	
	/*
	 * Returns the JObject matching the nSONumber and the nItemNUmber
	 */
	public static JObject getItemAtLineNumber(JArray jaDoc, int nSONumber, int nItemNumber) {
		JObject joItem = null;
		for (int nIndex = 0; nIndex < jaDoc.getSize(); nIndex++ ) {
			JObject joEntry = jaDoc.getObject(nIndex);
			int nEntrySONumber = joEntry.getIntegerForKey("ORDER_NUMBER");
			if ( nSONumber != nEntrySONumber && nSONumber != -1 ) continue;
			int nEntrySAPLineNumber = joEntry.getIntegerForKey("ITEM_NUMBER");
			if ( nItemNumber == -1 ) nItemNumber = nEntrySAPLineNumber;
			if ( nEntrySAPLineNumber == nItemNumber ) {
				joItem = joEntry;
				break;
			}
		}
		return joItem;
	}
	
	/**
	 * Needs an exact order number, because -1 is not a wildcard here. Entries with a blank
	 * INVOICE_NUMBER never match.
	 */
	public static JObject getMatchingInvoiceItem(JArray jaDoc, int nSONumber, int nItemNumber, String strInvoiceNumber) {
		JObject joItem = null;
		for (int nIndex = 0; nIndex < jaDoc.getSize(); nIndex++ ) {
			JObject joEntry = jaDoc.getObject(nIndex);
			int nEntrySONumber = joEntry.getIntegerForKey("ORDER_NUMBER");
			if ( nSONumber == nEntrySONumber ) {
				String strEntryInvoice = joEntry.getStringForKey("INVOICE_NUMBER");
				if ( NString.isBlank(strEntryInvoice) ) continue;
				if ( NString.equals(strInvoiceNumber, strEntryInvoice) ) {
					int nEntrySAPLineNumber = joEntry.getIntegerForKey("ITEM_NUMBER");
					if ( nEntrySAPLineNumber == nItemNumber ) {
						joItem = joEntry;
						break;
					}
				}
			}
		}
		return joItem;
	}
	
	/*
	 * Returns a hashmap that the key is the parent ITEM NUMBER and it has an array
	 * of all the ship lines that map to that parent. Grab the first parent line number
	 * and go up.
	 * 
	 *  The first line that has the OAS_ORD_LIN will be the parent
	 */
	public static HashMap<Integer, SAPLineRelationship> getParentLines(JObject joDoc, int nSONumber) {
		// The tree is built only from this order's salesItemData. nSONumber -1 pools all orders.
		JArray jaSalesItemData = getItemsForSONumber(joDoc, nSONumber, "salesItemData");
		HashMap<Integer, SAPLineRelationship> hRelationships = new HashMap<Integer, SAPLineRelationship>();
		
		/*
		 * Determine a list of the OASIS Line IDs used in the output
		 * */
		ArrayList<Integer> alOASISLineNumbers = new ArrayList<Integer>();
		for (int nIndex = 0; nIndex < jaSalesItemData.getSize(); nIndex++) {
			JObject joEntry = jaSalesItemData.getObject(nIndex);
			int nOASISLineNumber = joEntry.getIntegerForKey("OAS_ORD_LIN");
			if (!alOASISLineNumbers.contains(nOASISLineNumber)){
				alOASISLineNumbers.add(nOASISLineNumber);
			}
		}
		
		// Each OASIS group is built separately. A SAP line key that appears in two groups is
		// overwritten by the later group when the results are merged.
		for (Integer integer : alOASISLineNumbers) {
			//For every OASIS Line number in the output
			int nOASISLineNumber = integer.intValue();
			//Get every SAP Line that corresponds to the OASIS line
			ArrayList<Integer> alSAPLineNumbers = new ArrayList<Integer>();
			for (int nIndex = 0; nIndex < jaSalesItemData.getSize(); nIndex++) {
				JObject joEntry = jaSalesItemData.getObject(nIndex);
				int nEntryOASISLineNumber = joEntry.getIntegerForKey("OAS_ORD_LIN");
				if (nEntryOASISLineNumber == nOASISLineNumber) {
					int nSAPLineNumber = joEntry.getIntegerForKey("ITEM_NUMBER");
					if (!alSAPLineNumbers.contains(nSAPLineNumber)) {
						alSAPLineNumbers.add(nSAPLineNumber);
					}
				}
			}
			
			/* If the OASIS line number is equal to -1, we have to build the tree a different way since there is no parent/child relationship
			 * 
			 * */
			if (nOASISLineNumber == -1) {
				//build differently, we cannot have children
				HashMap<Integer, SAPLineRelationship> hNewRelationships = buildSAPLineRelationships(jaSalesItemData, nSONumber, alSAPLineNumbers, nOASISLineNumber, false);
				for (Integer nSAPLineID : hNewRelationships.keySet()) {
					hRelationships.put(nSAPLineID, hNewRelationships.get(nSAPLineID));
				}
			} else {
				//If the OASIS line number is not -1, children are allowed
				HashMap<Integer, SAPLineRelationship> hNewRelationships = buildSAPLineRelationships(jaSalesItemData, nSONumber, alSAPLineNumbers, nOASISLineNumber, true);
				for (Integer nSAPLineID : hNewRelationships.keySet()) {
					hRelationships.put(nSAPLineID, hNewRelationships.get(nSAPLineID));
				}
			}
		}
		
		//Remove duplicate shipping lines
		removeDuplicateShippingLines(joDoc, nSONumber, hRelationships);
		
		
		return hRelationships;
	}
	
	/**
	 * Sorts the caller's list in place. Ascending order is required: the lowest line becomes the
	 * parent, and each line is compared only with lines after it. isChildLine and isShipLine look
	 * only at this group's map.
	 */
	public static HashMap<Integer, SAPLineRelationship> buildSAPLineRelationships(JArray jaSalesItemData, int nSONumber, ArrayList<Integer> alSAPLineNumbers, int nOASISLineUID, boolean bCanHaveChildren) {
		HashMap<Integer, SAPLineRelationship> hRelationships = new HashMap<Integer, SAPLineRelationship>();
		Collections.sort(alSAPLineNumbers);
		boolean bProcessingChildLine = false;
		for (int nMainIndex = 0; nMainIndex < alSAPLineNumbers.size(); nMainIndex++) {
			int nSAPLineNumber = alSAPLineNumbers.get(nMainIndex);
			
			//Determine if this is a child record
			SAPLineRelationship relate = null;
			if (isChildLine(hRelationships, nSAPLineNumber)) {
				relate = getChildRelationship(hRelationships, nSAPLineNumber);
				// This flag is never reset. Once a child line is reached, no later line in this
				// group gets children, so a child never collects grandchildren.
				bProcessingChildLine = true;
			} else if (isShipLine(hRelationships, nSAPLineNumber)){
				//skip this line if it is a ship line in a different relationship
				continue;
			} else {
				//if not a child record, then we get set it up as a new "parent" record
				relate = new SAPLineRelationship();
				relate.setSAPLineUID(nSAPLineNumber);
				relate.setOASISLineUID(nOASISLineUID);
				// The parent lists itself as a ship line, so isShipLine also reports parent lines.
				relate.addShipLine(nSAPLineNumber);
				hRelationships.put(nSAPLineNumber, relate);
			}
			
			//now, go through each line after this line and determine if it a ship line or a child line to this line
			for (int nInnerIndex = nMainIndex + 1; nInnerIndex < alSAPLineNumbers.size(); nInnerIndex++) {
				int nNextSAPLineNumber = alSAPLineNumbers.get(nInnerIndex);
				
				//Skip lines already assigned as ship lines
				if (isShipLine(hRelationships, nNextSAPLineNumber)) {
					continue;
				}
				
				//We need to ensure that children on the parent are captured, including if the parent has no children
				//the first check is important to avoid going down the party chain and grabbing a grandchild.
				//the second check is important to avoid grabbing child lines for OASIS Line Number -1
				if (!bProcessingChildLine && bCanHaveChildren && isChildLineToParent(jaSalesItemData, nSONumber, nSAPLineNumber, nNextSAPLineNumber)) {
					//We need to ensure that the child line is not also a "ship line"...if it is, it's not really a child line--
					// it's a ship line that matches different parents
					boolean bIsChild = true;
					// This is non-null only because the guard excludes child processing. At that
					// point relate is a parent stored in the map.
					SAPLineRelationship parentRelate = hRelationships.get(nSAPLineNumber); //For all intents and purposes, this parent relationship is the same as 'relate'
					HashMap<Integer, SAPLineRelationship> hChildren = parentRelate.getChildren();
					for(SAPLineRelationship childRelate : hChildren.values()) {
						// A line with the same product as an existing child is left out here. That
						// child picks it up as a ship line when the outer loop reaches it.
						if (isShipLineToParent(jaSalesItemData, nSONumber, childRelate.getSAPLineID(), nNextSAPLineNumber)) {
							bIsChild = false;
							break;
						}
					}
					if (bIsChild) {
						SAPLineRelationship childRelate = new SAPLineRelationship();
						childRelate.setSAPLineUID(nNextSAPLineNumber);
						childRelate.setOASISLineUID(nOASISLineUID);
						childRelate.addShipLine(nNextSAPLineNumber);
						relate.addChild(nNextSAPLineNumber, childRelate);
					}
				}
				// This is the exact inverse of isChildLineToParent, so a line added as a child is
				// never also added as a ship line of the same parent.
				if (isShipLineToParent(jaSalesItemData, nSONumber, nSAPLineNumber, nNextSAPLineNumber)) {
					relate.addShipLine(nNextSAPLineNumber);
				}
			}
			
		}
		return hRelationships;
	}
	
	public static boolean isChildLine(HashMap<Integer, SAPLineRelationship> hRelationships, int nSAPLineNumber) {
		boolean isChildLine = false;
		for (SAPLineRelationship relate : hRelationships.values()) {
			if (relate.getChildren().containsKey(nSAPLineNumber)) {
				isChildLine = true;
				break;
			}
		}
		return isChildLine;
	}
	
	public static boolean isShipLine(HashMap<Integer, SAPLineRelationship> hRelationships, int nSAPLineNumber) {
		boolean bShipLine = false;
		for (SAPLineRelationship relate : hRelationships.values()) {
			if (relate.getShipmentLines().contains(nSAPLineNumber)) {
				bShipLine = true;
				break;
			}
			HashMap<Integer, SAPLineRelationship> hChildren = relate.getChildren();
				for(SAPLineRelationship childRelate : hChildren.values()) {
					if (childRelate.getShipmentLines().contains(nSAPLineNumber)) {
						bShipLine = true;
						break;
					}
				}
		}
		return bShipLine;
	}
	
	/**
	 * Returns the nested child object itself, not a copy, so ship lines added to it stay in the
	 * tree.
	 */
	public static SAPLineRelationship getChildRelationship(HashMap<Integer, SAPLineRelationship> hRelationships, int nSAPChildLineNumber) {
		for(SAPLineRelationship relate : hRelationships.values()) {
			if (relate.getChildren().containsKey(nSAPChildLineNumber)) {
				HashMap<Integer, SAPLineRelationship> hChildren = relate.getChildren();
				return hChildren.get(nSAPChildLineNumber);
			}
		}
		return null;
	}
	
	/**
	 * Both line numbers must exist in jaDoc for nSONumber. The product key is CAT_ID if it is not
	 * blank, otherwise PRODUCT_DESCRIPTION, followed by PRODUCT_NUMBER. With CAT_ID "A1" and
	 * PRODUCT_NUMBER "500" the key is "A1500".
	 */
	public static boolean isChildLineToParent(JArray jaDoc, int nSONumber, int nParentSAPLineNumber, int nChildSAPLineNumber) {
		JObject joParentLine = Util.getItemAtLineNumber(jaDoc, nSONumber, nParentSAPLineNumber);
		JObject joChildLine = Util.getItemAtLineNumber(jaDoc, nSONumber, nChildSAPLineNumber);
		
		String strParentProduct = "";
		if (!NString.isBlank(joParentLine.getStringForKey("CAT_ID"))){
			strParentProduct = joParentLine.getStringForKey("CAT_ID");
		} else {
			strParentProduct = joParentLine.getStringForKey("PRODUCT_DESCRIPTION");
		}
		strParentProduct += joParentLine.getStringForKey("PRODUCT_NUMBER");
		
		String strChildProduct = "";
		if (!NString.isBlank(joChildLine.getStringForKey("CAT_ID"))) {
			strChildProduct = joChildLine.getStringForKey("CAT_ID");
		} else {
			strChildProduct = joChildLine.getStringForKey("PRODUCT_DESCRIPTION");
		}
		strChildProduct += joChildLine.getStringForKey("PRODUCT_NUMBER");
		
		// A child is any later line whose product key is not similar to the parent's.
		return !ixraren.chs.plu.Util.isSimilar(strParentProduct, strChildProduct);
	}
	
	/*
	 * Returns true when the two lines carry a similar product
	 */
	public static boolean isShipLineToParent(JArray jaDoc, int nSONumber, int nParentSAPLineNumber, int nChildSAPLineNumber) {
		JObject joParentLine = Util.getItemAtLineNumber(jaDoc, nSONumber, nParentSAPLineNumber);
		JObject joChildLine = Util.getItemAtLineNumber(jaDoc, nSONumber, nChildSAPLineNumber);
		
		String strParentProduct = "";
		if (!NString.isBlank(joParentLine.getStringForKey("CAT_ID"))){
			strParentProduct = joParentLine.getStringForKey("CAT_ID");
		} else {
			strParentProduct = joParentLine.getStringForKey("PRODUCT_DESCRIPTION");
		}
		strParentProduct += joParentLine.getStringForKey("PRODUCT_NUMBER");
		
		String strChildProduct = "";
		if (!NString.isBlank(joChildLine.getStringForKey("CAT_ID"))) {
			strChildProduct = joChildLine.getStringForKey("CAT_ID");
		} else {
			strChildProduct = joChildLine.getStringForKey("PRODUCT_DESCRIPTION");
		}
		strChildProduct += joChildLine.getStringForKey("PRODUCT_NUMBER");
		
		return ixraren.chs.plu.Util.isSimilar(strParentProduct, strChildProduct);
	}
	
	/*
	 * Removes the Line numbers that represent something like the UNBPOD that has 
	 * the same tracking number and delivery date
	 */
	public static void removeDuplicateShippingLines(JObject joDoc, int nSONumber, HashMap<Integer, SAPLineRelationship> hRelationships) {
		for (SAPLineRelationship relationship : hRelationships.values()) {
			ArrayList<Integer> alDedupedShipmentLines = Util.removeDuplicateLines(joDoc, nSONumber, relationship.getShipmentLines());
			relationship.setShipLines(alDedupedShipmentLines);
			for (SAPLineRelationship childRelationship : relationship.getChildren().values()) {
				ArrayList<Integer> alDedupedChildShipmentLines = Util.removeDuplicateLines(joDoc, nSONumber, childRelationship.getShipmentLines());
				childRelationship.setShipLines(alDedupedChildShipmentLines);
			}
		}
	}
	
	/*
	 * Sums the QUANTITY of the relationship's ship lines (children are not included)
	 */
	public static BigDecimal getQuantity(SAPLineRelationship relationship, JObject joResult, int nSONumber) {
		// Each ship line must exist in joResult for nSONumber.
		BigDecimal bdQuantity = BigDecimal.ZERO;
		for (Integer nShipLineNumber : relationship.getShipmentLines()) {
			JObject joLine = Util.getItemAtLineNumber(joResult, nSONumber, nShipLineNumber);
			BigDecimal bdLineQty = joLine.getBigDecimalForKey("QUANTITY");
			bdQuantity = BDMath.add(bdQuantity, bdLineQty);
		}
		
		return bdQuantity;
	}
	
	public static ArrayList<Integer> removeDuplicateLines(JObject joDoc, int nSONumber, ArrayList<Integer> alShippingLineNumbers) {
		//For each Ship Line Number, look in the scheduleData
		JArray jaScheduleData = Util.getItemsForSONumber(joDoc, nSONumber, "scheduleData");
		ArrayList<Integer> alDedupedShipmentLines = new ArrayList<Integer>();
		// Maps tracking number plus CPSD to the line kept for that value. With tracking "T1" and
		// date "D1" the key is "T1D1".
		HashMap<String, Integer> hCompareValues = new HashMap<String, Integer>();
		for (Integer integer : alShippingLineNumbers) {
			int nSAPLineNumber = integer.intValue();
			String strTrackingNumber = "";
			String strDate = "";
			JObject joScheduleDataEntry = Util.getItemAtLineNumber(jaScheduleData, nSONumber, nSAPLineNumber);
			//If there is no schedule entry for the line, this will be null
			if ( joScheduleDataEntry != null ) {
				strTrackingNumber = joScheduleDataEntry.getStringForKey("TRACKING_NUMBER");
				strDate = joScheduleDataEntry.getStringForKey("CPSD");
			}
			String strCompareValue = strTrackingNumber + strDate;
			if (NString.isBlank(strCompareValue)) {
				//Without a tracking number or date there is nothing to compare, so keep the line
				alDedupedShipmentLines.add(nSAPLineNumber);
				continue;
			}
			if (!hCompareValues.containsKey(strCompareValue)) {
				hCompareValues.put(strCompareValue, nSAPLineNumber);
			} else {
				// With lines 10 and 20 sharing a key, 20 is kept and 10 is dropped.
				if (nSAPLineNumber > hCompareValues.get(strCompareValue)) {
					//If we get a match (i.e. a line that looks like a duplicate)
					//keep the highest line number
					hCompareValues.put(strCompareValue, nSAPLineNumber);
				}
			}
		}
		
		for (int nSAPLineNumbers : hCompareValues.values()) {
			alDedupedShipmentLines.add(nSAPLineNumbers);
		}
		return alDedupedShipmentLines;
	}
	
	/**
	 * Holds a SAP line, the OASIS line it came from, its ship lines (including itself) and its
	 * child lines keyed by SAP line number. IDs default to -1.
	 */
	public static class SAPLineRelationship {
		int nOASIS_Line_UID = -1;
		int nSAP_Line_ID = -1;
		ArrayList<Integer> alSAPShipmentLineNumbers = new ArrayList<Integer>();
		HashMap<Integer, SAPLineRelationship> hChildren = new HashMap<Integer, SAPLineRelationship>();
		
		public SAPLineRelationship(){}
		
		public int getOASISLineUID() {
			return this.nOASIS_Line_UID;
		}
		
		public int getSAPLineID() {
			return this.nSAP_Line_ID;
		}
		
		/**
		 * This is the live list. Changes made through it change the relationship.
		 */
		public ArrayList<Integer> getShipmentLines() {
			return alSAPShipmentLineNumbers;
		}
		
		public HashMap<Integer, SAPLineRelationship> getChildren() {
			return hChildren;
		}
		
		public void setOASISLineUID(int nVal) {
			this.nOASIS_Line_UID = nVal;
		}
		
		public void setSAPLineUID(int nVal) {
			this.nSAP_Line_ID = nVal;
		}
		
		public void addShipLine(int nVal) {
			this.alSAPShipmentLineNumbers.add(nVal);
		}
		
		/**
		 * Replaces the list reference instead of copying it.
		 */
		public void setShipLines(ArrayList<Integer> alValues) {
			this.alSAPShipmentLineNumbers = alValues;
		}
		
		public void addChild(int nSAPLineID, SAPLineRelationship rel) {
			hChildren.put(nSAPLineID, rel);
		}
	}
}
