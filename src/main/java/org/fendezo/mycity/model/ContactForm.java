package org.fendezo.mycity.model;

/**
 * The server's answer to a post; the app reads nothing from it but its success.
 */
public class ContactForm {
}
