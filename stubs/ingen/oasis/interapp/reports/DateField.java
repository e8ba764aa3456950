/* Stand-in for the host program's report date field: a field whose values are dates (printed as text). */
package ingen.oasis.interapp.reports;

public abstract class DateField extends Field {
}
