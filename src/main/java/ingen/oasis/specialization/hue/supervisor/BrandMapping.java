/*
 * Maps between manufacturer records and brand codes, and derives the SAP sales organization and
 * division for a brand. getHUEBrand reads a manufacturer's specialization. getSalesOrg and
 * getSalesDiv take an explicit SAP brand if one is given; otherwise they derive the brand from a
 * manufacturer through getHUEBrand and then getSAPBrandForChild, and pick codes from fixed brand
 * lists. The reverse map from brand to manufacturer ID is built once per instance on first use and
 * then cached. The instance is a lazily created shared singleton, and isCanada chooses between the
 * US and CA organization for one group of brands.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.specialization.hue.supervisor.client.BrandInformation;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.sql.SQLException;
import java.util.HashMap;

import norian.util.NString;

public class BrandMapping
{
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	static BrandMapping one;
	/**
	 * Cache from brand to manufacturer ID. It stays null until the first getOASISManufacturer call
	 * fills it and is never refreshed, so manufacturers changed later are not seen by this
	 * instance.
	 */
	HashMap<String,String> hHUEToOASIS = null;

	public static BrandMapping getInstance()
	{
		if( one == null )
			one = new BrandMapping();
		return one;
	}
	public String getHUEBrand( UserContext context, String strManufacturerID ) throws SQLException
	{
		CHSC_MANUFACTURERS mfgT = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer( context, strManufacturerID );
		String specialization = mfgT.getSpecialization();
		// Splitting happens only when a semicolon appears after the first character; for example
		// "ALB;X" yields "ALB", and a value without a semicolon is returned whole. The result is
		// null when the manufacturer has no specialization.
		if( specialization != null && specialization.indexOf( ";" ) > 0 )
		{
			String[] strs = NString.tokenize( specialization, ";" );
			if( strs.length >= 0 )
				specialization = strs[0];
		}
		return specialization;
	}

	public String getOASISManufacturer( UserContext context, String strHUEBrand ) throws SQLException
	{
		if( hHUEToOASIS == null )
		{
			hHUEToOASIS = new HashMap<String,String>();
			// Each non-blank specialization token becomes a key that points at this manufacturer's
			// ID.
			for( CHSC_MANUFACTURERS mfg : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization( context, "HLI-SAP%" ) )
			{
				String[] strs = NString.tokenize( mfg.getSpecialization(), ";" );
				if (strs != null)
				{
					for( String strB : strs )
						if( !NString.blank( strB ) )
							hHUEToOASIS.put( strB, mfg.getManufacturerID() );
				}
			}
			// This pass runs second, so when a token appears under both patterns, the manufacturer
			// from this list wins. For example, a token mapped to A by the first pass and to B
			// here ends up as B.
			for( CHSC_MANUFACTURERS mfg : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization( context, "HLI-HUE%" ) )
			{
				String[] strs = NString.tokenize( mfg.getSpecialization(), ";" );
				if (strs != null)
				{
					for( String strB : strs )
						if( !NString.blank( strB ) )
							hHUEToOASIS.put( strB, mfg.getManufacturerID() );
				}
			}
		}
		// An unknown brand returns null, and the context of the first call is the one that built
		// the cache.
		return hHUEToOASIS.get(strHUEBrand);
	}
	public CHSC_MANUFACTURERS getDefaultManufacturer( UserContext context ) throws SQLException
	{
		CHSC_MANUFACTURERS mfgR = null;
		// The loop keeps the latest record seen and stops at the first one with a blank parent
		// company; if none is blank, the last record in the list is returned.
		for( CHSC_MANUFACTURERS mfg : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization( context, "HLI-SAP%" ) )
		{
			mfgR = mfg;
			if( NString.blank( mfg.getParentCompany() ) )
				break;
		}
		// The second pattern is consulted only when the first returned no records; if both are
		// empty, the result is null.
		if( mfgR == null )
		{
			for( CHSC_MANUFACTURERS mfg : CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization( context, "HLI-HUE%" ) )
			{
				mfgR = mfg;
				if( NString.blank( mfg.getParentCompany() ) )
					break;
			}
		}
		return mfgR;
	}
	public static boolean isHLI( CHSC_MANUFACTURERS mfg )
	{
		// These are exact string matches on the specialization module, and only these three values
		// count.
		return NString.equals( mfg.getSpecializationModule(), "HLI-SAP" ) || NString.equals( mfg.getSpecializationModule(), "HLI-SAP (no send)" ) || NString.equals( mfg.getSpecializationModule(), "HLI-HUE" ); 
	}
	public static BrandInformation[] getActiveBrands()
	{
		// A new 22-entry array is built on each call. Every code here is handled by both
		// getSalesOrg and getSalesDiv, so a new brand needs an entry in all three places.
		BrandInformation arrBrands[] =
			{
					new BrandInformation( "ALB", "Albeo" ),
					new BrandInformation( "AAL", "Architectural Area Lighting" ),
					new BrandInformation( "BEAC", "Beacon Products" ),
					new BrandInformation( "COL", "Columbia Lighting" ),
					new BrandInformation( "COMP", "Compass Life Safety" ),
					new BrandInformation( "DAIN", "Daintree" ),
					new BrandInformation( "D-L", "Dual-Lite" ),
					new BrandInformation( "EVOL", "Evolve" ),
					new BrandInformation( "EVOL-RDW", "EvolveR" ),
					new BrandInformation( "EVOR", "Evolve Roadway" ),
					new BrandInformation( "EXO", "EXO Outdoor Lighting" ),
					new BrandInformation( "IMMR", "Immersion" ),
					new BrandInformation( "KIM", "Kim Lighting" ),
					new BrandInformation( "KV", "Kurt Versen" ),
					new BrandInformation( "LCT", "Lighting Controls" ),
					new BrandInformation( "LGD", "LightGrid" ),
					new BrandInformation( "LTCT", "LiteControl" ),
					new BrandInformation( "LUMI", "Lumination" ),
					new BrandInformation( "NXLC", "NX Lighting Controls" ),
					new BrandInformation( "PRES", "Prescolite" ),
					new BrandInformation( "TETF", "Tetra" ),
					new BrandInformation( "GELF", "GE LED Lamp Fixtures" )
			};
		return arrBrands;
	}
	public String getSalesOrg( UserContext context, String strOASISBrandID, String strSAPBrandID ) throws Exception
	{
		String strSaleOrg="";
		String strLookupBrandID = "";
		// An explicit SAP brand takes precedence; the manufacturer ID is used only when the SAP
		// brand is blank.
		if( !NString.isBlank( strSAPBrandID ) )
			strLookupBrandID = strSAPBrandID;
		else if( !NString.isBlank( strOASISBrandID ) )
		{
			strLookupBrandID = getHUEBrand( context, strOASISBrandID );
			if( NString.isBlank( strLookupBrandID ) )
			{
				// Could be a parent, use its first child's brand
				strLookupBrandID = getSAPBrandForChild( context, strOASISBrandID );
			}
		}
		// With no lookup brand, or a brand that is in none of the lists, the result stays empty.
		if( !NString.isBlank( strLookupBrandID ) )
		{
	 		// For example, SAP brand KIM gives C510 regardless of the Canada preference, and LTCT
	 		// gives C550.
	 		if( "AAL".equals( strLookupBrandID ) // Architectural Area Lighting
					|| "PRES".equals( strLookupBrandID ) // Prescolite
					|| "NXLC".equals( strLookupBrandID ) // NX
					|| "COMP".equals( strLookupBrandID ) // Compass
					|| "D-L".equals( strLookupBrandID ) // Dual-Lite
					|| "BEAC".equals( strLookupBrandID ) // Beacon
					|| "COL".equals( strLookupBrandID )  // Columbia
					|| "KIM".equals( strLookupBrandID )  // Kim Lighting
					|| "KV".equals( strLookupBrandID )  // Kurt Versen
					|| "EXO".equals( strLookupBrandID ) // EXO Outdoor Lighting
				)
			{
				strSaleOrg = "C510";
			}
			else if(  "ALB".equals( strLookupBrandID ) // Albeo
					|| "LUMI".equals( strLookupBrandID ) // Lumination
					|| "IMMR".equals( strLookupBrandID ) // Immersion
					|| "EVOL".equals( strLookupBrandID ) // EVOLVE
					|| "TETF".equals( strLookupBrandID ) // Tetra
					|| "DAIN".equals( strLookupBrandID ) // Daintree
					|| "LCT".equals( strLookupBrandID ) // LCT 
					|| "LGD".equals( strLookupBrandID ) // LGD Light Grid
					|| "EVOR".equals( strLookupBrandID ) // Evolve Roadway
					|| "EVOL-RDW".equals( strLookupBrandID ) // EvolveR
					|| "GELF".equals( strLookupBrandID ) // GE LED Lamp Fixtures
				)
			{
				// Sales Org for US or CA based on HUBB_SAP_CANADA
				if( isCanada( context ) )
				{
					// The code is 1CA1 only when HUBB_SAP_CANADA is exactly Y; brand ALB with the
					// preference at N gives 1US1.
					strSaleOrg = "1CA1";
				}
				else
				{
					strSaleOrg = "1US1";
				}
			}
			else if (  "LTCT".equals( strLookupBrandID ) // LTCT LiteControl
					)
			{
				strSaleOrg = "C550";
			}
			else
				strSaleOrg = "";
		}			
		return strSaleOrg;
	}
	// Sales division is 50, 51 or 5M
	public String getSalesDiv( UserContext context, String strOASISBrandID, String strSAPBrandID ) throws Exception
	{
		String strSaleDiv="";
		String strLookupBrandID = "";
		// The lookup brand is resolved exactly as in getSalesOrg.
		if( !NString.isBlank( strSAPBrandID ) )
			strLookupBrandID = strSAPBrandID;
		else if( !NString.isBlank( strOASISBrandID ) )
		{
			strLookupBrandID = getHUEBrand( context, strOASISBrandID );
			if( NString.isBlank( strLookupBrandID ) )
			{
				// Could be a parent, use its first child's brand
				strLookupBrandID = getSAPBrandForChild( context, strOASISBrandID );
			}
		}
			
		if( !NString.isBlank( strLookupBrandID ) )
		{
	 		// The groups differ from getSalesOrg: LGD, EVOR and EVOL-RDW share the 1US1/1CA1
	 		// organization with ALB, but here they get division 51 while ALB gets 50.
	 		if( "AAL".equals( strLookupBrandID ) // Architectural Area Lighting
					|| "PRES".equals( strLookupBrandID ) // Prescolite
					|| "NXLC".equals( strLookupBrandID ) // NX
					|| "COMP".equals( strLookupBrandID ) // Compass
					|| "D-L".equals( strLookupBrandID ) // Dual-Lite
					|| "BEAC".equals( strLookupBrandID ) // Beacon
					|| "COL".equals( strLookupBrandID )  // Columbia
					|| "KIM".equals( strLookupBrandID )  // Kim Lighting
					|| "KV".equals( strLookupBrandID )  // Kurt Versen
					|| "EXO".equals( strLookupBrandID ) // EXO Outdoor Lighting
					|| "ALB".equals( strLookupBrandID ) // Albeo
					|| "LUMI".equals( strLookupBrandID ) // Lumination
					|| "IMMR".equals( strLookupBrandID ) // Immersion
					|| "EVOL".equals( strLookupBrandID ) // EVOLVE
					|| "TETF".equals( strLookupBrandID ) // Tetra
					|| "DAIN".equals( strLookupBrandID ) // Daintree
					|| "LCT".equals( strLookupBrandID ) // LCT 
					|| "GELF".equals( strLookupBrandID ) // GE LED Lamp Fixtures
				)
			{
				strSaleDiv = "50";
			}
			else if(  "LGD".equals( strLookupBrandID ) // Light Grid
					|| "EVOR".equals( strLookupBrandID ) // Evolve Roadway
					|| "EVOL-RDW".equals( strLookupBrandID ) // EvolveR
				)
			{
				strSaleDiv = "51";
			}
			else if (  "LTCT".equals( strLookupBrandID ) // LTCT Control
					)
			{
				strSaleDiv = "5M";
			}
			else
				strSaleDiv = "";
		}			
		return strSaleDiv;
	}
	public String getSAPBrandForChild( UserContext context, String strOASISBrandID ) throws Exception
	{
		String strLookupBrandID = "";
		// For a parent manufacturer, use the brand of its first child
		CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer( context, strOASISBrandID );
		// Only manufacturers that are parents, or flagged as parent shown, are followed;
		// otherwise, or when there are no children, the result is an empty string.
		if( mfg != null && ( mfg.isParent() || mfg.isParentShown() ) )
		{
			CHSC_MANUFACTURERS[] arrChildren = CHSC_MANUFACTURERS_Factory.getInstance().getChildManufacturers( context, strOASISBrandID );
			if( arrChildren != null && arrChildren.length > 0 )
			{
				// This uses the first child in the order the factory returns, and that child's
				// brand may itself be null.
				strOASISBrandID = arrChildren[0].getManufacturerID();
				strLookupBrandID = getHUEBrand( context, strOASISBrandID );
			}
		}

		return strLookupBrandID;
	}
	/**
	 * Only the exact value Y selects Canada. A missing preference defaults to N, and values such
	 * as y count as US.
	 */
	public boolean isCanada( UserContext context ) throws Exception
	{
		// Sales Org for CA or US based on HUBB_SAP_CANADA
		return context.getGlobalPreferences( null ).get("HUBB_SAP_CANADA", "N").equals( "Y" );
	}
}
