/*
 * A restaurant listing entry, holding only the fields it shares with Listing.
 */
package org.fendezo.mycity.model;

public class Restaurant extends Listing {
}
