/* Stand-in for the host program's interface through which a payment download adds deductions to the payment. */
package ingen.oasis.payments2.interapp;

public interface IDeductionAdder {
}
