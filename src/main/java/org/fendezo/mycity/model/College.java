/*
 * A college listing entry, holding only the fields it shares with Listing.
 */
package org.fendezo.mycity.model;

public class College extends Listing {
}
