/*
 * Empty base type with no members; HUEOrderAPI extends it.
 */
package ingen.oasis.specialization.hue.json.service;

public class HUEJSONAPI
{
}
