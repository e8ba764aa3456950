/*
 * Checks an outgoing order before sending and turns any failure into a single exception. Both
 * Validated overloads first check that the order object is present, then always run the
 * account-number check, gathering text in ErrorMessages. A false result throws an Exception whose
 * message is a header followed by one "-msg" line for each gathered message, so a normal return is
 * always true. ErrorMessages is never cleared, so messages from earlier calls on the same instance
 * appear again in later exceptions.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.specialization.hue.orders.client.ChangeOrder;
import ingen.oasis.specialization.hue.orders.client.Document;
import ingen.oasis.specialization.hue.orders.client.NewOrder;
import ingen.oasis.specialization.hue.orders.client.RMA;

import java.util.ArrayList;

public class OrderSendValidator
{
	ArrayList<String> ErrorMessages = new ArrayList<String>();

	boolean Validated(Document order, ITransactionSet tset, AddOrder_data aod)	throws Exception
	{
		boolean rtn = true;

		if (order!=null)
		{
			// Only a null order fails at this step; the three type checks all return true, and any
			// other Document subtype leaves rtn true.
			if (order instanceof NewOrder)
				rtn = New_Order((NewOrder)order);
			else if (order instanceof ChangeOrder)
				rtn = Change_Order((ChangeOrder)order);
			else if (order instanceof RMA)
				rtn = RMA((RMA)order);
		}
		else
		{
			rtn=false;
			ErrorMessages.add("Order NULL");

		}

		// Validate Account Number
		rtn&=checkAccountNumber(aod, tset);

		if (!rtn)
		{
			String output = "*Order Failed Validation*";
			for (String msg : ErrorMessages)
			{
				output+="\n";
				output+="-"+msg;
			}

			throw new Exception(output);


		}


		return rtn;
	}

	boolean Validated(JSONOrderTransmit jot, ITransactionSet tset, AddOrder_data aod)	throws Exception
	{
		boolean rtn = true;

		if (jot!=null)
		{
			// None of these branches changes rtn, so for a present order only the account check
			// decides the result.
			if (jot.isNewOrder())
				rtn = true;
			else if (jot.isChangeOrder())
				rtn = true;
			else if (jot.isRMAOrder())
				rtn = true;
		}
		else
		{
			rtn=false;
			ErrorMessages.add("Order NULL");

		}

		// Validate Account Number
		rtn&=checkAccountNumber(aod, tset);

		if (!rtn)
		{
			String output = "*Order Failed Validation*";
			for (String msg : ErrorMessages)
			{
				output+="\n";
				output+="-"+msg;
			}

			throw new Exception(output);


		}


		return rtn;
	}

	private boolean New_Order(NewOrder order)
	{

		return true;
	}

	private boolean Change_Order(ChangeOrder order)
	{

		return true;
	}

	private boolean RMA(RMA order)
	{

		return true;
	}

	/**
	 * For resell sets the account comes from aod.po, and any exception while reading or parsing it
	 * is recorded and returns false. Otherwise it comes from the transaction's referenced PO. A
	 * parsed value of zero or less fails, for example "0" gives the message Customer Account
	 * Number "0" NOT VALID.
	 */
	private boolean checkAccountNumber(AddOrder_data aod, ITransactionSet tset)
	{
		int nAccount = -1;
		String attempted = "";

		if (tset.isResell())	// MFG
		{
			try
			{
				attempted = aod.po.getAccountNumber();
				nAccount = norian.math.Integer.parse(attempted);
			}
			catch (Exception ex)
			{
				ErrorMessages.add("Unable to get Account Number from MFG Entry");
				return false;
			}

		}
		else
		{
			attempted = tset.getReferencedPO().getAccountNumber();
			nAccount = norian.math.Integer.parse(attempted);
		}


		if (nAccount > 0)
			return true;
		else
		{
			ErrorMessages.add("Customer Account Number \"" + attempted+"\" NOT VALID");
			return false;
		}

	}

}
