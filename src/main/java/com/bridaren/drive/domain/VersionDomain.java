/*
 * Serializable version check result: a vertion string and an isNew flag.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class VersionDomain implements Serializable{

    public String vertion;
    public boolean isNew;
}
