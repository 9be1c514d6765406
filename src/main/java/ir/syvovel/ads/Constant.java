/*
 * Shared enum of offer kinds and a request-code constant for this package.
 */
package ir.syvovel.ads;

public class Constant {
	public static enum OFFER_ADDVERTISEMENT_TYPE {FREE_FEATHER, INSTALL_APP}
	public static int BAZAAR_FREE_CONT_REQUEST_CODE = 100;
}
