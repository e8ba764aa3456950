/* Stand-in for the host program's web-interface boot sequence. */
package ingen.oasis.core.awi;

public interface IBootSequence {
}
