/*
 * Serializable contact details: email, TEL, QQ and hotline, each held as a string.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class ContactUsDomain implements Serializable {

    public String email;
    public String TEL;
    public String QQ;
    public String hotLine;

}
