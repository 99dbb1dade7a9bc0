package org.fendezo.mycity.fragment;

/**
 * A bank's details: BanksAdapter hands it the category "bank", whose details ItemViewFragment
 * fetches and shows as for any other entry.
 */
public class BankViewFragment extends ItemViewFragment {
}
