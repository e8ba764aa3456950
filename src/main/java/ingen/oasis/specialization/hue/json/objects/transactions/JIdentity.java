/*
 * Holds the identity block of a request as {"Identity":{...}}, with string fields named by
 * EIdentity. It is filled either from existing JSON through the constructor or from seven plain
 * values through buildJIdentity, which stores them in hmfields. Once hmfields is set, the
 * overridden getJObject rebuilds the wrapped object from it on each call. getIdentityObject and
 * getValueForKey read through the base getter.
 */
package ingen.oasis.specialization.hue.json.objects.transactions;

import ingen.oasis.specialization.hue.json.enums.EIdentity;
import ingen.oasis.specialization.hue.json.enums.EJComplexObjects;
import ingen.oasis.specialization.hue.json.enums.EJObjectType;
import ingen.oasis.specialization.hue.json.objects.AComplexJObject;
import ingen.oasis.specialization.hue.json.objects.ASimpleJObject;
import ingen.oasis.specialization.hue.json.objects.ISimpleJObject;

import java.util.HashMap;

import norian.json.JObject;

public class JIdentity extends AComplexJObject
{
	/**
	 * Null until buildJIdentity runs; its nullness decides whether getJObject rebuilds or returns
	 * the stored object.
	 */
	private HashMap<EIdentity,ISimpleJObject> hmfields;
	
	public JIdentity(JObject jIdentity) throws Exception
	{
		JObject id = new JObject();
		// Accepts both shapes: input lacking an "Identity" key is nested under one, so
		// {"DBID":"x"} becomes {"Identity":{"DBID":"x"}}.
		if(jIdentity.getObjectForKey("Identity")==null)
		{
			//Does nothing but modify structure
			id.set("Identity", jIdentity);
		}
		else
		{
			id = jIdentity;
		}
		jobject = id;
	}
	
	public JIdentity()
	{
		
	}
	
	public void buildJIdentity(String DBCode,String DBID,String FullName,String OSNumber,String Security,String UserID,String SessionID) throws Exception
	{
		hmfields = new HashMap<>();
		hmfields.put(EIdentity.DBCode,new ASimpleJObject(EIdentity.DBCode.getName(), DBCode, EIdentity.DBCode.getFieldType()));
		hmfields.put(EIdentity.DBID,new ASimpleJObject(EIdentity.DBID.getName(), DBID, EIdentity.DBID.getFieldType()));
		hmfields.put(EIdentity.FullName,new ASimpleJObject(EIdentity.FullName.getName(), FullName, EIdentity.FullName.getFieldType()));
		hmfields.put(EIdentity.OSNumber,new ASimpleJObject(EIdentity.OSNumber.getName(), OSNumber, EIdentity.OSNumber.getFieldType()));
		hmfields.put(EIdentity.Security,new ASimpleJObject(EIdentity.Security.getName(), Security, EIdentity.Security.getFieldType()));
		hmfields.put(EIdentity.UserID,new ASimpleJObject(EIdentity.UserID.getName(), UserID, EIdentity.UserID.getFieldType()));
		hmfields.put(EIdentity.Session,new ASimpleJObject(EIdentity.Session.getName(), SessionID, EIdentity.Session.getFieldType()));
		// Calls the override at once so jobject already holds the rebuilt structure.
		jobject = getJObject();
	}
	
	@Override
	public JObject getJObject() 
	{
		if(hmfields == null)
		{
			return super.getJObject();
		}
		JObject jIdentity = new JObject();
		// Rebuilds the object from hmfields on every call and overwrites jobject. Without
		// buildJIdentity the object given to the constructor is returned as it is.
		for(EIdentity E:EIdentity.values())
		{
			// Every EIdentity constant is looked up in hmfields, so each one needs an entry there.
			// Each value is read back as a string under its own name.
			jIdentity.set(E.getName(), hmfields.get(E).getJObject().getStringForKey(E.getName()));
		}
		JObject id = new JObject();
		id.set("Identity", jIdentity);
		jobject = id;
		return id;
	}
	
	@Override
	public String getJSON()
	{
		// Uses the base getter, not the override, so no rebuild from hmfields happens here.
		return super.getJObject().getJSON();
	}

	@Override
	public EJObjectType getFieldType() 
	{
		return EJObjectType.ARRAY;
	}

	@Override
	public EJComplexObjects getJComplexObjectsType() 
	{
		return EJComplexObjects.IDENTITY;
	}
	
	public JObject getIdentityObject()
	{
		JObject jHeaders = new JObject();
		if(super.getJObject() != null)
		{
			// Also reads through the base getter; gives null when the stored object has no
			// "Identity" key.
			jHeaders = super.getJObject().getObjectForKey("Identity");
		}
		return jHeaders;
	}
	
	public String getValueForKey(EIdentity e)
	{
		JObject jHeader = getIdentityObject();
		if(jHeader==null) return null;
		return jHeader.getStringForKey(e.getName());
	}
}
