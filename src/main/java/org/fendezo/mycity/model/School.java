/*
 * A school listing entry, holding only the fields it shares with Listing.
 */
package org.fendezo.mycity.model;

public class School extends Listing {
}
